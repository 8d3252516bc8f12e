// Replacement for TinyPinyin (not served by the registries here): the members the app calls,
// handing the conversion on to pinyin4j.
package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
    private static Config config = new Config();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config newConfig) {
        config = newConfig;
    }

    /**
     * The words of the config's dictionaries (longest first) in their own readings, each other
     * Chinese character as its (first) pinyin, in upper case; other characters as they are.
     */
    public static String toPinyin(String text, String separator) {
        List<String> readings = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            String[] word = null;
            int end = text.length();
            while (end > i && (word = config.readings(text.substring(i, end))) == null) {
                end--;
            }
            if (word != null) {
                readings.addAll(Arrays.asList(word));
                i = end;
            } else {
                readings.add(toPinyin(text.charAt(i++)));
            }
        }
        return String.join(separator, readings);
    }

    public static String toPinyin(char c) {
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings == null || readings.length == 0 ? String.valueOf(c) : readings[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }

    public static class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            dicts.add(dict);
            return this;
        }

        /** The readings that the first dictionary holding the word gives, or null. */
        private String[] readings(String word) {
            for (PinyinDict dict : dicts) {
                String[] readings = dict.mapping().get(word);
                if (readings != null) {
                    return readings;
                }
            }
            return null;
        }
    }

    /** A dictionary of words with their readings. */
    public interface PinyinDict {
        /** Each word with the upper-case readings of its characters. */
        Map<String, String[]> mapping();
    }
}
