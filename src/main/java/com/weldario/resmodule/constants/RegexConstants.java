/*
 * Holds a pattern that captures a run of CJK ideographs from U+4E00 to U+9FA5.
 */
package com.weldario.resmodule.constants;

public class RegexConstants {

    /**
     * 匹配汉字
     */
    public static final String REGEX_CHINESE_ONLY = "([\\u4e00-\\u9fa5]+)";



}
