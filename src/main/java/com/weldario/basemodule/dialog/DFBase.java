/*
 * Dialog fragment base that inflates the layout id from createView(). Once the view exists,
 * initView, initViews and initContent run in that order. On each onStart the window background is
 * made transparent, then the size, style and window hooks run, each empty by default.
 */
package com.weldario.basemodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog base: createView() gives the layout; the content hooks run once the view exists and
 * the window hooks once the dialog's window is shown.
 */
public abstract class DFBase extends DialogFragment {

    public abstract int createView();

    protected void initView(@Nullable View view) {
    }

    protected void initViews(@Nullable View view) {
    }

    protected void initContent(@Nullable View view) {
    }

    protected void setupWindow(@NonNull Window window) {
    }

    protected void setWindowFullSize(@NonNull Window window) {
    }

    protected void setupWindowStyle(@NonNull Window window) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(createView(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViews(view);
        initContent(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and the window can also
        // be null; in either case the window hooks are skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape and corners show instead
            // of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Size is set first, so setupWindowStyle and setupWindow can override it. onStart runs
            // on every start, so these hooks may run more than once.
            setWindowFullSize(window);
            setupWindowStyle(window);
            setupWindow(window);
        }
    }
}
