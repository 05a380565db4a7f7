/*
 * Hosts two follow-up tabs, "我的" and "全部", for one client or intent. Each tab is a
 * CrmFollowChildFragment built from the same bean, with type "1" and "2" respectively. The tabs
 * use a custom view whose text background and color setTabSelected swaps, and selecting a tab also
 * moves the ViewPager to it. The add button appears only when the bean's employee id equals the
 * signed-in user's id, and it opens the add-follow screen with the bean. No presenter is used,
 * because newP returns null.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.base.SimpleFragmentPageAdapter;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.ui.activity.crm.CrmFollowAddActivity;

import java.util.ArrayList;
import java.util.List;

public class CrmFollowFragment extends BaseFragment {
    private CrmClientIntentBean crmClientIntentBean;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Titles are indexed by tab position in initTab, so this array needs an entry for every
     * fragment in fragmentList.
     */
    private static final String[] titles = new String[]{"我的", "全部"};
    private SimpleFragmentPageAdapter xFragmentAdapter;
    @BindView(R.id.ll_follow_add)
    LinearLayout llFollowAdd;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public static CrmFollowFragment newInstance(CrmClientIntentBean crmClientBean) {
        Bundle args = new Bundle();
        CrmFollowFragment fragment = new CrmFollowFragment();
        args.putSerializable("crm_client_intent", crmClientBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            crmClientIntentBean = (CrmClientIntentBean) getArguments().getSerializable("crm_client_intent");
        }
        initView();
        initTab();
    }

    private void initView() {
        if (crmClientIntentBean != null && UserInfoManager.getUserBean() != null &&
                TextUtils.equals(crmClientIntentBean.getEmployee_id(), UserInfoManager.getUserBean().getId())) {
            llFollowAdd.setVisibility(View.VISIBLE);
        } else {
            llFollowAdd.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_follow;
    }

    @Override
    public Object newP() {
        // Returning null means this fragment has no presenter, so getP() is never used here.
        return null;
    }


    private void initTab() {
        // Clearing the list first makes repeated calls rebuild exactly two pages instead of adding
        // more.
        fragmentList.clear();
        fragmentList.add(CrmFollowChildFragment.newInstance(crmClientIntentBean, "1"));
        fragmentList.add(CrmFollowChildFragment.newInstance(crmClientIntentBean, "2"));
        // The adapter and the TabLayout-to-ViewPager link are created only once; on later calls
        // only the fragment list is swapped in through setNewFragments.
        if (xFragmentAdapter == null) {
            xFragmentAdapter = new SimpleFragmentPageAdapter(getChildFragmentManager(), fragmentList, null);
            viewPager.setAdapter(xFragmentAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }
        xFragmentAdapter.setNewFragments(fragmentList);
        for (int i = 0; i < xFragmentAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.item_costom_tablayout);
            TextView tab_text = tab.getCustomView().findViewById(R.id.tab_text);
            // Marking tab 0 selected styles it and also moves the pager to page 0, because
            // setTabSelected calls setCurrentItem.
            setTabSelected(tab, i == 0);
            tab_text.setText(titles[i]);
        }
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabSelected(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabSelected(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });
    }

    /**
     * Does nothing when the tab, its custom view, or its tab_text view is missing. Selecting moves
     * the pager to the tab's position and uses the highlight colors, while deselecting restores
     * the grey styling.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        if (tab == null || tab.getCustomView() == null)
            return;
        TextView tv = tab.getCustomView().findViewById(R.id.tab_text);
        if (tv != null) {
            if (isSelected) {
                viewPager.setCurrentItem(tab.getPosition());
                tv.setBackground(getResources().getDrawable(R.drawable.shape_e3ecfa));
                tv.setTextColor(getResources().getColor(R.color.color_theme));
            } else {
                tv.setBackground(getResources().getDrawable(R.drawable.shape_f7f7f7));
                tv.setTextColor(getResources().getColor(R.color.color_888888));
            }
        }
    }

    @OnClick(R.id.ll_follow_add)
    public void onViewClicked() {
        // Passes the same bean the child lists were built from, so a new record targets the same
        // client or intent.
        CrmFollowAddActivity.launchCrmFollowAddActivity(getActivity(), crmClientIntentBean);
    }
}
