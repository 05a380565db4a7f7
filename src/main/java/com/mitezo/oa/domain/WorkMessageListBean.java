/*
 * Wraps a list of WorkMessageBean items under list, which stays null until setList is called.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class WorkMessageListBean extends BaseBean {

    private List<WorkMessageBean> list;

    public List<WorkMessageBean> getList() {
        return list;
    }

    public void setList(List<WorkMessageBean> list) {
        this.list = list;
    }
}
