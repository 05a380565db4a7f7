/*
 * Changes the password with a verification code sent to the cached mobile number. Tapping "send
 * code" starts a 60-second countdown. Subscribing to that countdown asks the presenter to send the
 * code, and the countdown keeps the send button disabled until it completes. The save button
 * passes the typed password and code to the presenter. showMobileText shows the number the code
 * was sent to.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.ui.presenter.center.setting.UpdatePwdP;
import com.mitezo.oa.uitils.Helper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity<UpdatePwdP> {

    @BindView(R.id.btn_save)
    Button mBtnSave;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.et_code)
    EditText mEtCode;

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;

    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.text_modify_pwd));

        Helper.rxBindingTextView(this,mBtnSave,mEtCode,mEtPassword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public UpdatePwdP newP() {
        return new UpdatePwdP();
    }

    @OnClick({R.id.btn_save, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // 修改密码
                getP().postUpdatePwd(mEtPassword.getText().toString(), mEtCode.getText().toString());
                break;
            case R.id.tv_send_code:
                // 发送验证码
                sendCode();
                break;
        }
    }

    public void showMobileText() {
        // Reads the cached user bean without the null check that sendCode makes.
        mTvMobile.setText(getString(R.string.text_code_send_to)+UserInfoManager.getUserBean().getMobile());
    }

    public static void launchUpdatePwdActivity(Activity activity) {
        Router.newIntent(activity).to(UpdatePwdActivity.class).launch();
    }

    private void sendCode() {
        // interval(0, 1s) emits 0, 1, 2, … at once and then every second; take(61) stops after
        // 0..60, and map turns these into 60, 59 … 0. For example, tick 0 gives 60 and tick 60
        // gives 0, then the countdown completes after about 60 seconds.
        Observable.interval(0,1, TimeUnit.SECONDS)
                .take(61)
                .map(increase -> 60 - increase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs once, when the countdown starts, so one code request is
                        // sent per tap. With no mobile number a toast is shown, but the countdown
                        // still runs.
                        if (UserInfoManager.getUserBean() != null && !TextUtils.isEmpty(UserInfoManager.getUserBean().getMobile())) {
                            getP().postCode(UserInfoManager.getUserBean().getMobile());
                        } else {
                            showTs("手机号码为空");
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The final value 0 is skipped; onComplete restores the button instead.
                        // The first value, 60, arrives immediately, so the button is disabled
                        // right after the tap, e.g. showing "60" plus the seconds suffix.
                        if (aLong >= 1) {
                            tvSendCode.setEnabled(false);
                            tvSendCode.setText(aLong + getString(R.string.text_second));
                            tvSendCode.setTextColor(getResources().getColor(R.color.color_888888));
                        }
                    }

                    // Errors are ignored, so the button stays disabled if the stream fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText(getString(R.string.text_send_code));
                        tvSendCode.setTextColor(getResources().getColor(R.color.color_theme));
                    }
                });
    }

}
