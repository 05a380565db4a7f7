/*
 * Mutable pair of lists, employees as ColleagueBean and departments as DepartmentBean, used as the
 * data payload of JsParam2Bean. Either list stays null until its setter is called.
 */
package com.mitezo.oa.domain;

import java.util.List;

public class JsParam1Bean {

    private List<ColleagueBean> employees;
    private List<DepartmentBean> departments;

    public List<ColleagueBean> getEmployees() {
        return employees;
    }

    public void setEmployees(List<ColleagueBean> employees) {
        this.employees = employees;
    }

    public List<DepartmentBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<DepartmentBean> departments) {
        this.departments = departments;
    }
}
