/*
 * Holds app ID and key strings for the Bugly service, one pair under Release and one under Debug.
 */
package com.weldario.basemodule.constants;

public interface BuglyConst {
    interface Release {
        String APP_ID = "YOUR_BUGLY_RELEASE_APP_ID";
        String APP_KEY = "YOUR_BUGLY_RELEASE_APP_KEY";
    }

    interface Debug {
        String APP_ID = "YOUR_BUGLY_DEBUG_APP_ID";
        String APP_KEY = "YOUR_BUGLY_DEBUG_APP_KEY";
    }
}
