/*
 * Shows a profile summary (avatar, name, job, phones, email, department) whose source depends on
 * the "type" extra. When type is "1", the work row is hidden and the presenter loads the profile
 * for the passed employee id, handing it back through setUserInfo. Otherwise the row stays visible
 * and the fields come straight from the cached bean in UserInfoManager. Taps either open a web
 * page built from the stored token or forward to PersonalInfoActivity with the same type and id,
 * so both screens show the same person.
 */
package com.mitezo.oa.ui.activity.center.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.ui.activity.center.setting.PersonalInfoActivity;
import com.mitezo.oa.ui.presenter.center.personal.PersonalPageP;
import com.mitezo.oa.uitils.GlideUtil;

public class PersonalPageActivity extends BaseActivity<PersonalPageP> {

    /**
     * Extra keys read in initData; the three-argument launchPersonalPageActivity writes them.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_EMPLOYEE_ID = "employee_id";
    @BindView(R.id.iv_avatar)
    RCImageView mIvAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_job)
    TextView mTvJob;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.ll_work)
    LinearLayout mLlWork;
    @BindView(R.id.tv_department_name)
    TextView mTvDepartmentName;
    /**
     * Both stay null when the screen is opened through the one-argument launcher, which sends
     * initData and onViewClicked down their else branches.
     */
    private String type;
    private String employeeId;

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra(KEY_TYPE);
        employeeId = getIntent().getStringExtra(KEY_EMPLOYEE_ID);
        // TextUtils.equals accepts null, so a missing extra counts as "not 1" instead of throwing.
        if (TextUtils.equals(type, "1")) {
            mLlWork.setVisibility(View.GONE);
            // The text fields stay empty until the presenter answers and calls setUserInfo.
            getP().getUserInfo(employeeId);
        } else {
            mLlWork.setVisibility(View.VISIBLE);
            bindData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_page;
    }

    @Override
    public PersonalPageP newP() {
        return new PersonalPageP();
    }


    /**
     * Reads the cached bean again for each field, so UserInfoManager must already hold a user bean
     * when this runs.
     */
    public void bindData() {
        GlideUtil.loadNet(mIvAvatar, UserInfoManager.getUserBean().getAvatar(), R.drawable.icon_default_user);
        mTvJob.setText(UserInfoManager.getUserBean().getJob());
        mTvTel.setText(UserInfoManager.getUserBean().getTel());
        mTvEmail.setText(UserInfoManager.getUserBean().getEmail());
        mTvMobile.setText(UserInfoManager.getUserBean().getMobile());
        mTvNickname.setText(UserInfoManager.getUserBean().getNickname());
        mTvDepartmentName.setText(UserInfoManager.getUserBean().getDepartment_name());
    }

    @OnClick({R.id.rl_work, R.id.rl_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_work:
                // The current token is formatted into the page address, so the web page opens for
                // the signed-in session.
                BaseWebViewActivity.launchBaseWebViewActivity(context, String.format("https://portal.example/my_work/2/%s", UserInfoManager.getToken()), "我的工作", "1");
                break;
            case R.id.rl_more:
                // Passes the same type and employee id on, so the detail screen shows the person
                // this page shows.
                if (TextUtils.equals(type, "1")) {
                    PersonalInfoActivity.launchPersonalInfoActivity(PersonalPageActivity.this, "1", employeeId);
                } else {
                    PersonalInfoActivity.launchPersonalInfoActivity(PersonalPageActivity.this);
                }
                break;
        }
    }

    /**
     * A null bean leaves whatever the fields already show unchanged.
     */
    public void setUserInfo(UserInfoBean userInfoBean) {
        if (userInfoBean != null) {
            GlideUtil.loadNet(mIvAvatar, userInfoBean.getAvatar(), R.drawable.icon_default_user);
            mTvJob.setText(userInfoBean.getJob());
            mTvTel.setText(userInfoBean.getTel());
            mTvEmail.setText(userInfoBean.getEmail());
            mTvMobile.setText(userInfoBean.getMobile());
            mTvNickname.setText(userInfoBean.getNickname());
            mTvDepartmentName.setText(userInfoBean.getDepartment_name());
        }
    }

    public static void launchPersonalPageActivity(Activity activity){
        Router.newIntent(activity)
                .to(PersonalPageActivity.class)
                .launch();
    }

    public static void launchPersonalPageActivity(Activity activity,String type,String employeeId){
        Router.newIntent(activity)
                .putString(PersonalPageActivity.KEY_TYPE,type)
                .putString(PersonalPageActivity.KEY_EMPLOYEE_ID,employeeId)
                .to(PersonalPageActivity.class)
                .launch();
    }
}
