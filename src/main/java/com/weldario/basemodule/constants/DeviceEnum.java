/*
 * Tells a handheld device from a phone by the build model: a model of exactly "common" gives
 * COMMON, and any other gives PHONE.
 */
package com.weldario.basemodule.constants;

import android.os.Build;

public enum DeviceEnum {

    PHONE(1, "手机设备"),
    COMMON(2, "common手持设备");

    private String value;
    private int id;

    DeviceEnum(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public static DeviceEnum deviceType() {
        if (Build.MODEL.equals("common")) {
            return COMMON;
        } else {
            return PHONE;
        }
    }
}
