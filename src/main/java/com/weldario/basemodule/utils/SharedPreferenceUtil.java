/*
 * Holds one private preferences file; initSharedPreference must run before getPreferences, which
 * returns null until then.
 */
package com.weldario.basemodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's settings file, behind preferencesExt. */
public class SharedPreferenceUtil {
    private static SharedPreferences preferences;

    public static void initSharedPreference(Context context) {
        preferences = context.getSharedPreferences("wms_preferences", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }
}
