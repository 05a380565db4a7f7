/*
 * An app version notice: version serial, update type, title, content and url. All of them are
 * strings, so comparing versions or checking the update type is string handling left to callers.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class VersionsBean extends BaseBean {

    private String version_sn;
    private String update_type;
    private String title;
    private String content;
    private String url;

    public String getVersion_sn() {
        return version_sn;
    }

    public String getUpdate_type() {
        return update_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
