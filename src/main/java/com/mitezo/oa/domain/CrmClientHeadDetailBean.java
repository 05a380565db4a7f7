/*
 * Holds a client header detail: a flag on whether new business may be added, a nested
 * CrmClientIntentBean with base info, and a remaining customer count, all read and written through
 * plain accessors.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class CrmClientHeadDetailBean extends BaseBean {

    //可否新增
    private String can_new_business;
    private CrmClientIntentBean base_info;
    //剩余可添加数量
    private String remained_customer_num;

    public String getCan_new_business() {
        return can_new_business;
    }

    public void setCan_new_business(String can_new_business) {
        this.can_new_business = can_new_business;
    }

    public CrmClientIntentBean getBase_info() {
        return base_info;
    }

    public void setBase_info(CrmClientIntentBean base_info) {
        this.base_info = base_info;
    }

    public String getRemained_customer_num() {
        return remained_customer_num;
    }

    public void setRemained_customer_num(String remained_customer_num) {
        this.remained_customer_num = remained_customer_num;
    }
}
