/*
 * Requests the current user's info for the collection activity through the shared API service,
 * with the same loading and lifecycle transformers that the other presenters apply.
 */
package com.mitezo.oa.ui.presenter.center.collect;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.UserInfoBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.center.collect.MyCollectActivity;

public class MyCollectP extends BasePresenter<MyCollectActivity> {

    public void getUserInfo() {
        // This is the same no-argument endpoint CenterP calls, but nothing here writes to
        // UserInfoManager.
        HttpRequest.getApiService().getUserInfo()
                .compose(noShowLoadingDialog(UserInfoBean.class))
                .compose(getV().<UserInfoBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<UserInfoBean>(getV(), true) {
                    @Override
                    public void onSuccess(UserInfoBean o) {

                    }
                });
    }
}
