/*
 * Static wrappers over android.util.Log; the forms without a tag use the fixed tag WMS.
 */
package com.weldario.basemodule.common;

import android.util.Log;

/** Writes to android.util.Log. */
public class Logger {
    private static final String TAG = "WMS";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
