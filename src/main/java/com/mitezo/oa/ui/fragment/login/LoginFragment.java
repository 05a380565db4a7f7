/*
 * Login screen that works either with a password or with a verification code, chosen by the
 * argument given to newInstance. initData sets loginType to "1" for password mode and hides the
 * send-code text, or sets it to "2" for code mode, hides the visibility toggle and swaps the icon.
 * The login click sends the phone number, the second input and loginType to the presenter. The
 * send-code click requests a code and runs a 60-second countdown on the send-code text. disposable
 * is shared between sendCode and onDestroy so the countdown stops when the fragment is destroyed.
 */
package com.mitezo.oa.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseFragment;
import com.mitezo.oa.ui.presenter.login.LoginP;
import com.mitezo.oa.uitils.Helper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Ui:登录界面
 */

public class LoginFragment extends BaseFragment<LoginP> {
    /**
     * Only PASSWORD_LOGIN is checked in initData; any other value, VER_CODE_LOGIN included, gives
     * code mode.
     */
    public static final String PASSWORD_LOGIN = "password_login";
    public static final String VER_CODE_LOGIN = "ver_code_login";
    private static final String LOGIN_TYPE_KEY = "login_type_key";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_isVisible)
    ImageView ivIsVisible;
    @BindView(R.id.iv_pwd_code)
    ImageView ivPwdCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_regular)
    TextView tvRegular;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    /**
     * Subscription of the latest countdown, kept so onDestroy can dispose of it.
     */
    private Disposable disposable;
    /**
     * Starts true, and this current value is passed to Helper.setPwdVisible before it is flipped.
     */
    private boolean isPwdVisible = true;
    /**
     * Code mode ("2") until initData sets the real value.
     */
    private String loginType = "2";

    public static LoginFragment newInstance(String type) {
        Bundle args = new Bundle();

        LoginFragment fragment = new LoginFragment();
        args.putString(LOGIN_TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getArguments() is read without a null check here.
        if (PASSWORD_LOGIN.equals(getArguments().getString(LOGIN_TYPE_KEY))) {
            etPwd.setHint(getString(R.string.text_input_pwd));
            tvSendCode.setVisibility(View.GONE);
            loginType = "1";
        } else {
            etPwd.setHint(getString(R.string.text_input_code));
            ivIsVisible.setVisibility(View.GONE);
            loginType = "2";
            ivPwdCode.setImageResource(R.drawable.user_verify);
        }

        // Links the login button to the phone and password/code inputs through the helper.
        Helper.rxBindingTextView(context, btnLogin, etPhone, etPwd);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public LoginP newP() {
        return new LoginP();
    }


    @OnClick({R.id.btn_login, R.id.iv_isVisible, R.id.tv_regular, R.id.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The text of etPwd is passed as both the second and the third argument, and loginType
            // ("1" or "2") goes with it.
            case R.id.btn_login:
                //请求登录服务器数据
                getP().postLogin(etPhone.getText().toString(), etPwd.getText().toString(), etPwd.getText().toString(), loginType);
                break;
            case R.id.iv_isVisible:
                //控制密码是否可见
                if (isPwdVisible) {
                    // Both branches pass the flag as it was before the tap, then flip it, so the
                    // helper always sees the previous state.
                    Helper.setPwdVisible(etPwd, ivIsVisible, isPwdVisible);
                    isPwdVisible = false;
                } else {
                    Helper.setPwdVisible(etPwd, ivIsVisible, isPwdVisible);
                    isPwdVisible = true;
                }
                break;
            case R.id.tv_regular:
                showTs("规则");
                break;
            case R.id.tv_send_code:
                sendCode();
                break;
        }

    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        // An empty phone number only shows a toast, and no code is requested.
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showTs(getString(R.string.text_input_phone));
        } else {
            // interval emits 0, 1, 2, ... with the first value at once, take(61) stops after
            // 0..60, and map turns these into 60 down to 0, so the countdown lasts about 60
            // seconds.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(61)
                    .map(aLong -> 60 - aLong)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {

                        @Override
                        public void onSubscribe(Disposable d) {
                            // The code request goes out once, at subscription time, before the
                            // first tick arrives.
                            disposable = d;
                            getP().postCode(etPhone.getText().toString());
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Values 60 down to 1 disable the text and show the remaining seconds,
                            // for example "58" followed by text_second on the third tick; the
                            // final 0 is skipped and onComplete takes over.
                            if (aLong >= 1) {
                                tvSendCode.setEnabled(false);
                                tvSendCode.setText(aLong + getString(R.string.text_second));
                                tvSendCode.setTextColor(getResources().getColor(R.color.color_888888));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            // Runs after the value 0 and restores the enabled state, the send-code
                            // label and the theme color.
                            tvSendCode.setEnabled(true);
                            tvSendCode.setText(getString(R.string.text_send_code));
                            tvSendCode.setTextColor(getResources().getColor(R.color.color_theme));
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending ticks, so no callback updates the views after the fragment is
        // destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
