/*
 * Shows a header and tabbed pages for either a client or an intent, chosen by the "type" extra.
 * initData reads the ids, sets the mode labels and asks the presenter for the header. When the
 * header arrives through fillClientData or fillIntentData, the bean is stored, setData fills the
 * header views, and initFragment builds the tabs from that bean. Client mode has four tabs and
 * intent mode has two. The title-right button opens intent creation with the bean. The phone icon
 * either switches tabs or asks for CALL_PHONE permission before dialing.
 */
package com.mitezo.oa.ui.activity.crm;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.base.XFragmentAdapter;
import cn.droidlover.xdroidmvp.router.Router;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.CrmClientHeadDetailBean;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.ui.fragment.crm.CrmClientDetailFragment;
import com.mitezo.oa.ui.fragment.crm.CrmContactListFragment;
import com.mitezo.oa.ui.fragment.crm.CrmFollowFragment;
import com.mitezo.oa.ui.fragment.crm.CrmIntentDetailFragment;
import com.mitezo.oa.ui.fragment.crm.CrmIntentListFragment;
import com.mitezo.oa.ui.presenter.crm.CrmDetailP;
import com.mitezo.oa.uitils.DialogHelper;
import com.mitezo.oa.uitils.Helper;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class CrmDetailActivity extends BaseActivity<CrmDetailP> {

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.iv_urgency)
    ImageView ivUrgency;
    @BindView(R.id.iv_protect)
    ImageView ivProtect;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.sliding_tab)
    SlidingTabLayout slidingTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Stays null until a header fill. setData and the fragments both read it.
     */
    private CrmClientIntentBean crmClientIntentBean;

    private XFragmentAdapter xFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * These titles match the four fragments built in client mode, in the same order.
     */
    private static final String[] titles = new String[]{"跟进记录", "详情信息", "意向列表", "联系人"};
    private boolean isClient;
    private String id;
    private String customerId;
    private String employeeId;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Client mode only when "type" is exactly "1"; a missing or different value gives
            // intent mode.
            isClient = TextUtils.equals("1", getIntent().getStringExtra("type"));
            id = getIntent().getStringExtra("id");
            customerId = getIntent().getStringExtra("customer_id");
            employeeId = getIntent().getStringExtra("employee_id");
        }

        initView();

        // The client header needs all three ids, while the intent header needs only id.
        if (isClient) {
            getP().getClientDetailHead(id, customerId, employeeId);
        } else {
            getP().getIntentDetailHead(id);
        }
    }

    private void initView() {
        setTitle(isClient ? "客户详情" : "意向详情");
        tvLevelTip.setText(isClient ? "等级：" : "产品：");
    }

    private void initFragment() {
        // Cleared first so a repeated setData does not append duplicate pages.
        fragmentList.clear();

        fragmentList.add(CrmFollowFragment.newInstance(crmClientIntentBean));

        if (isClient) {
            fragmentList.add(CrmClientDetailFragment.newInstance(customerId, employeeId));
            fragmentList.add(CrmIntentListFragment.newInstance(crmClientIntentBean));
            fragmentList.add(CrmContactListFragment.newInstance(id, customerId, employeeId));
        } else {
            fragmentList.add(CrmIntentDetailFragment.newInstance(id, crmClientIntentBean.getContaotor_id()));
        }

        // The adapter is created only on the first call; later calls set the same adapter on the
        // pager again.
        if (xFragmentAdapter == null) {
            xFragmentAdapter = new XFragmentAdapter(getSupportFragmentManager(), fragmentList, titles);
        }

        viewPager.setAdapter(xFragmentAdapter);
        // Keeps every page alive off-screen: 4 pages give a limit of 3, and 2 pages give 1.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        slidingTab.setViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crm_detail;
    }

    @Override
    public CrmDetailP newP() {
        return new CrmDetailP();
    }

    /**
     * Passing type "1" opens client mode; any other value opens intent mode.
     */
    public static void launchCrmDetailActivity(Activity activity, String id, String customerId, String employeeId, String type) {
        Router.newIntent(activity)
                .putString("id", id)
                .putString("customer_id", customerId)
                .putString("employee_id", employeeId)
                .putString("type", type)
                .to(CrmDetailActivity.class)
                .launch();
    }

    @OnClick({R.id.tv_title_right, R.id.iv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                CrmIntentAddActivity.launchCrmIntentAddActivity(this, crmClientIntentBean);
                break;
            case R.id.iv_phone:
                if (isClient) {
                    // In client mode the phone icon jumps to the contacts tab at index 3. In
                    // intent mode it dials the contact's number, and does nothing when that number
                    // is empty or the header has not loaded.
                    viewPager.setCurrentItem(3);
                } else {
                    if (crmClientIntentBean != null && !TextUtils.isEmpty(crmClientIntentBean.getContactorTel())) {
                        checkPermission(crmClientIntentBean.getContactorTel());
                    }
                }
                break;
        }
    }

    public void fillClientData(CrmClientHeadDetailBean crmClientHeadDetailBean) {
        // The client header's base_info becomes the shared bean. can_new_business is copied onto
        // it from the outer header, so setData can read that flag the same way in both modes.
        crmClientIntentBean = crmClientHeadDetailBean.getBase_info();
        crmClientIntentBean.setCan_new_business(crmClientHeadDetailBean.getCan_new_business());

        setData();
    }

    public void fillIntentData(CrmClientIntentBean clientIntentBean) {
        crmClientIntentBean = clientIntentBean;

        setData();
    }

    private void setData() {
        // The title-right button is shown only when can_new_business is "1". In intent mode its
        // text is empty.
        tvTitleRight.setVisibility(TextUtils.equals("1", crmClientIntentBean.getCan_new_business()) ? View.VISIBLE : View.GONE);
        tvTitleRight.setText(isClient ? "新建意向" : "");

        // A light_tag of "1" shows crm_urgency2 and "2" shows crm_urgency1; any other value hides
        // the icon.
        if (TextUtils.equals("1", crmClientIntentBean.getLight_tag())) {
            ivUrgency.setImageResource(R.drawable.crm_urgency2);
        } else if (TextUtils.equals("2", crmClientIntentBean.getLight_tag())) {
            ivUrgency.setImageResource(R.drawable.crm_urgency1);
        } else {
            ivUrgency.setVisibility(View.GONE);
        }

        if (TextUtils.equals("1", crmClientIntentBean.getIs_protect())) {
            ivProtect.setImageResource(R.drawable.crm_protect);
        } else {
            ivProtect.setVisibility(View.GONE);
        }

        if (isClient) {
            // A weight of "VIP" is shown as is, and any other weight gets 级 appended, for example
            // "B" becomes "B级". VIP and A use color_f76864, and every other weight uses
            // color_333333.
            tvLevel.setText("VIP".equals(crmClientIntentBean.getWeight())
                    ? crmClientIntentBean.getWeight()
                    : crmClientIntentBean.getWeight() + "级");

            tvLevel.setTextColor(("VIP".equals(crmClientIntentBean.getWeight()) ||
                    "A".equals(crmClientIntentBean.getWeight())) ?
                    context.getResources().getColor(R.color.color_f76864) :
                    context.getResources().getColor(R.color.color_333333));
        } else {
            tvLevel.setText(crmClientIntentBean.getProducts());

            tvLevel.setTextColor(context.getResources().getColor(R.color.color_theme));

        }

        // Client and intent beans carry the same header fields under differently named getters, so
        // each line picks the getter by mode.
        tvName.setText("客户：" + (isClient ? crmClientIntentBean.getCustomer_name() : crmClientIntentBean.getCustomerName()));
        tvCategory.setText(isClient ? crmClientIntentBean.getCustomer_type_name() : crmClientIntentBean.getCustomerTypeString());
        tvBrand.setText(isClient ? crmClientIntentBean.getBrand_name() : crmClientIntentBean.getBrandName());
        tvAddress.setText(crmClientIntentBean.getRegion());

        // The mode is stored on the bean before the fragments are built, because several fragments
        // receive this bean.
        crmClientIntentBean.setClient(isClient);

        // The tabs are built only here, after header data exists, since the fragments need the
        // bean.
        initFragment();
    }

    // 检测权限并拨号
    private void checkPermission(final String phoneNum) {
        // Requests only CALL_PHONE through HiPermission. onFinish shows a confirm dialog and dials
        // only when 呼叫 is pressed, and onClose shows a toast. The per-permission deny and grant
        // callbacks do nothing.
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
                        DialogHelper.showDialog(context, "提示", phoneNum, "呼叫", (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            Helper.callPhone(CrmDetailActivity.this, phoneNum);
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
