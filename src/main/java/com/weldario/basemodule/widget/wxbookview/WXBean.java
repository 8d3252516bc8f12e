package com.weldario.basemodule.widget.wxbookview;

/** An item of WXBookView: its Chinese text, sorted and indexed by its pinyin. */
public interface WXBean {
    String getZh2pinyin();
}
