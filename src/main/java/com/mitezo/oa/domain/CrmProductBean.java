/*
 * A response listing products, each with an id, a category name and a product name. setData
 * replaces the whole list.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CrmProductBean extends BaseBean {

    private List<Product> data;

    public List<Product> getData() {
        return data;
    }

    public void setData(List<Product> data) {
        this.data = data;
    }

    /**
     * Product has getters only, so its values come solely from the data that filled it.
     */
    public static class Product implements Serializable {

        private String id;
        private String cate_name;
        private String product_name;

        public String getId() {
            return id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getProduct_name() {
            return product_name;
        }
    }
}
