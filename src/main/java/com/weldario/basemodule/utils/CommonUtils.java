/*
 * Small UI helpers: a short toast on a given context, and hiding the soft keyboard.
 */
package com.weldario.basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class CommonUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the keyboard once per view, using each view's window token; passing no views does
     * nothing.
     */
    public static void closeKeyboard(Activity activity, View... views) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
