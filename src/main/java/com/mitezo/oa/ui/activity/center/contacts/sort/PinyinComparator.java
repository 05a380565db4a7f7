/*
 * Orders contacts by their sortLetters string, mapping null and "#" to "~" so that they sort after
 * the letters.
 */
package com.mitezo.oa.ui.activity.center.contacts.sort;

import com.mitezo.oa.domain.ColleagueBean;

import java.util.Comparator;

/**
 * Sorts by sortLetters A-Z, with "#" (or none) last.
 */
public class PinyinComparator implements Comparator<ColleagueBean> {
    @Override
    public int compare(ColleagueBean o1, ColleagueBean o2) {
        return compareLetters(o1.sortLetters, o2.sortLetters);
    }

    static int compareLetters(String l1, String l2) {
        return key(l1).compareTo(key(l2));
    }

    /**
     * "~" is above A-Z and a-z in char order; for example, compareLetters("#", "Z") compares "~"
     * with "Z" and returns a positive number.
     */
    private static String key(String letters) {
        return letters == null || "#".equals(letters) ? "~" : letters;
    }
}
