// Stand-in for the Umeng analytics SDK (a vendor service these machines can't reach): it keeps
// the two settings the app gives it.
package com.umeng.commonsdk;

public class UMConfigure {
    private static boolean logEnabled;
    private static boolean encryptEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setEncryptEnabled(boolean enabled) {
        encryptEnabled = enabled;
    }
}
