/*
 * Shows a full profile, either of another employee or of the signed-in user. Type "1" has the
 * presenter fetch by employee id; any other type reads the cached bean and offers an edit action.
 * Whichever source arrives is stored in userInfoBean and rendered by bindData. The activity stays
 * registered on the default EventBus from onCreate to onDestroy, and any posted UserInfoBean makes
 * the presenter reload, so changes made on the edit screen reach this page.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.ui.presenter.center.setting.PersonalInfoP;
import com.mitezo.oa.uitils.CommonUtils;
import com.mitezo.oa.uitils.GlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：个人资料
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoP> {

    /**
     * Extra keys read in initData and written by the three-argument launcher.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_EMPLOYEE_ID = "employee_id";
    @BindView(R.id.iv_avatar)
    RCImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_qq)
    TextView mTvQq;
    @BindView(R.id.tv_sn)
    TextView mTvSn;
    @BindView(R.id.tv_wechat)
    TextView mTvWechat;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_entry_time)
    TextView mTvEntryTime;
    @BindView(R.id.tv_department_name)
    TextView mTvDepartmentName;
    @BindView(R.id.tv_under_department)
    TextView mTvUnderDepartment;
    @BindView(R.id.tv_master_department)
    TextView mTvMasterDepartment;
    /**
     * Holds the last profile shown; bindData reads only this field, so setUserInfo must set it
     * before rendering.
     */
    private UserInfoBean userInfoBean;
    private String type;
    private String employeeId;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("个人资料");
        type = getIntent().getStringExtra(KEY_TYPE);
        employeeId = getIntent().getStringExtra(KEY_EMPLOYEE_ID);
        if (TextUtils.equals(type, "1")) {
            // Clears the title's right-hand text, so another employee's profile shows no edit
            // label.
            setBarRightMsg("");
            getP().getUserInfo(employeeId);
        } else {
            // The signed-in user's profile comes from the cache, so no request is made on this
            // path.
            userInfoBean = UserInfoManager.getUserBean();
            setBarRightMsg("编辑");
            bindData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    public PersonalInfoP newP() {
        return new PersonalInfoP();
    }

    public void bindData() {
        // Covers an empty cache or a presenter that returned null: the fields are simply left
        // blank.
        if (userInfoBean != null) {
            GlideUtil.loadNet(mIvAvatar, userInfoBean.getAvatar(), R.drawable.icon_default_user);
            mTvSn.setText(userInfoBean.getSn());
            mTvQq.setText(userInfoBean.getQq());
            mTvJob.setText(userInfoBean.getJob());
            mTvTel.setText(userInfoBean.getTel());
            mTvEmail.setText(userInfoBean.getEmail());
            mTvWechat.setText(userInfoBean.getWechat());
            mTvMobile.setText(userInfoBean.getMobile());
            mTvNickname.setText(userInfoBean.getNickname());
            mTvBirthday.setText(userInfoBean.getBirthday());
            mTvEntryTime.setText(userInfoBean.getEntry_time());
            mTvDepartmentName.setText(userInfoBean.getDepartment_name());
            // The under-department value passes through CommonUtils.getUnderDepartment rather than
            // being shown raw.
            mTvUnderDepartment.setText(CommonUtils.getUnderDepartment(userInfoBean.getUnder_department()));
            mTvMasterDepartment.setText(userInfoBean.getMaster_department());
        }
    }


    @OnClick(R.id.tv_title_right)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                UpdatePersonalInfoActivity.launchUpdatePersonalInfoActivity(PersonalInfoActivity.this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy; without it the bus would keep a
        // reference to the destroyed activity.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The posted bean's contents are ignored; the event only triggers the presenter's no-argument
     * reload, which later renders through setUserInfo. MAIN delivery lets that path touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(UserInfoBean userInfoBean) {
        getP().getUserInfo();
    }

    /**
     * Entry point for the presenter's result: it stores the bean first so later bindData calls
     * render the same data.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
        bindData();
    }

    public static void launchPersonalInfoActivity(Activity activity) {
        Router.newIntent(activity)
                .to(PersonalInfoActivity.class)
                .launch();
    }

    public static void launchPersonalInfoActivity(Activity activity, String type, String employeeId) {
        Router.newIntent(activity)
                .putString(PersonalInfoActivity.KEY_TYPE, type)
                .putString(PersonalInfoActivity.KEY_EMPLOYEE_ID, employeeId)
                .to(PersonalInfoActivity.class)
                .launch();
    }
}
