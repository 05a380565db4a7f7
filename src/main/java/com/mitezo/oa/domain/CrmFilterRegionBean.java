/*
 * The type parameter fixes the child type, so a province leads to cities and a city leads to
 * areas, forming three levels.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A province or city: code, name and its child regions (cities or areas).
 */
public class CrmFilterRegionBean<C> implements Serializable {

    private String region_code;
    private String region_name;
    /**
     * child has no setter, so it stays null unless something writes the private field directly.
     */
    private List<C> child;

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<C> getChild() {
        return child;
    }

    /**
     * toString returns the name, so a widget that shows items through toString displays it; a null
     * name gives null.
     */
    @Override
    public String toString() {
        return region_name;
    }
}
