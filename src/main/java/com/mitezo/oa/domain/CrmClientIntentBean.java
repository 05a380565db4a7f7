/*
 * A client intent record. Several values appear under two spellings: customer_name and
 * customerName, brand_name and brandName, customer_type_name and customerTypeString. Each getter
 * returns only its own field, so a caller must read whichever one the data actually fills.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class CrmClientIntentBean extends BaseBean {

    private String id;
    private String customer_id;
    private String employee_id;
    /**
     * The odd name contaotor_id is kept as written, and so is its getter.
     */
    private String contaotor_id;
    private String contactorTel;
    private String customer_name;
    private String customerName;
    private String customer_type_name;
    private String customerTypeString;
    private String brand_name;
    private String brandName;
    private String region;
    private String weight;
    private String products;
    private String light_tag;
    /**
     * is_protect, light_tag and can_new_business are strings rather than booleans, so any test on
     * them compares text.
     */
    private String is_protect;
    private String can_new_business;
    /**
     * client is the only boolean field. It and can_new_business are the only fields with setters,
     * so these two are the only ones a caller can change after the bean is filled.
     */
    private boolean client;

    public String getId() {
        return id;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getContaotor_id() {
        return contaotor_id;
    }

    public String getContactorTel() {
        return contactorTel;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomer_type_name() {
        return customer_type_name;
    }

    public String getCustomerTypeString() {
        return customerTypeString;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getRegion() {
        return region;
    }

    public String getWeight() {
        return weight;
    }

    public String getProducts() {
        return products;
    }

    public String getLight_tag() {
        return light_tag;
    }

    public String getIs_protect() {
        return is_protect;
    }

    public String getCan_new_business() {
        return can_new_business;
    }

    public void setCan_new_business(String can_new_business) {
        this.can_new_business = can_new_business;
    }

    public boolean isClient() {
        return client;
    }

    public void setClient(boolean client) {
        this.client = client;
    }
}
