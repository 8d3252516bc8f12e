// Stand-in for Bugly's upgrade module: it keeps the settings it is given, and an upgrade check
// always answers that there is no new version.
package com.tencent.bugly.beta;

import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.io.File;

public class Beta {
    public static File storageDir;
    public static int upgradeDialogLayoutId;
    public static long initDelay;
    public static String strUpgradeDialogUpgradeBtn;
    public static String strUpgradeDialogCancelBtn;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        Log.d("Bugly-standin", "checkUpgrade manual=" + isManual + ": no new version");
        if (isManual && !isSilence && Bugly.getContext() != null) {
            Toast.makeText(Bugly.getContext(), "已经是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
