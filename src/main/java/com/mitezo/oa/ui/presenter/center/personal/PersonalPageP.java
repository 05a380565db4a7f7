/*
 * Loads one employee's user info by employeeId and shows it on the personal page activity. Unlike
 * the no-argument getUserInfo in CenterP and PersonalInfoP, the result is not saved to
 * UserInfoManager.
 */
package com.mitezo.oa.ui.presenter.center.personal;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.center.personal.PersonalPageActivity;

public class PersonalPageP extends BasePresenter<PersonalPageActivity> {
    public void getUserInfo(String employeeId) {
        // Uses the getUserInfo overload that takes an id, so the request is for the user named by
        // employeeId.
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
