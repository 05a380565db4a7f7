/*
 * Carries a list of CrmMultiSelectBean choices as an IBus event whose tag is always 0.
 */
package com.mitezo.oa.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.mitezo.oa.base.BaseBean;
import com.mitezo.oa.domain.CrmMultiSelectBean;

import java.util.ArrayList;
import java.util.List;

public class CrmMultiSelectEvent extends BaseBean implements IBus.IEvent {

    private List<CrmMultiSelectBean> multiSelectList;

    @Override
    public int getTag() {
        return 0;
    }

    /**
     * Returns a new empty ArrayList in place of null on first read, and again after
     * setMultiSelectList(null).
     */
    public List<CrmMultiSelectBean> getMultiSelectList() {
        if (multiSelectList == null) {
            multiSelectList = new ArrayList<>();
        }
        return multiSelectList;
    }

    public void setMultiSelectList(List<CrmMultiSelectBean> multiSelectList) {
        this.multiSelectList = multiSelectList;
    }
}
