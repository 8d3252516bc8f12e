/*
 * Shows a short toast centered on screen; one static Toast is made on the first call, and later
 * calls only change its text before showing it again.
 */
package com.weldario.basemodule.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ViewUtils {

    private static Toast toast;

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
