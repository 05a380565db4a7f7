/*
 * Presenter for the login fragment that sends two requests through the shared ApiService: one asks
 * the server to send a verification code to a mobile number, and the other logs in. Both pass
 * through the base presenter's showLoadingDialog transformer and are bound to the fragment's
 * lifecycle. A successful login stores the session, binds the push tag, and replaces the login
 * screen with the main screen.
 */
package com.mitezo.oa.ui.presenter.login;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.MainActivity;
import com.mitezo.oa.ui.fragment.login.LoginFragment;
import com.mitezo.oa.uitils.PushUtils;

public class LoginP extends BasePresenter<LoginFragment> {

    public void postCode(String mobile) {
        HttpRequest.getApiService().postCode(mobile).compose(this.<NullBean>showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {

                    }
                });
    }

    public void postLogin(String mobile, String password, String verCode, String loginType) {
        HttpRequest.getApiService().postLogin(mobile, password, verCode, loginType)
                .compose(this.<UserInfoBean>showLoadingDialog(UserInfoBean.class))
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        // The token and profile are stored, and the push tag is bound to the
                        // user's id, before the main screen is launched, so all of them are in
                        // place when it starts.
                        UserInfoManager.saveToken(userInfoBean.getAccess_token());
                        UserInfoManager.saveUserInfo(userInfoBean);
                        PushUtils.bindPushTag(userInfoBean.getId());
                        getV().getActivity().finish();
                        MainActivity.launchMainActivity(getV().getActivity());
                    }
                });
    }

}
