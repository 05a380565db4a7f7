/*
 * Response body for an image upload: a BaseBean carrying a list of entries, each exposing only an
 * id string.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmUploadImageBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }
    }
}
