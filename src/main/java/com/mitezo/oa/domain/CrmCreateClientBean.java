/*
 * The client form's attributes, grouped by category. Each attribute has a serial key, a label, a
 * format, a required flag, option strings in content and a list of customer types. Unlike the
 * detail bean, categories and attributes have setters, so a caller can rebuild or edit the list
 * after it arrives.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmCreateClientBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String cate_name;
        private List<ChildrenBean> children;

        public String getCate_name() {
            return cate_name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * setChildren replaces a category's whole attribute list rather than adding to it.
         */
        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean implements Serializable {

            private String attribute_sn;
            private String attribute_name;
            private String format;
            /**
             * is_required is a string, so a required check has to compare text.
             */
            private String is_required;
            private List<String> content;
            /**
             * customer_types is a plain list of strings, and a caller may replace it whole through
             * its setter.
             */
            private List<String> customer_types;

            public String getAttribute_sn() {
                return attribute_sn;
            }

            public void setAttribute_sn(String attribute_sn) {
                this.attribute_sn = attribute_sn;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public void setAttribute_name(String attribute_name) {
                this.attribute_name = attribute_name;
            }

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getIs_required() {
                return is_required;
            }

            public void setIs_required(String is_required) {
                this.is_required = is_required;
            }

            /**
             * content has a getter but no setter, so the options only come from the data that
             * filled the bean.
             */
            public List<String> getContent() {
                return content;
            }

            public List<String> getCustomer_types() {
                return customer_types;
            }

            public void setCustomer_types(List<String> customer_types) {
                this.customer_types = customer_types;
            }
        }
    }
}
