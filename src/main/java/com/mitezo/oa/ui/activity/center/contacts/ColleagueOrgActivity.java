/*
 * Browses the organization one level at a time: each screen lists one department's sub-departments
 * in a header, with its employees below. initData shows the breadcrumb name from the intent and
 * asks ColleagueOrgP for that department's data, which comes back through fillData. Tapping a
 * sub-department opens another instance of this activity for it, with its name added to the
 * breadcrumb. Tapping an employee with a mobile number asks for the call permission and then
 * dials.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.ColleagueOrgBean;
import com.mitezo.oa.domain.DepartmentBean;
import com.mitezo.oa.ui.adapter.ColleagueAdapter;
import com.mitezo.oa.ui.adapter.DepartmentAdapter;
import com.mitezo.oa.ui.presenter.center.contacts.ColleagueOrgP;
import com.mitezo.oa.uitils.Helper;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ColleagueOrgActivity extends BaseActivity<ColleagueOrgP> {
    @BindView(R.id.tv_organization_name)
    TextView tvOrganizationName;
    @BindView(R.id.xcl_colleague)
    XRecyclerContentLayout xclColleague;
    /**
     * A second RecyclerView found inside the header layout, not bound by id on the activity.
     */
    private XRecyclerView xclDepartment;

    private ColleagueAdapter colleagueAdapter;
    private DepartmentAdapter departmentAdapter;

    private static final String DEPARTMENT_NAME_KEY = "department_name_key";

    private static final String DEPARTMENT_ID_KEY = "department_id_key";


    /**
     * Holds the breadcrumb shown at the top; each deeper screen adds " > " and the child
     * department's name to it.
     */
    private String departmentNameStr = "";




    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.text_organization));
        // initAdapter must run before initListener, because both adapters are created there and
        // the listeners are set on them.
        initAdapter();
        initListener();
        if(getIntent()!=null){
            departmentNameStr = getIntent().getStringExtra(DEPARTMENT_NAME_KEY);
           //设置部门名字
            tvOrganizationName.setText(departmentNameStr);
            // The department id goes straight from the intent to the presenter; its result arrives
            // in fillData.
            getP().doColleagueOrgList(getIntent().getStringExtra(DEPARTMENT_ID_KEY));
        }

    }



    private void initAdapter() {
        xclColleague.getRecyclerView().setRefreshEnabled(false);
        xclColleague.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        colleagueAdapter = new ColleagueAdapter(context,"intent_contacts");
        xclColleague.getRecyclerView().setAdapter(colleagueAdapter);
        // The department list sits in a header row above the employee rows, so both scroll as one
        // list.
        View departmentView = LayoutInflater.from(context).inflate(R.layout.view_department_colleague_head, null);
        xclColleague.getRecyclerView().addHeaderView(departmentView);
        initHeadView(departmentView);
    }

    /**初始化头部的资料***/
    private void initHeadView(View departmentView) {
        TextView tv_department_title =  departmentView.findViewById(R.id.tv_myDepartment);
        // The header's own title is hidden because the breadcrumb is already shown in
        // tvOrganizationName.
        tv_department_title.setVisibility(View.GONE);
        xclDepartment = departmentView.findViewById(R.id.xcl_myDepartment);
        xclDepartment.setLayoutManager(new LinearLayoutManager(context));
        departmentAdapter = new DepartmentAdapter(context,"intent_contacts");
        xclDepartment.setAdapter(departmentAdapter);
    }

    private void initListener() {
        colleagueAdapter.setRecItemClick(new RecyclerItemCallback<ColleagueBean, ColleagueAdapter.ColleagueHolder>() {
            @Override
            public void onItemClick(int position, ColleagueBean model, int tag, ColleagueAdapter.ColleagueHolder holder) {
                super.onItemClick(position, model, tag, holder);
                if (!TextUtils.isEmpty(model.getMobile())) {
                    checkPermission(model.getMobile());
                }
            }
        });
        departmentAdapter.setRecItemClick(new RecyclerItemCallback<DepartmentBean, DepartmentAdapter.DepartmentHolder>() {
            @Override
            public void onItemClick(int position, DepartmentBean model, int tag, DepartmentAdapter.DepartmentHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // Opens a new screen rather than reloading this one, so the back button returns
                // one level up. For example, "Sales" and a child "East" give the breadcrumb "Sales
                // > East".
                launchColleagueOrgActivity(ColleagueOrgActivity.this,model.getId(),departmentNameStr + " > " + model.getDepartment_name());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_colleague_organzation;
    }

    @Override
    public ColleagueOrgP newP() {
        return new ColleagueOrgP();
    }

    /**
     * Both extras are plain strings under the keys that initData reads back.
     */
    public static void launchColleagueOrgActivity(Activity activity,String departmentId,String departmentName){
        Router.newIntent(activity)
                .putString(DEPARTMENT_ID_KEY,departmentId)
                .putString(DEPARTMENT_NAME_KEY,departmentName)
                .to(ColleagueOrgActivity.class)
                .launch();
    }


    /*检查是否开启权限

     @param phoneNum*/

    private void checkPermission(String phoneNum) {

        // Asks only for CALL_PHONE; the number is dialed from onFinish, and closing the dialog
        // only shows a toast.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "手机拨打电话权限", R.drawable.permission_ic_phone));
        HiPermission.create(this)
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        showTs("用户关闭了权限");
                    }

                    @Override
                    public void onFinish() {
                        Helper.callPhone(ColleagueOrgActivity.this, phoneNum);

                    }

                    // Single-permission denials and grants need no action here.
                    @Override
                    public void onDeny(String permisson, int position) {
                    }

                    @Override
                    public void onGuarantee(String permisson, int position) {
                    }
                });
    }
    /**
     * 填充数据
     * @param colleagueOrgBean
     */
    public void fillData(ColleagueOrgBean colleagueOrgBean) {
        // Each section is applied only when present, so a response without employees or without
        // departments leaves that list as it was.
        if(colleagueOrgBean.getEmployee()!=null)
        colleagueAdapter.updateListView(colleagueOrgBean.getEmployee().getList(),false);
        if(colleagueOrgBean.getDepartment()!=null)
        departmentAdapter.updateList(colleagueOrgBean.getDepartment().getList(),0);
    }
}
