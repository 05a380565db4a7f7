/*
 * Lets the user pick a province, then a city, then a county or area for a client, with one
 * instance of this activity per level stacked on top of each other. The province page asks the
 * presenter for the region tree, and fillData turns the tree's top level into rows. Each later
 * page receives the whole tree and the selections made so far as intent extras, and builds its
 * rows from the branch those selections point to. The title-right button either opens the next
 * level with the updated selections or posts a CrmRegionEvent carrying all three lists.
 */
package com.mitezo.oa.ui.activity.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmFilterAreaBean;
import com.mitezo.oa.domain.CrmFilterCityBean;
import com.mitezo.oa.domain.CrmFilterProvinceBean;
import com.mitezo.oa.domain.CrmRegionBean;
import com.mitezo.oa.domain.CrmRegionEvent;
import com.mitezo.oa.manager.ActivityManager;
import com.mitezo.oa.ui.adapter.CrmRegionAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmCreateClientRegionP;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrmCreateClientRegionActivity extends BaseActivity<CrmCreateClientRegionP> {

    @BindView(R.id.tv_title_msg)
    TextView tvTitleMsg;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.xrey_crm_region)
    XRecyclerView xreyCrmRegion;
    private CrmRegionAdapter regionAdapter ;

    /**
     * Full province tree. On the province page it starts empty and fillData fills it; on later
     * pages the "resource_data" extra replaces it.
     */
    private List<CrmFilterProvinceBean> resourceList = new ArrayList<>();

    /**
     * One selection list per level, each holding what the adapter reported as selected. Pages pass
     * all three lists forward so the last page can report every level.
     */
    private List<CrmRegionBean> selectProvinceList = new ArrayList<>();
    private List<CrmRegionBean> selectCityList = new ArrayList<>();
    private List<CrmRegionBean> selectAreaList = new ArrayList<>();

    public static final String PROVINCE_KEY = "province";
    public static final String CITY_KEY = "city";
    public static final String AREA_KEY = "area";
    /**
     * Level of this page, read from the "intent_type" extra. It decides the title, where the rows
     * come from and what the button passes on; a value other than the three keys leaves the list
     * unfilled.
     */
    private String intentType = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only non-province pages read the tree and selections from extras. The province page
        // keeps its empty lists and loads the tree itself.
        if (getIntent() != null) {
            intentType = getIntent().getStringExtra("intent_type");
            if (!TextUtils.equals(PROVINCE_KEY, intentType)) {
                resourceList = (List<CrmFilterProvinceBean>) getIntent().getSerializableExtra("resource_data");

                selectProvinceList = (List<CrmRegionBean>) getIntent().getSerializableExtra("province_selected_data");
                selectCityList = (List<CrmRegionBean>) getIntent().getSerializableExtra("city_selected_data");
                selectAreaList = (List<CrmRegionBean>) getIntent().getSerializableExtra("area_selected_data");
            }
        }
        // The adapter must exist before setCurrentList or fillData call updateListView on it.
        initAdapter();
        if (TextUtils.equals(PROVINCE_KEY, intentType)) {
            setTitle("选择省份");
            // Rows appear later, when the presenter hands the tree to fillData.
            getP().getRegions();
        } else if (TextUtils.equals(CITY_KEY, intentType)) {
            setTitle("选择城市");
            setCurrentList();
        } else if (TextUtils.equals(AREA_KEY, intentType)) {
            setTitle("选择县区");
            setCurrentList();
        }
    }

    private void initAdapter() {
        // The adapter is given the title-right view, and onViewClicked branches on that view's
        // text.
        regionAdapter = new CrmRegionAdapter(this,tvTitleRight);
        xreyCrmRegion.setLayoutManager(new LinearLayoutManager(this));
        xreyCrmRegion.setAdapter(regionAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_create_client_region;
    }

    @Override
    public CrmCreateClientRegionP newP() {
        return new CrmCreateClientRegionP();
    }

    /**
     * Entry point from the client form. The first page is always the province level, and no tree
     * or selections are passed.
     */
    public static void launchCrmCreateClientRegionActivity(Activity context) {
        Router.newIntent(context)
                .putString("intent_type", PROVINCE_KEY)
                .to(CrmCreateClientRegionActivity.class)
                .launch();
    }

    @OnClick(R.id.tv_title_right)
    public void onViewClicked() {
        // With the next-step label, this page's selection is stored in its own level list. A fresh
        // instance of this activity is then started one level deeper, and the tree is passed along
        // unchanged.
        if (TextUtils.equals("下一步", tvTitleRight.getText().toString())) {
            Intent intent = new Intent(this, CrmCreateClientRegionActivity.class);
            intent.putExtra("resource_data", (Serializable) resourceList);
            if (TextUtils.equals(PROVINCE_KEY, intentType)) {
                // Clearing before addAll replaces this level's selection, so pressing the button
                // again overwrites the earlier choice instead of appending to it.
                selectProvinceList.clear();
                selectProvinceList.addAll(regionAdapter.getSelected());
            }
            if (TextUtils.equals(CITY_KEY, intentType)) {
                selectCityList.clear();
                selectCityList.addAll(regionAdapter.getSelected());
            }
            if (TextUtils.equals(AREA_KEY, intentType)) {
                selectAreaList.clear();
                selectAreaList.addAll(regionAdapter.getSelected());
            }
            // All three lists travel every time, so a city page still knows the province choice
            // and the area page knows both.
            intent.putExtra("province_selected_data", (Serializable) selectProvinceList);
            intent.putExtra("city_selected_data", (Serializable) selectCityList);
            intent.putExtra("area_selected_data", (Serializable) selectAreaList);

            // Province leads to city, and city leads to area.
            if (TextUtils.equals(PROVINCE_KEY, intentType)) {
                intent.putExtra("intent_type", CITY_KEY);
            } else if (TextUtils.equals(CITY_KEY, intentType)) {
                intent.putExtra("intent_type", AREA_KEY);
            } else if (TextUtils.equals(AREA_KEY, intentType)) {

            }
            startActivity(intent);
        } else if (TextUtils.equals("确定", tvTitleRight.getText().toString())) {
            if (TextUtils.equals(PROVINCE_KEY, intentType)) {
                selectProvinceList.clear();
                selectProvinceList.addAll(regionAdapter.getSelected());
            }
            if (TextUtils.equals(CITY_KEY, intentType)) {
                selectCityList.clear();
                selectCityList.addAll(regionAdapter.getSelected());
            }
            if (TextUtils.equals(AREA_KEY, intentType)) {
                selectAreaList.clear();
                selectAreaList.addAll(regionAdapter.getSelected());
            }
            CrmRegionEvent crmRegionEvent = new CrmRegionEvent();
            crmRegionEvent.setSelectProvinceList(selectProvinceList);
            crmRegionEvent.setSelectCityList(selectCityList);
            crmRegionEvent.setSelectAreaList(selectAreaList);
            BusProvider.getBus().post(crmRegionEvent);
            // Finishing is requested for this activity class through ActivityManager rather than
            // by calling finish() on this instance alone.
            ActivityManager.getActivityManager().finishActivity(CrmCreateClientRegionActivity.class);
        }
    }

    /**
     * Appends the presenter's region tree to resourceList and rebuilds the rows for this page's
     * level.
     */
    public void fillData(List<CrmFilterProvinceBean> provinceBeanList) {
        resourceList.addAll(provinceBeanList);
        setCurrentList();
    }

    private void setCurrentList() {
        // Province rows map each non-null tree entry to a code-and-name bean, in tree order.
        if (TextUtils.equals(PROVINCE_KEY, intentType)) {
            List<CrmRegionBean> currentPageList = new ArrayList<>();
            for (int i = 0; i < resourceList.size(); i++) {
                if (resourceList.get(i) != null) {
                    CrmRegionBean regionBean = new CrmRegionBean();
                    regionBean.setCode(resourceList.get(i).getRegion_code());
                    regionBean.setName(resourceList.get(i).getRegion_name());

                    currentPageList.add(regionBean);
                }
            }
            regionAdapter.updateListView(currentPageList,PROVINCE_KEY);
        } else if (TextUtils.equals(CITY_KEY, intentType)) {
            // City rows need a chosen province; with none, the list is left as it was.
            if (!Kits.Empty.check(selectProvinceList)) {
                List<CrmRegionBean> currentPageList = new ArrayList<>();
                // Only the first selected province is used, and its index locates that province's
                // entry in resourceList.
                int provinceIndex = selectProvinceList.get(0).getIndex();
                List<CrmFilterCityBean> cityBeanList = resourceList.get(provinceIndex).getChild();
                // The first child entry is left out of the city rows; the shared tree keeps it.
                for (int i = 1; i < cityBeanList.size(); i++) {
                    if (cityBeanList.get(i) != null ) {
                        CrmRegionBean regionBean = new CrmRegionBean();
                        regionBean.setCode(cityBeanList.get(i).getRegion_code());
                        regionBean.setName(cityBeanList.get(i).getRegion_name());
                        currentPageList.add(regionBean);
                    }
                }
                regionAdapter.updateListView(currentPageList,CITY_KEY);
            }
        } else if (TextUtils.equals(AREA_KEY, intentType) && selectProvinceList.get(0) != null) {
            // Area rows come from the first selected province and the first selected city. If the
            // city slot is null, an empty list is shown.
            List<CrmRegionBean> currentPageList = new ArrayList<>();
            int provinceIndex = selectProvinceList.get(0).getIndex();
            if (selectCityList.get(0) != null) {
                int cityIndex = selectCityList.get(0).getIndex();
                // For province index 1 and city index 3, the rows come from
                // resourceList.get(1).getChild().get(4).getChild(): city rows skip the first child.
                List<CrmFilterAreaBean> areaBeanList = resourceList.get(provinceIndex).getChild().get(cityIndex + 1).getChild();
                for (int i = 0; i < areaBeanList.size(); i++) {
                    if (areaBeanList.get(i) != null) {
                        CrmRegionBean regionBean = new CrmRegionBean();
                        regionBean.setCode(areaBeanList.get(i).getRegion_code());
                        regionBean.setName(areaBeanList.get(i).getRegion_name());
                        currentPageList.add(regionBean);
                    }
                }
            }
            // The level key tells the adapter which level these rows belong to.
            regionAdapter.updateListView(currentPageList,AREA_KEY);
        }
    }
}
