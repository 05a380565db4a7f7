/*
 * Response with a status string and a content string, both read-only and null unless filled in.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class ScanJumpUrlBean extends BaseBean {

    private String status;
    private String content;

    public String getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }
}
