/*
 * Static helpers for the CRM list filter: fixed option lists for the ownership and date-range
 * filters, conversion of a server label object into FilterBean options, start and end date strings
 * for a range id, province and city option lists, and joining of colleague ids. The ids produced
 * by getRangeData are the dateType values that getFilterStartTime and getFilterEndTime switch on.
 * No state is shared between calls.
 */
package com.mitezo.oa.uitils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;

import com.google.gson.JsonElement;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.CrmFilterCityBean;
import com.mitezo.oa.domain.CrmFilterProvinceBean;
import com.mitezo.oa.domain.FilterBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CrmFilterUtil {

    // 获取所属的列表数据
    public static List<FilterBean> getAttributionData() {
        // Three options with ids "0" to "2"; the first one starts selected.
        List<FilterBean> filterBeanList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            FilterBean filterBean = new FilterBean();
            if (i == 0) {
                filterBean.setId("0");
                filterBean.setName("我的");
                filterBean.setSelected(true);
            } else if (i == 1) {
                filterBean.setId("1");
                filterBean.setName("个人");
            } else if (i == 2) {
                filterBean.setId("2");
                filterBean.setName("部门");
            }
            filterBeanList.add(filterBean);
        }
        return filterBeanList;
    }

    // 获取范围的列表数据
    public static List<FilterBean> getRangeData() {
        // Five options with ids "0" to "4", "0" preselected; these ids match the cases in
        // getFilterStartTime.
        List<FilterBean> filterBeanList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            FilterBean filterBean = new FilterBean();
            if (i == 0) {
                filterBean.setId("0");
                filterBean.setName("不限");
                filterBean.setSelected(true);
            } else if (i == 1) {
                filterBean.setId("1");
                filterBean.setName("今日");
            } else if (i == 2) {
                filterBean.setId("2");
                filterBean.setName("本月");
            } else if (i == 3) {
                filterBean.setId("3");
                filterBean.setName("最近三个月");
            } else if (i == 4) {
                filterBean.setId("4");
                filterBean.setName("最近六个月");
            }
            filterBeanList.add(filterBean);
        }

        return filterBeanList;
    }

    // 获取服务器数据的数据列表
    public static List<FilterBean> getFilterList(FilterBean filterBean) {
        // Each key of the data object becomes an option id and its string value the option name.
        JsonElement labels = filterBean.getData();
        List<FilterBean> filterBeanList = new ArrayList<>();

        try {
            JSONObject json = new JSONObject(labels.toString());

            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                FilterBean item = new FilterBean();
                String key = it.next();
                String value = json.getString(key);
                item.setId(key);
                item.setName(value);
                filterBeanList.add(item);
                XLog.e("key-value", "key=" + key + " value=" + value);
            }
            // Reverses the order in which the keys were read; on JSONException the entries read so
            // far are returned unreversed.
            Collections.reverse(filterBeanList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return filterBeanList;
    }

    // 获取筛选时间类型的筛选时间开始时间
    public static String getFilterStartTime(String dateType) {
        // Id "0" and any unknown id give an empty string, "1" gives today, and "2" to "4" give the
        // first day of a month window.
        String dateLong = "";
        switch (dateType) {
            case "0":
                dateLong = "";
                break;
            case "1":
                dateLong = getToDay();
                break;
            case "2":
                // getLastMonths(1) is the current month, so "2" starts on day 01 of this month,
                // and "3" starts two months earlier.
                dateLong = getLastMonths(1) + "-01";
                break;
            case "3":
                dateLong = getLastMonths(3) + "-01";
                break;
            case "4":
                dateLong = getLastMonths(6) + "-01";
                break;
        }
        return dateLong;
    }

    // 获取筛选时间类型的筛选时间截至时间
    public static String getFilterEndTime(String dateType) {
        // Only "0" gives an empty end; every other value, unknown ones included, ends today.
        String dateLong = "";
        switch (dateType) {
            case "0":
                dateLong = "";
                break;
            default:
                dateLong = getToDay();
                break;
        }
        return dateLong;
    }

    public static String getToDay() {
        Calendar calendar = Calendar.getInstance();
        // Today's date in the format of Kits.Date.getYmd.
        return Kits.Date.getYmd(calendar.getTime().getTime());
    }

    // 得到前几个月的日期
    public static String getLastMonths(int lastMonth) {
        String lastMonthDay = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            // Moves back lastMonth - 1 months: 1 keeps the current month, 6 goes back five, and
            // the result is formatted as yyyy-MM.
            c.add(Calendar.MONTH, -(lastMonth - 1));

            lastMonthDay = sdf.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty string is returned if formatting throws.
        return lastMonthDay;
    }

    // 获取省份列表
    public static List<CrmFilterProvinceBean> getProvinceOptions(List<CrmFilterProvinceBean> provinceBeanList) {
        // A new list holding the same province objects in the same order.
        List<CrmFilterProvinceBean> options1Items = new ArrayList<>();
        for (int i = 0; i < provinceBeanList.size(); i++) {
            options1Items.add(provinceBeanList.get(i));
        }

        return options1Items;
    }

    // 获取城市列表
    public static List<List<CrmFilterCityBean>> getCityOptions(List<CrmFilterProvinceBean> provinceBeanList) {
        // One city list per province at the same index, so a province index also selects its city
        // list; every province needs a non-null child list.
        List<List<CrmFilterCityBean>> options2Items = new ArrayList<>();
        for (int i = 0; i < provinceBeanList.size(); i++) {
            List<CrmFilterCityBean> cityList = new ArrayList<>();
            for (int j = 0; j < provinceBeanList.get(i).getChild().size(); j++) {
                cityList.add(provinceBeanList.get(i).getChild().get(j));
            }
            options2Items.add(cityList);
        }

        return options2Items;
    }

    // 获取所属ids
    public static String getAttributionIds(List<ColleagueBean> colleagueBeanList) {
        // Joins ids with commas, e.g. ids a, b, c give "a,b,c"; null entries are skipped, a null
        // last entry leaves a trailing comma, and an empty or null list gives "".
        StringBuilder sbName = new StringBuilder();

        if (!Kits.Empty.check(colleagueBeanList)) {
            for (int i = 0; i < colleagueBeanList.size(); i++) {
                if (i < colleagueBeanList.size() - 1) {
                    if (colleagueBeanList.get(i) != null) {
                        sbName.append(colleagueBeanList.get(i).getId() + ",");
                    }
                } else {
                    if (colleagueBeanList.get(i) != null) {
                        sbName.append(colleagueBeanList.get(i).getId());
                    }
                }
            }
        }

        return sbName.toString();
    }
}
