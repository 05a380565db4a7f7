/*
 * Runs a password change for its activity. postCode asks the server for a code for a mobile number
 * and then tells the activity to show its mobile text. postUpdatePwd sends the new password with
 * that code and posts a KillSelfEvent on the shared bus when it succeeds. Nothing here enforces
 * the order of the two calls.
 */
package com.mitezo.oa.ui.presenter.center.setting;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.event.KillSelfEvent;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.center.setting.UpdatePwdActivity;

public class UpdatePwdP extends BasePresenter<UpdatePwdActivity> {

    /**
     * Unlike UpdateMobileP.postCode, mobile is not final here and showMobileText takes no
     * argument, since the subscriber never reads mobile.
     */
    public void postCode(String mobile) {
        HttpRequest.getApiService().postCode(mobile)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean o) {
                        getV().showMobileText();
                    }
                });
    }

    public void postUpdatePwd(String password, String code) {
        HttpRequest.getApiService().postUpdatePwd(password, code)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean o) {
                        // This is the same event UpdateMobileP posts, so both flows end through
                        // whichever KillSelfEvent subscribers are registered.
                        BusProvider.getBus().post(new KillSelfEvent());
                    }
                });
    }
}
