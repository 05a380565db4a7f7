/*
 * Carries the chosen provinces, cities and areas as three CrmRegionBean lists on the IBus event
 * bus. Each list starts as an empty ArrayList. A setter may replace a list with null, and the
 * getter then returns that null as is.
 */
package com.mitezo.oa.domain;

import cn.droidlover.xdroidmvp.event.IBus;

import com.mitezo.oa.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class CrmRegionEvent extends BaseBean implements IBus.IEvent {

    private List<CrmRegionBean> selectProvinceList = new ArrayList<>();
    private List<CrmRegionBean> selectCityList = new ArrayList<>();
    private List<CrmRegionBean> selectAreaList = new ArrayList<>();

    public List<CrmRegionBean> getSelectProvinceList() {
        return selectProvinceList;
    }

    public void setSelectProvinceList(List<CrmRegionBean> selectProvinceList) {
        this.selectProvinceList = selectProvinceList;
    }

    public List<CrmRegionBean> getSelectCityList() {
        return selectCityList;
    }

    public void setSelectCityList(List<CrmRegionBean> selectCityList) {
        this.selectCityList = selectCityList;
    }

    public List<CrmRegionBean> getSelectAreaList() {
        return selectAreaList;
    }

    public void setSelectAreaList(List<CrmRegionBean> selectAreaList) {
        this.selectAreaList = selectAreaList;
    }


    /**
     * Returns the fixed tag 0 for every instance.
     */
    @Override
    public int getTag() {
        return 0;
    }
}
