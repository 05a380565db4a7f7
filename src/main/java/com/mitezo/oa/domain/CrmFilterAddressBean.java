/*
 * Wraps a list of CrmFilterProvinceBean entries under data; nothing sets a default, so getData
 * returns null until setData is called.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class CrmFilterAddressBean extends BaseBean {

    private List<CrmFilterProvinceBean> data;

    public List<CrmFilterProvinceBean> getData() {
        return data;
    }

    public void setData(List<CrmFilterProvinceBean> data) {
        this.data = data;
    }
}
