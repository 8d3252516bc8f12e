package com.weldario.basemodule.common;

public class VerifyStrFormatUtils {
    /**
     * 判断手机号码格式是否正确
     * @param phoneNum 手机号码
     * @return
     */
    public static boolean phoneNumFormat(String phoneNum){
        // The whole string must be exactly 11 ASCII digits.
        return phoneNum.matches("\\d{11}");
    }
    /**
     * 判断密码格式是否正确
     * @param pwd 密码
     * @return
     */
    public static boolean pwdFormat(String pwd){
        // Requires 6 to 20 characters, none in U+4E00–U+9FA5.
        return pwd.matches("[^\\u4e00-\\u9fa5]{6,20}$");
    }

}
