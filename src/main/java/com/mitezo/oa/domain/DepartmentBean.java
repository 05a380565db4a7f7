/*
 * One department entry with an id, a display name and a has_children value, all kept as strings
 * and exposed through getters only.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class DepartmentBean implements Serializable {

    private String id;
    private String department_name;
    private String has_children;

    public String getId() {
        return id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getHas_children() {
        return has_children;
    }
}
