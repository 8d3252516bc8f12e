/*
 * Application subclass that sets up process-wide services when the app starts. attachBaseContext
 * installs MultiDex before onCreate runs. onCreate then initialises, in order: shared preferences,
 * Hawk storage, the crash handler, the Retrofit API factory, the base class's initModules, JPush,
 * Bugly with its upgrade dialog, ARouter, and the Pinyin helper with a city dictionary.
 */
package com.weldario.wms;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.commonsdk.UMConfigure;
import com.weldario.basemodule.BaseApplication;
import com.weldario.basemodule.common.CrashHandler;
import com.weldario.basemodule.common.Logger;
import com.weldario.basemodule.http.api.RetroAPIFactory;
import com.weldario.basemodule.utils.SharedPreferenceUtil;

public class MyApp extends BaseApplication {
    private String TAG = "SaasApp";

    /**
     * 获取渠道
     *
     * @param key
     * @return
     */
    private String getChannel(String key) {
        try {
            // Reads a manifest meta-data value for this package by key. If the package lookup
            // throws NameNotFoundException, an empty string is returned instead.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 初始化路由
     */
    private void initARouter() {
        ARouter.init(this);
    }

    /**
     * 初始化Bugly
     */
    private void initBugly() {
        Logger.d("demo-bugly", "init bugly version name = 1.0.0, version code = 1, isDebug = false");
        // The Bugly upgrade options are set on Beta before Bugly.init is called. Downloads go to
        // the public Downloads folder. The first check waits 10 * 1000 = 10000 ms. The cancel
        // button label is left empty.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.upgradeDialogLayoutId = R.layout.dialog_bugly_upgrade;
        Beta.initDelay = 10 * 1000;
        Beta.strUpgradeDialogUpgradeBtn = "立即升级";
        Beta.strUpgradeDialogCancelBtn = "";
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void initCrashHandler() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    private void initJpush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initUmeng() {
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during start-up.
        MultiDex.install(base);
    }

    /**
     * 当第一次启动APP的时候会由系统调用此方法
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("baoming :" + getPackageName());
        SharedPreferenceUtil.initSharedPreference(MyApp.this);
        Hawk.init(this).build();
        // The crash handler is registered before the network, push, update and routing SDKs are
        // started.
        initCrashHandler();
        Logger.d(TAG, "Turn on the crash handler！");
        RetroAPIFactory.init();
        initModules();
        initJpush();
        initBugly();
        initARouter();
        // Pinyin is configured with the city lexicon, so conversion of place names uses that
        // dictionary.
        Pinyin.init(Pinyin.newConfig()
                .with(CnCityDict.getInstance(this)));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
