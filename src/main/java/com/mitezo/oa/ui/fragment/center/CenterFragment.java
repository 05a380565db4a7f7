/*
 * Shows the signed-in user's avatar, job and nickname from the bean stored in UserInfoManager, and
 * sends taps on its rows to contacts, personal info, settings, web pages or the QR scanner. On
 * start it binds whatever is already stored, then asks the CenterP presenter for fresh user info;
 * setUserInfo and any UserInfoBean posted on the default EventBus lead to another bind or fetch.
 * Scanning runs as a chain: a tap starts Helper's permission check, the callback stored in
 * initListener opens ScanCodeActivity, onActivityResult hands the scanned text to the presenter,
 * and scanJump acts on the looked-up target.
 */
package com.mitezo.oa.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.log.XLog;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.ScanJumpUrlBean;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.ui.activity.center.contacts.ContactsActivity;
import com.mitezo.oa.ui.activity.center.personal.PersonalPageActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanCodeActivity;
import com.mitezo.oa.ui.activity.center.scan.ScanShowResultActivity;
import com.mitezo.oa.ui.activity.center.setting.SettingActivity;
import com.mitezo.oa.ui.presenter.center.CenterP;
import com.mitezo.oa.uitils.GlideUtil;
import com.mitezo.oa.uitils.Helper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CenterFragment extends BaseFragment<CenterP> {
    @BindView(R.id.iv_avatar)
    RCImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_my_work)
    TextView mTvMyWork;
    @BindView(R.id.tv_my_collect)
    TextView mTvMyCollect;
    /**
     * One Helper instance is shared: initListener stores the scan callback on it and onViewClicked
     * starts the permission check on it, so both must go through this field.
     */
    private Helper helper = new Helper();


    /**
     * Creates the fragment with an empty arguments bundle, since this screen takes no launch
     * parameters.
     */
    public static CenterFragment newInstance() {
        Bundle bundle = new Bundle();
        CenterFragment centerFragment = new CenterFragment();
        centerFragment.setArguments(bundle);
        return centerFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Binds the stored data first so the header is filled before the network reply, then
        // registers the scan callback, then asks the presenter for fresh info.
        bindData();
        initListener();
        getP().getUserInfo();
    }

    private void initListener() {
        helper.setOnclickScan(() -> {
            //权限通过后打开扫码页面
            Intent intent = new Intent(getActivity(), ScanCodeActivity.class);
            // Request code 111 must match the check in onActivityResult, or the scan result is
            // ignored.
            startActivityForResult(intent, 111);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center;
    }

    @Override
    public CenterP newP() {
        return new CenterP();
    }

    /**
     * The argument is not read; values come only from UserInfoManager's stored bean, so that store
     * must hold the new data before this is called.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        bindData();
    }

    public void bindData() {
        // icon_default_user is passed to GlideUtil as the default image for the avatar.
        GlideUtil.loadNet(mIvAvatar, UserInfoManager.getUserBean().getAvatar(), R.drawable.icon_default_user);
        mTvJob.setText(UserInfoManager.getUserBean().getJob());
        mTvNickname.setText(UserInfoManager.getUserBean().getNickname());
    }


    @OnClick({R.id.ll_address_list, R.id.ll_my_collect, R.id.ll_my_work, R.id.rl_setting, R.id.rl_personal_info, R.id.ll_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_personal_info:
                //个人资料
                PersonalPageActivity.launchPersonalPageActivity(context);
                break;
            //地址本
            case R.id.ll_address_list:
                ContactsActivity.launchContactsActivity(getActivity(), "intent_contacts");
                break;
            case R.id.ll_my_collect:
                // The user's token is appended as the last path segment of the page address; the
                // title and the "1" flag are passed through to the web view screen.
                BaseWebViewActivity.launchBaseWebViewActivity(context,
                        String.format("https://h5.oa.example/my_collect/2/%s", UserInfoManager.getToken()), "我的收藏", "1");
                break;
            case R.id.ll_my_work:
                BaseWebViewActivity.launchBaseWebViewActivity(context,
                        String.format("https://h5.oa.example/my_work/2/%s", UserInfoManager.getToken()), "我的工作", "1");
                break;
            case R.id.rl_setting:
                //启动设置页面
                Intent intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_scan:
                // The scanner is not opened here; it opens from the callback set in initListener
                // once the permission check lets it through.
                helper.checkPermission(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onRefresh only receives events during
        // this span of the fragment's life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Any UserInfoBean posted on the default bus triggers a new fetch on the main thread; the
     * posted bean itself is not used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(UserInfoBean userInfoBean) {
        getP().getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 111 with result_type 1 is handled; a null intent or missing extras, as when
        // the scanner is closed without a result, return without any action.
        if (requestCode == 111) {
            if (null == data) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                //拿到扫码结果后调用接口获取跳转地址
                getP().getScanJumpUrl(result);
                XLog.e("解析结果:" + result);
            }

        }
    }

    /**
     * Status "1" shows the content as text in the result screen, "2" opens the content as a page
     * in the web view, and any other status does nothing.
     */
    public void scanJump(ScanJumpUrlBean scanJumpUrlBean) {
        if ("1".equals(scanJumpUrlBean.getStatus())) {
            ScanShowResultActivity.launchScanShowResultActivity(getActivity(), scanJumpUrlBean.getContent());
        } else if ("2".equals(scanJumpUrlBean.getStatus())) {
            BaseWebViewActivity.launchBaseWebViewActivity(getActivity(), scanJumpUrlBean.getContent());
        }
    }
}
