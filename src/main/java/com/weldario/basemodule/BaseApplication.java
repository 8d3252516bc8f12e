package com.weldario.basemodule;

import android.app.Application;
import android.content.pm.PackageManager;

import com.orhanobut.hawk.Hawk;
import com.weldario.basemodule.base.AppManager;
import com.weldario.basemodule.common.ConfigManager;
import com.weldario.basemodule.common.UserManager;

/**
 * The running application: its session (user and token) and its settings.
 */
public class BaseApplication extends Application {
    private static final String HAWK_TOKEN_KEY = "HAWK_TOKEN_KEY";
    private static BaseApplication instance;
    private UserManager userManager;
    private ConfigManager configManager;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public UserManager getUserManager() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

    public ConfigManager getConfigManager() {
        if (configManager == null) {
            configManager = new ConfigManager();
        }
        return configManager;
    }

    /** The token the server handed out at login, or null when logged out. */
    public String getToken() {
        return Hawk.get(HAWK_TOKEN_KEY);
    }

    public void setToken(String token) {
        Hawk.put(HAWK_TOKEN_KEY, token);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Set-up of the business modules at start; those of this build need none. */
    protected void initModules() {
    }

    /** Ends the session: user and token cleared, every tracked activity finished. */
    public void exit() {
        Hawk.delete("HAWK_USER_KEY");
        Hawk.delete(HAWK_TOKEN_KEY);
        userManager = null;
        AppManager.getInstance().finishAllActivity();
    }
}
