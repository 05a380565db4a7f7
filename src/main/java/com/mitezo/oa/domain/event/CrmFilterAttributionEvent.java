/*
 * Sends a list of selected ColleagueBean entries over IBus, with a tag of 0.
 */
package com.mitezo.oa.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.mitezo.oa.base.BaseBean;
import com.mitezo.oa.domain.ColleagueBean;

import java.util.ArrayList;
import java.util.List;

public class CrmFilterAttributionEvent extends BaseBean implements IBus.IEvent {

    private List<ColleagueBean> attributionSelectedList;

    /**
     * Creates an empty ArrayList when the field is null, so a fresh event never returns null and
     * items added to the result stay in the event.
     */
    public List<ColleagueBean> getAttributionSelectedList() {
        if (attributionSelectedList == null) {
            attributionSelectedList = new ArrayList<>();
        }
        return attributionSelectedList;
    }

    public void setAttributionSelectedList(List<ColleagueBean> attributionSelectedList) {
        this.attributionSelectedList = attributionSelectedList;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
