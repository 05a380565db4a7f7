/*
 * Gives the personal info activity two ways to load user info. With no argument, the response is
 * cached through UserInfoManager and then shown. With an employeeId, it is only shown. Both
 * overloads use the same transformers and the same subscriber setup.
 */
package com.mitezo.oa.ui.presenter.center.setting;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.center.setting.PersonalInfoActivity;

public class PersonalInfoP extends BasePresenter<PersonalInfoActivity> {

    public void getUserInfo() {
        HttpRequest.getApiService().getUserInfo()
                .compose(noShowLoadingDialog(UserInfoBean.class))
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(UserInfoBean o) {
                        // The save happens before setUserInfo, so the cache already holds this
                        // response by the time the activity renders it.
                        UserInfoManager.saveUserInfo(o);
                        getV().setUserInfo(o);
                    }
                });
    }

    /**
     * This overload skips the cache write, so a result fetched by id never replaces what the
     * no-argument overload stored.
     */
    public void getUserInfo(String employeeId) {
        HttpRequest.getApiService().getUserInfo(employeeId)
                .compose(noShowLoadingDialog(UserInfoBean.class))
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(UserInfoBean o) {
                        getV().setUserInfo(o);
                    }
                });
    }
}
