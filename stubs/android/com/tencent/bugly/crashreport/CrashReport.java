// Stand-in for Bugly's crash report: a caught exception is logged and kept, not sent.
package com.tencent.bugly.crashreport;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CrashReport {
    private static final List<Throwable> posted = new ArrayList<>();

    public static void postCatchedException(Throwable throwable) {
        posted.add(throwable);
        Log.w("Bugly-standin", "postCatchedException", throwable);
    }
}
