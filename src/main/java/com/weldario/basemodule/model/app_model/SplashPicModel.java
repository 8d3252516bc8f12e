package com.weldario.basemodule.model.app_model;

/** The start picture of the platform. */
public class SplashPicModel {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
