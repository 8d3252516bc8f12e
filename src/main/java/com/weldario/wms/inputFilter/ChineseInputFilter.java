/*
 * Blocks input that contains Chinese characters.
 */
package com.weldario.wms.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：禁止输入中文
 */
public class ChineseInputFilter implements InputFilter {
    public ChineseInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The range covers the basic CJK unified ideographs; find succeeds on a single match
        // anywhere in source.
        Pattern pattern = Pattern.compile("([\\u4e00-\\u9fa5]+)");
        Matcher matcher = pattern.matcher(source.toString());
        if (matcher.find()) {
            // An empty result drops the whole inserted chunk, not just the Chinese part: pasting
            // "ab中" inserts nothing.
            return "";
        }
        // Null tells the framework to keep the input unchanged.
        return null;
    }
}
