package com.weldario.basemodule.base;

public interface BasePresenter {
    /** Called when the view that owns the presenter is destroyed. */
    void onDestroy();
}
