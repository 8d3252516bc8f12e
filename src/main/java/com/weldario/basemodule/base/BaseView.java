/*
 * What a presenter needs from its screen: a host activity, a message to the user, and a progress
 * indicator it can show and hide.
 */
package com.weldario.basemodule.base;

import android.app.Activity;

public interface BaseView {
    Activity getContext();

    void showMessage(String msg);

    void showProgress();

    void dismissProgress();
}
