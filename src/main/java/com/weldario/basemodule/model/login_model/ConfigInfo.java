/*
 * Groups the app configuration: a JSON file's version and address, an update flag, a navigation
 * bar image address and a nested about-us model. The update flag starts false, so a missing value
 * means no update; the other fields start null.
 */
package com.weldario.basemodule.model.login_model;

/**
 * <p>Description 配置信息</p>
 */

public class ConfigInfo {
    private String appJsonVersion;        //json文件版本
    private String appJsonSrc;            //json文件地址
    private boolean isNeedUpdate = false; //是否需要升级
    private String headAddress;           //底部导航栏背景图片
    /**
     * Nested about-us details; this stays null until setAboutUs is called, and getAboutUs returns
     * it unchecked.
     */
    private AboutModel aboutUs;

    public AboutModel getAboutUs() {
        return aboutUs;
    }

    public String getAppJsonSrc() {
        return appJsonSrc;
    }

    public String getAppJsonVersion() {
        return appJsonVersion;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    /**
     * The getter isNeedUpdate and the setter setNeedUpdate both work on the isNeedUpdate field.
     */
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setAboutUs(AboutModel aboutUs) {
        this.aboutUs = aboutUs;
    }

    public void setAppJsonSrc(String appJsonSrc) {
        this.appJsonSrc = appJsonSrc;
    }

    public void setAppJsonVersion(String appJsonVersion) {
        this.appJsonVersion = appJsonVersion;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }
}
