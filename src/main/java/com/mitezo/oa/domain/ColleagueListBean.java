/*
 * A response holding a list of colleagues; getList returns null if the list was never filled.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class ColleagueListBean extends BaseBean {

    private List<ColleagueBean> list;

    public List<ColleagueBean> getList() {
        return list;
    }
}
