package com.weldario.basemodule.widget.wxbookview;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.Collections;
import java.util.List;

public class WXUtils {
    /** The pinyin of the item's text, upper case, without separators. */
    public static String pinyin(WXBean bean) {
        String text = bean.getZh2pinyin();
        return text == null ? "" : Pinyin.toPinyin(text, "").toUpperCase();
    }

    /** The index letter of an item: the first letter of its pinyin, or '#'. */
    public static String letter(WXBean bean) {
        String pinyin = pinyin(bean);
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** Sorts in place by pinyin, items under '#' last. */
    @SuppressWarnings("unchecked")
    public static void sort(List<? extends WXBean> list) {
        Collections.sort((List<WXBean>) list, (a, b) -> {
            boolean aHash = letter(a).equals("#");
            boolean bHash = letter(b).equals("#");
            if (aHash != bHash) {
                return aHash ? 1 : -1;
            }
            return pinyin(a).compareTo(pinyin(b));
        });
    }
}
