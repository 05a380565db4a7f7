package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

/**
 * One page of a CRM list: its rows, the page number and the page count.
 */
public class CrmPageBean<T> extends BaseBean {

    private List<T> list;
    private int pageNo;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
