/*
 * Defines request codes 7001 to 7006 and matching arrays of Android permission names for storage,
 * location with phone state, camera, calling, camera with audio, and package installation.
 */
package com.weldario.basemodule.constants;

import android.os.Build;

import androidx.annotation.RequiresApi;

public class PermissionConst {
    /**
     * Each code is distinct so a permission result can be matched to its request; keep new codes
     * unique.
     */
    public static final int CODE_STORAGE = 7001;//内置存储空间读写权限
    public static final int CODE_LOCATION= 7002;//获取位置权限
    public static final int CODE_CAMERA = 7003;//相机权限
    public static final int CODE_PHONE = 7004;//拨打电话权限
    public static final int CODE_CAMERA_AUDIO = 7005;//相机和录音权限
    /**
     * The matching array is PERMISSION_INSTALL below, marked as needing API level 23.
     */
    public static final int CODE_INSTALL = 7006;//apk安装权限

    //手机内部空间读写权限
    public static final String[] PERMISSION_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    //获取粗略位置以及获取手机状态信息
    public static final String[] PERMISSION_LOCATION = {"android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_PHONE_STATE"};
    //拍照权限
    public static final String[] PERMISSION_CAMERA = {"android.permission.CAMERA"};
    //拨打电话权限
    public static final String[] PERMISSION_PHONE = {"android.permission.CALL_PHONE"};
    //相机和录音权限
    public static final String[] PERMISSION_CAMERA_AUDIO = {"android.permission.CAMERA","android.permission.RECORD_AUDIO"};

    /**
     * apk安装权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    public static final String[] PERMISSION_INSTALL = {"android.permission.REQUEST_INSTALL_PACKAGES"};
}
