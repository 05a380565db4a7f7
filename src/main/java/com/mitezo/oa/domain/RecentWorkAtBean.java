/*
 * Read-only response holding employees and departments lists, the same element types JsParam1Bean
 * carries; either list is null when absent.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class RecentWorkAtBean extends BaseBean {

    private List<ColleagueBean> employees;
    private List<DepartmentBean> departments;

    public List<ColleagueBean> getEmployees() {
        return employees;
    }

    public List<DepartmentBean> getDepartments() {
        return departments;
    }
}
