/*
 * An option in a multi-select list: an id and a name, plus sortLetters, which is a public field
 * with no accessor.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class CrmMultiSelectBean implements Serializable {

    public String name;
    public String sortLetters;
    private String id;

    public CrmMultiSelectBean() {
    }

    /**
     * This constructor sets only id and name, so sortLetters stays null until it is assigned
     * directly.
     */
    public CrmMultiSelectBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
