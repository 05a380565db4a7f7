/*
 * Shows a recent-contacts screen: a list of colleagues, with a second, nested list of departments
 * inside that list's header. initData reads the intent type from the arguments, builds both
 * adapters, subscribes to the two selection events and then asks the presenter to load the list.
 * fillData takes the loaded RecentWorkAtBean and hands each part to its adapter. Both adapters get
 * the same intent type. The two event subscriptions push selection changes made elsewhere into the
 * matching adapter, so the selected state here follows the shared selection.
 */
package com.mitezo.oa.ui.fragment.center.contacts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.RecentWorkAtBean;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.ui.adapter.ColleagueAdapter;
import com.mitezo.oa.ui.adapter.DepartmentAdapter;
import com.mitezo.oa.ui.presenter.center.contacts.RecentWortAtP;

/**
 * describe: 最近联系人
 */

public class RecentWortAtFragment extends BaseFragment<RecentWortAtP> {

    @BindView(R.id.xcl_colleague)
    XRecyclerContentLayout xclColleague;
    /**
     * Nested list inside the header of xclColleague; ButterKnife does not bind it, because it only
     * exists after initHeadView inflates the header.
     */
    private XRecyclerView xclDepartment;
    /**
     * Read from the "intent_key" argument and passed to both adapters; it stays null when the
     * fragment has no arguments.
     */
    private String intentType;
    private ColleagueAdapter colleagueAdapter;
    private DepartmentAdapter departmentAdapter;

    public static RecentWortAtFragment newInstance(String type) {
        Bundle args = new Bundle();
        RecentWortAtFragment fragment = new RecentWortAtFragment();
        args.putString("intent_key",type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null){
            intentType = getArguments().getString("intent_key");
        }
        // The adapters must exist before the events are registered and the load starts, since both
        // the event handlers and fillData call into them.
        initAdapter();
        registerSelectedColleagueEvent();
        registerSelectedDepartmentEvent();
        getP().doRecentWorkAtList();
    }

    private void initAdapter() {
        //同事列表
        xclColleague.getRecyclerView().setRefreshEnabled(false);
        xclColleague.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        colleagueAdapter = new ColleagueAdapter(context,intentType);
        xclColleague.getRecyclerView().setAdapter(colleagueAdapter);
        //头部
        View departmentView = LayoutInflater.from(context).inflate(R.layout.view_department_colleague_head, null);
        // The department list sits inside a header of the colleague list, so both scroll as one.
        xclColleague.getRecyclerView().addHeaderView(departmentView);
        initHeadView(departmentView);
    }

    private void initHeadView(View departmentView) {
        TextView tv_myDepartment = departmentView.findViewById(R.id.tv_myDepartment);
        // The shared header layout has a department title, which is hidden on this screen; only
        // its list is used.
        tv_myDepartment.setVisibility(View.GONE);
        xclDepartment = departmentView.findViewById(R.id.xcl_myDepartment);
        xclDepartment.setLayoutManager(new LinearLayoutManager(context));
        departmentAdapter = new DepartmentAdapter(context,intentType);
        xclDepartment.setAdapter(departmentAdapter);
    }

    public void fillData(RecentWorkAtBean recentWorkAtBean) {
        // Each part of the result is applied only when it is non-null, so a response with
        // employees but no departments leaves the department list as it was.
        if (recentWorkAtBean.getEmployees() != null){
            colleagueAdapter.updateListView(recentWorkAtBean.getEmployees(),false);
        }
        if (recentWorkAtBean.getDepartments() != null){
            departmentAdapter.updateList(recentWorkAtBean.getDepartments(),0);
        }

    }

    /**
     * 注册同事选中发生改变
     */
    private void registerSelectedColleagueEvent() {
        // Composed with bindToLifecycle, so the subscription ends with the fragment's lifecycle
        // instead of outliving it.
        RxBusImpl.get().toFlowable(SelectedColleagueListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(colleagueListEvent -> {
                    //只处理同事情况
                    if ("colleague_key".equals(colleagueListEvent.getIntentType())){
                        // Replaces the adapter's selection with the list carried by the event.
                        colleagueAdapter.updateSelectedList(colleagueListEvent.getColleagueSelectedList());
                    }
                });
    }

    /**
     * 注册部门选中发生改变
     */
    private void registerSelectedDepartmentEvent() {
        RxBusImpl.get().toFlowable(SelectedDepartmentListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(departmentListEvent -> {
                    //只处理部门情况
                    if ("department_key".equals(departmentListEvent.getIntentType())){
                        departmentAdapter.updateSelectedList(departmentListEvent.getDepartmentSelectedList());
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recent_wort_at;
    }

    @Override
    public RecentWortAtP newP() {
        return new RecentWortAtP();
    }
}
