/*
 * Lists departments in two parts, the user's own ones first, then all of them, under an
 * organization header and a divider header. initData reads the intent type and any preselected
 * departments from the arguments, sets up the adapter, headers and listeners, subscribes to RxBus
 * selection events, then asks the DepartmentP presenter for data; fillData joins the two lists and
 * tells the adapter where the own part ends. Tapping a department opens ColleagueActivity for it,
 * and the organization header opens DepartmentOrgActivity.
 */
package com.mitezo.oa.ui.fragment.center.contacts;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.RxBusImpl;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.domain.DepartmentListBean;
import com.mitezo.oa.domain.event.SelectedDepartmentListEvent;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueActivity;
import com.mitezo.oa.ui.activity.center.contacts.DepartmentOrgActivity;
import com.mitezo.oa.ui.adapter.DepartmentAdapter;
import com.mitezo.oa.ui.presenter.center.contacts.DepartmentP;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFragment extends BaseFragment<DepartmentP> {
    /**
     * Read from the "intent_key" argument; decides whether the organization header shows and is
     * passed to the adapter.
     */
    private String intentType;
    @BindView(R.id.xcl_department)
    XRecyclerContentLayout xclDepartment;
    private DepartmentAdapter departmentAdapter;
    private LinearLayout llOrganization;

    /**
     * Seeded from the arguments and given to the adapter after each fillData.
     */
    private List<DepartmentBean> selectedList = new ArrayList<>();

    public static DepartmentFragment newInstance(String intentKey, SelectedDepartmentListEvent selectedDepartmentListEvent) {
        Bundle bundle = new Bundle();
        DepartmentFragment departmentFragment = new DepartmentFragment();
        bundle.putString("intent_key", intentKey);
        bundle.putSerializable("selected_department_list", selectedDepartmentListEvent);
        departmentFragment.setArguments(bundle);
        return departmentFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            intentType = bundle.getString("intent_key");
            SelectedDepartmentListEvent selectedListEvent =
                    (SelectedDepartmentListEvent) getArguments().getSerializable("selected_department_list");
            // Kits.Empty.check covers both a missing event and an empty list, leaving the
            // selection empty.
            if (!Kits.Empty.check(selectedListEvent) && !Kits.Empty.check(selectedListEvent.getDepartmentSelectedList())) {
                selectedList.addAll(selectedListEvent.getDepartmentSelectedList());
            }
        }
        // initListener uses departmentAdapter and llOrganization, which initAdapter assigns, so
        // this order must hold; the data request goes last.
        initAdapter();
        initListener();
        registerRecentSelectedDepartmentEvent();
        getP().doDepartmentList();
    }

    private void initAdapter() {
        xclDepartment.getRecyclerView().setRefreshEnabled(false);
        xclDepartment.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        departmentAdapter = new DepartmentAdapter(context, intentType);
        xclDepartment.getRecyclerView().setAdapter(departmentAdapter);

        View organizationView = LayoutInflater.from(context).inflate(R.layout.view_organization_head, null);
        View myDepartmentView = LayoutInflater.from(context).inflate(R.layout.view_divider_head, null);
        // Header order fixes layout: the organization entry sits above the divider, and department
        // rows follow both.
        xclDepartment.getRecyclerView().addHeaderView(organizationView);
        xclDepartment.getRecyclerView().addHeaderView(myDepartmentView);
        initHeadView(organizationView);
    }

    private void initListener() {
        departmentAdapter.setRecItemClick(new RecyclerItemCallback<DepartmentBean, DepartmentAdapter.DepartmentHolder>() {
            @Override
            public void onItemClick(int position, DepartmentBean model, int tag, DepartmentAdapter.DepartmentHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Every department tap opens ColleagueActivity for that department, whatever the
                // intent type.
                ColleagueActivity.launchColleagueActivity(getActivity(), model);
            }
        });
        llOrganization.setOnClickListener(view ->
                DepartmentOrgActivity.launchDepartmentOrgActivity(getActivity(), "1", getString(R.string.text_all_company)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_department;
    }

    @Override
    public DepartmentP newP() {
        return new DepartmentP();
    }

    private void initHeadView(View organizationView) {
        llOrganization = organizationView.findViewById(R.id.ll_organization);
        // Outside the plain contacts screen the organization entry is hidden.
        if (!"intent_contacts".equals(intentType)) {
            llOrganization.setVisibility(View.GONE);
        }
    }

    public void fillData(DepartmentListBean departmentListBean) {
        List<DepartmentBean> list = new ArrayList<>();
        // Own departments come first and all departments follow without deduplication, so a
        // department in both lists shows twice.
        list.addAll(departmentListBean.getMyself().getList());
        list.addAll(departmentListBean.getAll().getList());
        // The adapter gets the count of own departments as the boundary; 2 own and 5 total give 7
        // rows with the split after the second.
        departmentAdapter.updateList(list, departmentListBean.getMyself().getList().size());
        // Selection is applied after the list so existing rows can be marked.
        departmentAdapter.updateSelectedList(selectedList);
    }

    /**
     * Bound to the fragment lifecycle; only "recent_key" events replace the adapter's selection,
     * and selectedList keeps its seed from the arguments.
     */
    private void registerRecentSelectedDepartmentEvent() {
        RxBusImpl.get().toFlowable(SelectedDepartmentListEvent.class)
                .compose(bindToLifecycle())
                .subscribe(departmentListEvent -> {
                    if ("recent_key".equals(departmentListEvent.getIntentType())) {
                        departmentAdapter.updateSelectedList(departmentListEvent.getDepartmentSelectedList());
                    }
                });
    }

}
