// Stand-in for the JPush SDK (a vendor push service these machines can't reach): the members the
// app calls, which log and keep what they are given; nothing is sent anywhere.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush-standin";
    private static boolean debugMode;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName() + (debugMode ? " (debug)" : ""));
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        Log.d(TAG, "setAlias #" + sequence + " " + newAlias);
    }

    public static String getAlias() {
        return alias;
    }
}
