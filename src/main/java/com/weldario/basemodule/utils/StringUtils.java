package com.weldario.basemodule.utils;

import com.weldario.basemodule.common.VerifyStrFormatUtils;

public class StringUtils {
    /** The login field groups digits with spaces; those don't count. */
    public static boolean checkMobileNum(String mobile) {
        return VerifyStrFormatUtils.phoneNumFormat(mobile.replace(" ", ""));
    }

    public static boolean checkPwd(String pwd) {
        return VerifyStrFormatUtils.pwdFormat(pwd);
    }
}
