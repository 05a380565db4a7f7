/*
 * An intent's detail: the expected completion time and a memo as strings, plus a list of
 * attachments that each carry only a URL.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmIntentDetailBean extends BaseBean {

    private String pre_complete_time;
    private String memo;
    private List<Attachments> attachments;

    public String getPre_complete_time() {
        return pre_complete_time;
    }

    public String getMemo() {
        return memo;
    }

    public List<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * Despite the plural name, one Attachments object is a single attachment.
     */
    public static class Attachments implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
