// Replacement for TinyPinyin's city dictionary (not served here): the entry the app hands to
// Pinyin's config, holding the common city names whose reading differs from the first reading
// that pinyin4j gives their characters.
package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.HashMap;
import java.util.Map;

public class CnCityDict implements Pinyin.PinyinDict {
    private static final Map<String, String[]> CITIES = new HashMap<>();
    private static CnCityDict instance;

    static {
        CITIES.put("重庆", new String[]{"CHONG", "QING"});
        CITIES.put("长沙", new String[]{"CHANG", "SHA"});
        CITIES.put("长春", new String[]{"CHANG", "CHUN"});
        CITIES.put("厦门", new String[]{"XIA", "MEN"});
        CITIES.put("蚌埠", new String[]{"BENG", "BU"});
        CITIES.put("六安", new String[]{"LU", "AN"});
    }

    public static CnCityDict getInstance(Context context) {
        if (instance == null) {
            instance = new CnCityDict();
        }
        return instance;
    }

    @Override
    public Map<String, String[]> mapping() {
        return CITIES;
    }
}
