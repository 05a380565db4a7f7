/*
 * Pairs two department lists, myself and all, each wrapped in a DepartmentOrgBean and read through
 * getters only.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class DepartmentListBean extends BaseBean {

    private DepartmentOrgBean myself;
    private DepartmentOrgBean all;

    public DepartmentOrgBean getMyself() {
        return myself;
    }

    public DepartmentOrgBean getAll() {
        return all;
    }
}
