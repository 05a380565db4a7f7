/*
 * Holds two PostContactsBean lists, employees and departments, which share one element type. Both
 * start null and are only read and replaced through the accessors.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class PostContactsListBean extends BaseBean {

    private List<PostContactsBean> employees;
    private List<PostContactsBean> departments;

    public List<PostContactsBean> getEmployees() {
        return employees;
    }

    public void setEmployees(List<PostContactsBean> employees) {
        this.employees = employees;
    }

    public List<PostContactsBean> getDepartments() {
        return departments;
    }

    public void setDepartments(List<PostContactsBean> departments) {
        this.departments = departments;
    }
}
