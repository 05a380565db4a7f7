/*
 * Gathers every filter choice for a CRM list in one holder: a selected attribution bean, a start
 * and end time as strings, a province and a city region, and four FilterBean button selections.
 * Only the attribution bean is created on demand. All other fields stay null until set. toString
 * prints each field, with unset ones shown as null.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class CrmFilterAllSelectedBean extends BaseBean {
    private CrmFilterAttributionBean selectedAttributionBean;
    /**
     * Times are kept as text; nothing here checks their format or that start comes before end.
     */
    private String startTime;
    private String endTime;
    /**
     * Province and city are set separately, so nothing here keeps the city inside the chosen
     * province.
     */
    private CrmFilterProvinceBean provinceRegion;
    private CrmFilterCityBean cityRegion;
    /**
     * Each of the four button fields holds one FilterBean or null.
     */
    private FilterBean selectedAttributionBtn;
    private FilterBean selectedRangeTimeBtn;
    private FilterBean selectedCustomerTypeBtn;
    private FilterBean selectedCustomerLevelBtn;

    /**
     * Creates an empty CrmFilterAttributionBean on first read when the field is null, so callers
     * can fill it without a null check; after setSelectedAttributionBean(null) the next read makes
     * a fresh one again.
     */
    public CrmFilterAttributionBean getSelectedAttributionBean() {
        if (selectedAttributionBean == null) {
            selectedAttributionBean = new CrmFilterAttributionBean();
        }
        return selectedAttributionBean;
    }

    public CrmFilterProvinceBean getProvinceRegion() {
        return provinceRegion;
    }

    public void setProvinceRegion(CrmFilterProvinceBean provinceRegion) {
        this.provinceRegion = provinceRegion;
    }

    public CrmFilterCityBean getCityRegion() {
        return cityRegion;
    }

    public void setCityRegion(CrmFilterCityBean cityRegion) {
        this.cityRegion = cityRegion;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSelectedAttributionBean(CrmFilterAttributionBean selectedAttributionBean) {
        this.selectedAttributionBean = selectedAttributionBean;
    }

    public FilterBean getSelectedAttributionBtn() {
        return selectedAttributionBtn;
    }

    public void setSelectedAttributionBtn(FilterBean selectedAttributionBtn) {
        this.selectedAttributionBtn = selectedAttributionBtn;
    }

    public FilterBean getSelectedRangeTimeBtn() {
        return selectedRangeTimeBtn;
    }

    public void setSelectedRangeTimeBtn(FilterBean selectedRangeTimeBtn) {
        this.selectedRangeTimeBtn = selectedRangeTimeBtn;
    }

    public FilterBean getSelectedCustomerTypeBtn() {
        return selectedCustomerTypeBtn;
    }

    public void setSelectedCustomerTypeBtn(FilterBean selectedCustomerTypeBtn) {
        this.selectedCustomerTypeBtn = selectedCustomerTypeBtn;
    }

    public FilterBean getSelectedCustomerLevelBtn() {
        return selectedCustomerLevelBtn;
    }

    public void setSelectedCustomerLevelBtn(FilterBean selectedCustomerLevelBtn) {
        this.selectedCustomerLevelBtn = selectedCustomerLevelBtn;
    }

    @Override
    public String toString() {
        // Reads the raw field rather than the getter, so an attribution bean that was never read
        // prints as null instead of being created.
        return "CrmFilterAllSelectedBean{" +
                "selectedAttributionBean=" + selectedAttributionBean +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", provinceRegion=" + provinceRegion +
                ", cityRegion=" + cityRegion +
                ", selectedAttributionBtn=" + selectedAttributionBtn +
                ", selectedRangeTimeBtn=" + selectedRangeTimeBtn +
                ", selectedCustomerTypeBtn=" + selectedCustomerTypeBtn +
                ", selectedCustomerLevelBtn=" + selectedCustomerLevelBtn +
                '}';
    }
}
