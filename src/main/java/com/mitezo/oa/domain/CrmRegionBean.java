/*
 * A region with a code, a name and an int index; all three can be set after creation.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class CrmRegionBean implements Serializable {

    private String code;
    private String name;
    /**
     * index is a primitive, so it reads 0 until something sets it.
     */
    private int index;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
