/*
 * Shows the child departments of one department and lets the user walk down the organization tree.
 * initData reads the department id and breadcrumb name from the extras that
 * launchDepartmentOrgActivity sets and asks DepartmentOrgP to load that department's children;
 * fillData hands the loaded list to the adapter. Tapping a department with children opens another
 * instance of this screen one level deeper, and tapping a leaf opens ColleagueActivity for it.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.domain.DepartmentOrgBean;
import com.mitezo.oa.ui.adapter.DepartmentAdapter;
import com.mitezo.oa.ui.presenter.center.contacts.DepartmentOrgP;

public class DepartmentOrgActivity extends BaseActivity<DepartmentOrgP> {

    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;
    @BindView(R.id.xcl_department)
    XRecyclerContentLayout xclDepartment;

    private static final String DEPARTMENT_ID_KEY = "department_id_key";
    private static final String DEPARTMENT_NAME_KEY = "department_name_key";
    /**
     * Breadcrumb shown at the top and extended by each step down the tree.
     */
    private String departmentNameStr = "";

    private DepartmentAdapter departmentAdapter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.text_organization));
        // Adapter and listener are set up before the load request so fillData has an adapter to
        // fill.
        initAdapter();
        initListener();
        if (getIntent() != null) {
            departmentNameStr = getIntent().getStringExtra(DEPARTMENT_NAME_KEY);
            tvOrganizationName.setText(departmentNameStr);
            getP().doDepartmentOrgList(getIntent().getStringExtra(DEPARTMENT_ID_KEY));
        }
    }

    private void initAdapter() {
        // Pull-to-refresh is off; the list is requested once when the screen opens.
        xclDepartment.getRecyclerView().setRefreshEnabled(false);
        xclDepartment.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        departmentAdapter = new DepartmentAdapter(context, ContactsActivity.INTENT_CONTACTS);
        xclDepartment.getRecyclerView().setAdapter(departmentAdapter);
    }

    private void initListener() {
        departmentAdapter.setRecItemClick(new RecyclerItemCallback<DepartmentBean, DepartmentAdapter.DepartmentHolder>() {
            @Override
            public void onItemClick(int position, DepartmentBean model, int tag, DepartmentAdapter.DepartmentHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Any has_children value other than "0", null included, counts as having children;
                // e.g. tapping "East" on a screen titled "Sales" opens a new screen titled "Sales
                // > East".
                if (!TextUtils.equals("0", model.getHas_children())) {
                    DepartmentOrgActivity.launchDepartmentOrgActivity(DepartmentOrgActivity.this, model.getId(), departmentNameStr + " > " + model.getDepartment_name());
                } else {
                    ColleagueActivity.launchColleagueActivity(DepartmentOrgActivity.this, model);
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_department_organzation;
    }

    @Override
    public DepartmentOrgP newP() {
        return new DepartmentOrgP();
    }

    /**
     * Receives the loaded children and passes departmentOrgBean.getList() to the adapter.
     */
    public void fillData(DepartmentOrgBean departmentOrgBean) {
        departmentAdapter.updateList(departmentOrgBean.getList(), 0);
    }

    /**
     * Starts normally, not for result, so each step down stacks a new screen and Back climbs one
     * level at a time.
     */
    public static void launchDepartmentOrgActivity(Activity activity, String departmentId, String departmentName) {
        Router.newIntent(activity)
                .putString(DEPARTMENT_ID_KEY, departmentId)
                .putString(DEPARTMENT_NAME_KEY, departmentName)
                .to(DepartmentOrgActivity.class)
                .launch();
    }
}
