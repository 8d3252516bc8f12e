package com.weldario.basemodule.http;

import android.content.Context;

import com.weldario.basemodule.R;
import com.weldario.basemodule.dialog.TankerProgressDialog;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives the unwrapped data in onNext and every failure, mapped by ExceptionEngine, in
 * onError. With showLoading, a loading dialog stays up while the call runs.
 */
public abstract class CommonObserver<T> extends DisposableObserver<T> {
    private final Context context;
    private final boolean showLoading;
    private TankerProgressDialog dialog;

    public CommonObserver(Context context) {
        this(null, context, true);
    }

    public CommonObserver(Context context, boolean showLoading) {
        this(null, context, showLoading);
    }

    /** The key names the request, as BasePresenterImpl.addSubscribe's key does. */
    public CommonObserver(String key, Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    protected void onStart() {
        if (showLoading && context != null) {
            dialog = new TankerProgressDialog(context, R.style.CustomDialog);
            dialog.show();
        }
    }

    public abstract void onError(ExceptionEngine.ResponseThrowable e);

    @Override
    public void onError(Throwable e) {
        dismiss();
        onError(e instanceof ExceptionEngine.ResponseThrowable ? (ExceptionEngine.ResponseThrowable) e
                : ExceptionEngine.handleException(e));
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
