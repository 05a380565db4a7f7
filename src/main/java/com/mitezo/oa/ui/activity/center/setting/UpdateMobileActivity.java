/*
 * Lets the user change the phone number: type a new number, request a code, then submit number and
 * code to the presenter. Helper.rxBindingTextView ties the save button to both inputs. Requesting
 * a code starts a countdown that disables the send label, and the code request itself is sent from
 * the countdown's onSubscribe. showMobileText is the hook that displays where the code went.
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
import com.mitezo.oa.ui.presenter.center.setting.UpdateMobileP;
import com.mitezo.oa.uitils.Helper;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class UpdateMobileActivity extends BaseActivity<UpdateMobileP> {

    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.text_modify_mobile));
        Helper.rxBindingTextView(this, mBtnSave, mEtCode, mEtMobile);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_mobile;
    }

    @Override
    public UpdateMobileP newP() {
        return new UpdateMobileP();
    }

    @OnClick({R.id.tv_send_code, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                String mobile = mEtMobile.getText().toString();
                // An empty number stops here, so neither the countdown nor the request starts.
                if (TextUtils.isEmpty(mobile)) {
                    showTs("输入手机号码");
                    return;
                }
                sendCode();
                break;
            case R.id.btn_save:
                // Sends the fields as typed; this method makes no local check on them.
                getP().postUpdateMobile(mEtMobile.getText().toString(), mEtCode.getText().toString());
                break;
        }
    }

    public void showMobileText(String mobile){
        mTvMobile.setText(getString(R.string.text_code_send_to)+mobile);
    }

    public static void launchUpdatePhoneActivity(Activity activity) {
        Router.newIntent(activity)
                .to(UpdateMobileActivity.class)
                .launch();
    }

    /**
     * 发送验证码
     */
    private void sendCode(){
        // interval ticks every second from 0; take(61) keeps ticks 0 to 60, and map turns them
        // into 60 down to 0 (tick 0 → 60, tick 59 → 1, tick 60 → 0). bindUntilEvent ends the
        // stream at DESTROY so it never touches views of a destroyed activity.
        Observable.interval(0,1,TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> 60 - aLong)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request is sent once per countdown, at subscription, before the
                        // first tick; repeat taps are blocked only by disabling the label in
                        // onNext.
                        getP().postCode(mEtMobile.getText().toString());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The value 0 is skipped, so "1" is the last number shown before
                        // onComplete restores the send text.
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
                        // Runs after the tick that maps to 0 and re-enables sending.
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText(getString(R.string.text_send_code));
                        tvSendCode.setTextColor(getResources().getColor(R.color.color_theme));

                    }
                });
    }
}
