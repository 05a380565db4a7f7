/*
 * Sends selected DepartmentBean entries over IBus along with an intentType string, returning tag 0
 * for every instance.
 */
package com.mitezo.oa.domain.event;

import cn.droidlover.xdroidmvp.event.IBus;

import com.mitezo.oa.base.BaseBean;
import com.mitezo.oa.domain.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

public class SelectedDepartmentListEvent extends BaseBean implements IBus.IEvent {

    private List<DepartmentBean> departmentSelectedList;
    private String intentType;

    /**
     * On first read with a null field it stores and returns a new ArrayList, so additions made
     * through the result persist in the event; intentType gets no such default.
     */
    public List<DepartmentBean> getDepartmentSelectedList() {
        if (departmentSelectedList == null) {
            departmentSelectedList = new ArrayList<>();
        }
        return departmentSelectedList;
    }

    public String getIntentType() {
        return intentType;
    }

    public void setIntentType(String intentType) {
        this.intentType = intentType;
    }

    public void setDepartmentSelectedList(List<DepartmentBean> departmentSelectedList) {
        this.departmentSelectedList = departmentSelectedList;
    }

    @Override
    public int getTag() {
        return 0;
    }
}
