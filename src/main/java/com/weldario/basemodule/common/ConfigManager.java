/*
 * Keeps a ConfigInfo cached in memory and persisted in Hawk under one key; reads reload from Hawk
 * while the cache is empty, and writes replace both.
 */
package com.weldario.basemodule.common;

import com.orhanobut.hawk.Hawk;
import com.weldario.basemodule.model.login_model.ConfigInfo;

public class ConfigManager {
    private ConfigInfo configInfo;

    public ConfigManager(){
        if (configInfo == null) {
            configInfo = Hawk.get("HAWK_CONFIG_KEY");
        }
    }


    public ConfigInfo getConfigInfo() {
        if (configInfo == null) {
            configInfo = Hawk.get("HAWK_CONFIG_KEY");
        }
        return configInfo;
    }

    public void setConfigInfo(ConfigInfo configInfo) {
        Hawk.delete("HAWK_CONFIG_KEY");
        Hawk.put("HAWK_CONFIG_KEY", configInfo);
        this.configInfo = configInfo;
    }
}
