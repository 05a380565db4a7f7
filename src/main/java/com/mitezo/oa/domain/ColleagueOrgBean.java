/*
 * A response with two parts: the employees as a ColleagueListBean and the department data as a
 * DepartmentOrgBean.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class ColleagueOrgBean extends BaseBean {

    private ColleagueListBean employee;
    private DepartmentOrgBean department;

    public ColleagueListBean getEmployee() {
        return employee;
    }

    public DepartmentOrgBean getDepartment() {
        return department;
    }
}
