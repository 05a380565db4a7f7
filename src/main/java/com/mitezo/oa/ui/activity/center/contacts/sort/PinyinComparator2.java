/*
 * Applies the same rule to CrmMultiSelectBean by delegating to PinyinComparator.compareLetters, so
 * both kinds of list sort identically by sortLetters.
 */
package com.mitezo.oa.ui.activity.center.contacts.sort;

import com.mitezo.oa.domain.CrmMultiSelectBean;

import java.util.Comparator;

/**
 * PinyinComparator's order for the CRM options.
 */
public class PinyinComparator2 implements Comparator<CrmMultiSelectBean> {
    @Override
    public int compare(CrmMultiSelectBean o1, CrmMultiSelectBean o2) {
        return PinyinComparator.compareLetters(o1.sortLetters, o2.sortLetters);
    }
}
