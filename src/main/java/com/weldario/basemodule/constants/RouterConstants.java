/*
 * Holds class names used as routing paths for login and the app-call service.
 */
package com.weldario.basemodule.constants;

public class RouterConstants {
    public static String PATH_LOGIN = "com.weldario.wms.view.LoginActivity";
    public static final String PATH_APPCALL = "com.weldario.wms.AppCallImpl"; // 对外服务
}
