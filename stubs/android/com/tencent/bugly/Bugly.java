// Stand-in for the Bugly SDK (a vendor crash-report and upgrade service these machines can't
// reach): it logs and keeps what it is given; nothing is sent anywhere.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    private static Context context;

    public static void init(Context appContext, String appId, boolean debug) {
        context = appContext;
        Log.d("Bugly-standin", "init " + appId + " debug=" + debug);
    }

    public static Context getContext() {
        return context;
    }
}
