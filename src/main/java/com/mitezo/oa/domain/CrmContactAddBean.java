/*
 * A response listing attribute rows, each with a serial key, a label, a current value and a list
 * of option strings in content.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmContactAddBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String attribute_sn;
        private String attribute_name;
        private String value;
        /**
         * content stays null unless the data sets it, so callers must handle a row with no
         * options.
         */
        private List<String> content;

        public String getAttribute_sn() {
            return attribute_sn;
        }

        public String getAttribute_name() {
            return attribute_name;
        }

        public String getValue() {
            return value;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
