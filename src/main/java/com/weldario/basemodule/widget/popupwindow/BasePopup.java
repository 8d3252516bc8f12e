/*
 * Holds settings in fields until apply turns them into one PopupWindow; the generic self type lets
 * each setter return the subclass, so calls chain. setContext and setContentView must be called
 * before apply or from initPopup, since apply reads context and layoutId right after calling it.
 * Dimming changes the owning activity's window alpha, and dismissal always resets it to 1.
 */
package com.weldario.basemodule.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow set up by chained setters: apply() builds it (initPopup, the content view, then
 * initViews), showAtLocation shows it, dimming the activity behind it when asked.
 */
@SuppressWarnings("unchecked")
public abstract class BasePopup<T extends BasePopup> {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width;
    private int height;
    private View anchorView;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private boolean needReMeasureWH;
    private float dimValue = 0.7f;

    protected abstract void initPopup();

    protected abstract void initViews(View view, T popup);

    public T setContext(Context context) {
        this.context = context;
        return (T) this;
    }

    public T setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return (T) this;
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return (T) this;
    }

    public T setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return (T) this;
    }

    public T setNeedReMeasureWH(boolean need) {
        needReMeasureWH = need;
        return (T) this;
    }

    public T setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return (T) this;
    }

    public T setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return (T) this;
    }

    public T apply() {
        // Builds the window only once; settings changed after that are not passed to it.
        if (popupWindow == null) {
            initPopup();
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            if (needReMeasureWH) {
                // Measured here so the content view's measured size can be read before it is
                // shown; the width and height passed on stay unchanged.
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            popupWindow = new PopupWindow(contentView, width, height);
            popupWindow.setFocusable(focusAndOutsideEnable);
            popupWindow.setOutsideTouchable(focusAndOutsideEnable);
            // A fully transparent background, so only the inflated content is visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            // Restores full opacity however the popup is closed, whether dimming was used or not.
            popupWindow.setOnDismissListener(() -> setDim(1f));
            initViews(contentView, (T) this);
        }
        return (T) this;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // apply does nothing after the first build, so showing again reuses the same window.
        apply();
        popupWindow.showAtLocation(parent, gravity, x, y);
        if (backgroundDimEnable) {
            setDim(dimValue);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void setDim(float alpha) {
        // Only an Activity context has a window to dim; otherwise nothing happens. At 0.7 the
        // activity's window is drawn 70% opaque.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
