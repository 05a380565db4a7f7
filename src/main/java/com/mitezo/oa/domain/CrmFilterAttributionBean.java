/*
 * Pairs a list of ColleagueBean entries with a type string, and hands out an empty list when none
 * was set.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CrmFilterAttributionBean extends BaseBean {

    private List<ColleagueBean> data;
    private String type;

    /**
     * Lazily stores a new ArrayList on first read when null, so items added to the returned list
     * stay in this bean.
     */
    public List<ColleagueBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(List<ColleagueBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data; type is left out.
        return "CrmFilterAttributionBean{" +
                "data=" + data +
                '}';
    }
}
