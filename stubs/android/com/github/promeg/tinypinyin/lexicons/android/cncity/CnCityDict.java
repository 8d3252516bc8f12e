// Replacement for TinyPinyin's city dictionary (not served here): the entry the app hands to
// Pinyin's config; readings come from pinyin4j.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;

public class CnCityDict implements Pinyin.PinyinDict {
    private static CnCityDict instance;

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }
}
