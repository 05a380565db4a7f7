/*
 * The lowest region level: just a code and a name, with no children and no setters.
 */
package com.mitezo.oa.domain;

import java.io.Serializable;

public class CrmFilterAreaBean implements Serializable {

    private String region_code;
    private String region_name;

    public String getRegion_code() {
        return region_code;
    }

    public String getRegion_name() {
        return region_name;
    }
}
