package com.weldario.basemodule.utils;

import android.widget.Toast;

import com.weldario.basemodule.BaseApplication;

public class ToastUtils {
    /** A null message shows an empty toast. */
    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getInstance(), msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
