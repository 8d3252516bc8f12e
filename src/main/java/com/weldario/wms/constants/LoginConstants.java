/*
 * Holds string values sent as request parameters: two type codes for code requests, and the
 * platform key with its value.
 */
package com.weldario.wms.constants;

/** 登陆参数常量 */
public class LoginConstants {

    /*==========================登陆验证码获取==========================*/

    public static final String TYPE_VERIFY_CODE_LOGIN = "1";
    public static final String TYPE_PHONE_NUM_PWD_LOGIN = "2";
    public static final String PLATFORM = "platform";
    public static final String PLATFORM_VALUE = "2";
}
