/*
 * A province: a region whose child list holds cities.
 */
package com.mitezo.oa.domain;

public class CrmFilterProvinceBean extends CrmFilterRegionBean<CrmFilterCityBean> {
}
