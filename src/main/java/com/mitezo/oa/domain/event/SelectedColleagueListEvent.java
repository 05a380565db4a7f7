/*
 * Sends selected ColleagueBean entries over IBus along with an intentType string; the list is
 * created on demand and the tag is always 0.
 */
package com.mitezo.oa.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.mitezo.oa.base.BaseBean;
import com.mitezo.oa.domain.ColleagueBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedColleagueListEvent extends BaseBean implements IBus.IEvent {

    private List<ColleagueBean> colleagueSelectedList;
    private String intentType;

    /**
     * Lazily creates the list, so callers may add to the returned list directly; intentType has no
     * default and stays null unless set.
     */
    public List<ColleagueBean> getColleagueSelectedList() {
        if (colleagueSelectedList == null) {
            colleagueSelectedList = new ArrayList<>();
        }
        return colleagueSelectedList;
    }

    public String getIntentType() {
        return intentType;
    }

    public void setIntentType(String intentType) {
        this.intentType = intentType;
    }

    public void setColleagueSelectedList(List<ColleagueBean> colleagueSelectedList) {
        this.colleagueSelectedList = colleagueSelectedList;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
