/*
 * Top CRM screen that pages between two CrmChildFragment lists, typed "1" and "2" under the tabs
 * "客户" and "意向", in a ViewPager linked to a SlidingTabLayout. initData builds the pages and asks
 * the presenter for client types, and filterData stores the resulting bean. The create-client
 * button does nothing until that bean is stored. After that, the button opens CrmSelectActivity
 * with the type list minus any "全部" entry. onActivityResult then takes the chosen type and
 * launches the client report creation screen with its name and id.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.domain.CrmSelectBean;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientReportActivity;
import com.mitezo.oa.ui.activity.crm.CrmSelectActivity;
import com.mitezo.oa.ui.presenter.crm.CrmP;
import com.mitezo.oa.uitils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmFragment extends BaseFragment<CrmP> {

    private List<Fragment> fragmentList = new ArrayList<>();
    private static final String[] titles = new String[]{"客户", "意向"};
    private XFragmentAdapter xFragmentAdapter;

    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_create_client)
    TextView tv_create_client;
    private CrmJsonElementBean jsonElementBean;

    public static CrmFragment newInstance() {
        Bundle args = new Bundle();
        CrmFragment fragment = new CrmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initFragment();
        getP().getClientType();
    }

    private void initFragment() {
        fragmentList.clear();
        fragmentList.add(CrmChildFragment.newInstance("1"));
        fragmentList.add(CrmChildFragment.newInstance("2"));
        if (xFragmentAdapter == null) {
            // The adapter is created once and keeps the titles array, whose order must match the
            // pages added above.
            xFragmentAdapter = new XFragmentAdapter(getChildFragmentManager(), fragmentList, titles);
        }
        viewPager.setAdapter(xFragmentAdapter);
        // With two pages the limit is 1, so both pages stay alive while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        slidingTab.setViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm;
    }

    @Override
    public CrmP newP() {
        return new CrmP();
    }

    @OnClick(R.id.tv_create_client)
    public void onViewClicked() {
        // Until filterData has stored client types, the click is ignored.
        if(jsonElementBean!=null){
            CrmSelectBean crmSelectBean = new CrmSelectBean();
            List<CrmSelectBean.ListBean> listBeans = CommonUtils.getCrmClientTypeList(jsonElementBean).getList();
            // remove(i--) steps the index back so that the element shifted into slot i is checked
            // next. For [A, 全部, B], the removal at i=1 sets i to 0, the loop increments it to 1,
            // and B is examined. An empty list never enters the loop, so setList is not called.
            for (int i = 0; i < listBeans.size(); i++) {
                if ("全部".equals(listBeans.get(i).getName())) {
                    listBeans.remove(i--);
                }
                crmSelectBean.setList(listBeans);
            }
            Intent intent = new Intent(getActivity(), CrmSelectActivity.class);
            intent.putExtra("crmSelectBean", crmSelectBean);
            startActivityForResult(intent, REQUEST_CLIENT_TYPE_CODE);
            // Called right after starting the picker so that it slides in from the bottom.
            getActivity().overridePendingTransition(R.anim.bottom_anim_dialog_in, R.anim.bottom_anim_dialog_out);
        }

    }

    /**
     * Used as the request code for the type picker and matched in onActivityResult.
     */
    private static final int REQUEST_CLIENT_TYPE_CODE = 1001;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. A successful result must carry a
        // CrmSelectBean.ListBean under "crm_select_key".
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CLIENT_TYPE_CODE://选择客户类型通讯码
                    CrmSelectBean.ListBean crmSelectBean = (CrmSelectBean.ListBean) data.getSerializableExtra("crm_select_key");
                    if (crmSelectBean != null) {
                        CrmCreateClientReportActivity.launchCrmReportActivity(getActivity(), crmSelectBean.getName(), crmSelectBean.getId());
                    }
                    break;
            }
        }
    }

    /**
     * Stores the client-type bean that onViewClicked needs; until it is set, the create button
     * does nothing.
     */
    public void filterData(CrmJsonElementBean jsonElementBean) {
        this.jsonElementBean = jsonElementBean;
    }
}
