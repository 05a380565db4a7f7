/*
 * A BaseBean wrapping a list of DepartmentBean entries; the list stays null unless filled in.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class DepartmentOrgBean extends BaseBean {

    private List<DepartmentBean> list;

    public List<DepartmentBean> getList() {
        return list;
    }
}
