package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class CrmClientIntentListBean extends BaseBean {

    private List<CrmClientIntentBean> list;
    private int pageNo;
    private int totalPage;
    private String remained_customer_num;

    public List<CrmClientIntentBean> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getRemained_customer_num() {
        return remained_customer_num;
    }
}
