/*
 * Submits the edited profile fields in a single request and reports success back to the activity
 * through its onSuccess.
 */
package com.mitezo.oa.ui.presenter.center.setting;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.center.setting.UpdatePersonalInfoActivity;

public class UpdatePersonalInfoP extends BasePresenter<UpdatePersonalInfoActivity> {

    /**
     * All eight strings go to the API in the same order as the parameters, mobile and validateCode
     * included; no checks are made on them here.
     */
    public void postUpdateInfo(String mobile, String validateCode, String tel, String email, String qq, String wechat, String birthday, String avatar) {
        HttpRequest.getApiService().postUpdateInfo(mobile, validateCode, tel, email, qq, wechat, birthday, avatar)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean o) {
                        // The NullBean response is passed to the activity unchanged.
                        getV().onSuccess(o);
                    }
                });
    }
}
