package com.mitezo.oa.ui.activity.center.contacts.sort;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin initials: the first letter of a Chinese character's first Hanyu pinyin (pinyin4j).
 */
public class CharacterParser {
    private static final CharacterParser INSTANCE = new CharacterParser();

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Each Chinese character becomes its initial, e.g. "张三" gives "zs"; other characters stay.
     */
    public String getSpelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (char c : chs.toCharArray()) {
            String[] pinyin = c < 128 ? null : PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(pinyin == null || pinyin.length == 0 ? c : pinyin[0].charAt(0));
        }
        return sb.toString();
    }
}
