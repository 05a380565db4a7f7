/*
 * Response carrying one time value, kept as an unparsed string.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class ServiceTimeBean extends BaseBean {

    private String time;

    public String getTime() {
        return time;
    }
}
