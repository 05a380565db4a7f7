/*
 * Runs a two-step mobile change for its activity. postCode requests a code for a number and, on
 * success, shows that number. postUpdateMobile then sends the number with the code and, on
 * success, posts a KillSelfEvent on the shared bus. Nothing here forces postCode to run before
 * postUpdateMobile.
 */
package com.mitezo.oa.ui.presenter.center.setting;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.event.KillSelfEvent;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.center.setting.UpdateMobileActivity;

public class UpdateMobileP extends BasePresenter<UpdateMobileActivity> {

    /**
     * mobile is final because the anonymous subscriber reads it inside onSuccess.
     */
    public void postCode(final String mobile) {
        HttpRequest.getApiService().postCode(mobile)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean o) {
                        getV().showMobileText(mobile);
                    }
                });
    }

    public void postUpdateMobile(String mobile, String code) {
        // This calls the two-argument postUpdateInfo overload, the same method name
        // UpdatePersonalInfoP calls with eight arguments.
        HttpRequest.getApiService().postUpdateInfo(mobile, code)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().<NullBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean o) {
                        // The event goes to the global bus rather than to getV(), so every
                        // subscriber registered for KillSelfEvent receives it.
                        BusProvider.getBus().post(new KillSelfEvent());
                    }
                });
    }
}
