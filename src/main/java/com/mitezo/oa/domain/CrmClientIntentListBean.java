/*
 * A page of client intents, with remained_customer_num added and kept as a string.
 */
package com.mitezo.oa.domain;

public class CrmClientIntentListBean extends CrmPageBean<CrmClientIntentBean> {

    private String remained_customer_num;

    public String getRemained_customer_num() {
        return remained_customer_num;
    }
}
