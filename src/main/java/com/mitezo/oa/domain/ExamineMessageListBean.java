/*
 * Wraps a list of ExamineMessageBean items under list; with no default, getList returns null until
 * setList is called.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class ExamineMessageListBean extends BaseBean {

    private List<ExamineMessageBean> list;

    public List<ExamineMessageBean> getList() {
        return list;
    }

    public void setList(List<ExamineMessageBean> list) {
        this.list = list;
    }


}
