/*
 * Shows a paged list of contacts for one master id, loading page 1 on every resume and on
 * pull-to-refresh, and later pages on load-more, all through the presenter. fillData is the public
 * entry that puts a loaded page into the adapter and updates the recycler's paging state. The
 * arguments from newInstance are read in initData before any view setup. Tapping a row either
 * opens the contact editor or, after a call-permission check and a confirm dialog, dials the
 * contact's mobile. The add button is shown only when the signed-in user's id equals the passed
 * employee id.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.CrmContactListBean;
import com.mitezo.oa.ui.activity.crm.CrmContactAddActivity;
import com.mitezo.oa.ui.adapter.CrmContactListAdapter;
import com.mitezo.oa.ui.presenter.crm.CrmContactListP;
import com.mitezo.oa.uitils.DialogHelper;
import com.mitezo.oa.uitils.Helper;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class CrmContactListFragment extends BaseFragment<CrmContactListP> {
    private CrmContactListAdapter contactListAdapter;

    @BindView(R.id.xrecy_contact_list)
    XRecyclerContentLayout xrecyContactList;
    @BindView(R.id.ll_contact_add)
    LinearLayout llContactAdd;

    /**
     * These empty defaults survive only when no arguments bundle exists; if the bundle lacks a
     * key, getString returns null and overwrites them.
     */
    private String masterId = "";
    private String customerId = "";
    private String employeeId = "";

    /**
     * The keys written here must match those read in initData; note that "customerId" is camel
     * case, unlike the other two keys.
     */
    public static CrmContactListFragment newInstance(String masterId, String customerId, String employeeId) {
        Bundle args = new Bundle();
        CrmContactListFragment fragment = new CrmContactListFragment();
        args.putString("master_id", masterId);
        args.putString("customerId", customerId);
        args.putString("employee_id", employeeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            masterId = getArguments().getString("master_id");
            customerId = getArguments().getString("customerId");
            employeeId = getArguments().getString("employee_id");
        }
        // Arguments are read before initView so that employeeId is known for the visibility check,
        // and initAdapter must run before initListener because the listener is attached to
        // contactListAdapter.
        initView();
        initAdapter();
        initListener();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, which includes returning from the add or
        // edit screen it launches.
        getP().getContactList(masterId, 1);
    }

    private void initView() {
        // A missing user bean hides the add button before the ids are compared, so only a
        // signed-in owner of the list sees it.
        if (UserInfoManager.getUserBean() != null && TextUtils.equals(employeeId, UserInfoManager.getUserBean().getId())) {
            llContactAdd.setVisibility(View.VISIBLE);
        } else {
            llContactAdd.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        xrecyContactList.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
        contactListAdapter = new CrmContactListAdapter(context);
        xrecyContactList.getRecyclerView().setAdapter(contactListAdapter);
    }


    private void initListener() {
        contactListAdapter.setRecItemClick(new RecyclerItemCallback<CrmContactListBean.ListBean, CrmContactListAdapter.CrmContactListHolder>() {
            @Override
            public void onItemClick(int position, CrmContactListBean.ListBean model, int tag, CrmContactListAdapter.CrmContactListHolder holder) {
                super.onItemClick(position, model, tag, holder);

                // Tag 1 opens the edit screen for the tapped contact; every other tag value falls
                // through to the call path.
                switch (tag) {
                    case 1:
                        // The row's customer id is overwritten with this fragment's customerId,
                        // which is also passed to the launcher separately along with the row's
                        // delete and edit flags.
                        model.setCustomer_id(customerId);
                        CrmContactAddActivity.launchCrmContactAddActivity(context, model.getId(), customerId, masterId,model.getCanDelete(),model.getCanEdit());
                        break;
                    default:
                        // Rows with a null or empty mobile ignore the tap, so no permission prompt
                        // appears.
                        if (!TextUtils.isEmpty(model.getContactorMobile()))
                            checkPermission(model.getContactorMobile());
                        break;
                }

            }
        });


        xrecyContactList.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                getP().getContactList(masterId, 1);
            }

            @Override
            public void onLoadMore(int page) {
                // The page number comes from XRecyclerView, which tracks paging from the last
                // setPage call in fillData.
                getP().getContactList(masterId, page);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_crm_contact_list;
    }

    @Override
    public CrmContactListP newP() {
        return new CrmContactListP();
    }

    @OnClick(R.id.ll_contact_add)
    public void onViewClicked() {
        CrmContactAddActivity.launchCrmContactAddActivity(getActivity(), "", customerId, masterId, "", "");
    }

    /**
     * A bean that Kits.Empty.check treats as empty is ignored, leaving the list and paging
     * unchanged. A bean pageNo above 1 appends, and anything else replaces, so a refresh clears
     * old rows. Paging uses the pageNo argument together with the bean's totalPage. For example,
     * pageNo 2 with totalPage 5 appends the rows and calls setPage(2, 5).
     */
    public void fillData(CrmContactListBean crmContactListBean, int pageNo) {
        if (Kits.Empty.check(crmContactListBean))
            return;
        if (crmContactListBean.getPageNo() > 1) {
            contactListAdapter.addData(crmContactListBean.getList());
        } else {
            contactListAdapter.setData(crmContactListBean.getList());
        }
        xrecyContactList.getRecyclerView().setPage(pageNo, crmContactListBean.getTotalPage());

    }

    /**
     * Requests only CALL_PHONE through HiPermission. Once the flow finishes, it shows a dialog
     * with the number, and only the "呼叫" button dials.
     */
    private void checkPermission(final String phoneNum) {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "手机拨打电话权限", R.drawable.permission_ic_phone));
        HiPermission.create(getActivity())
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        // When the user closes the permission dialog, a toast is shown and no call
                        // is made.
                        showTs("用户关闭了权限");
                    }

                    @Override
                    public void onFinish() {

                        // The dialog is dismissed before dialing, so it does not stay open behind
                        // the phone app.
                        DialogHelper.showDialog(context, "提示", phoneNum, "呼叫", (dialog, which) -> {
                            dialog.dismiss();
                            Helper.callPhone(getActivity(), phoneNum);
                        });
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });

    }

}
