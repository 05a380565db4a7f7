/*
 * A city: a region whose child list holds areas.
 */
package com.mitezo.oa.domain;

public class CrmFilterCityBean extends CrmFilterRegionBean<CrmFilterAreaBean> {
}
