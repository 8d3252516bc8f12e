/*
 * Holds regex patterns for user-name characters, including Chinese, and for any one non-Chinese
 * character.
 */
package com.weldario.basemodule.constants;

public class RegexConst {
    //用户名正则，支持中文
    public static String USER_NAME_REGEX = "[A-Za-z\\-\u4e00-\u9fa5|.|,]+";
    //匹配非中文字符
    public static String CHINESE_ONLY_REGEX = "[^\u4e00-\u9fa5]";
}
