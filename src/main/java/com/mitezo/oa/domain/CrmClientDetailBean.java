/*
 * A client's details, grouped into named categories, each holding attribute rows with a serial
 * key, a label and a value. There are no setters or constructors, so only code that writes the
 * private fields, such as a JSON parser, fills them.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmClientDetailBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A category is Serializable on its own, so a single category can be stored or passed without
     * the response.
     */
    public static class DataBean implements Serializable {

        private String cate_name;
        private List<ChildrenBean> children;

        public String getCate_name() {
            return cate_name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean implements Serializable {

            /**
             * attribute_sn is the row's key, while attribute_name is the label shown for it.
             */
            private String attribute_sn;
            private String attribute_name;
            private String value;

            public String getAttribute_sn() {
                return attribute_sn;
            }

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
