/*
 * Loads the poster list behind a loading dialog and passes it to MyPosterActivity.fillData, with
 * the request tied to the activity's lifecycle.
 */
package com.mitezo.oa.ui.presenter.apply;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.MyPosterBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.apply.MyPosterActivity;

public class MyPosterP extends BasePresenter<MyPosterActivity> {
    public void getMyPosterList() {
        HttpRequest.getApiService()
                .getMyPosterList()
                .compose(showLoadingDialog(MyPosterBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<MyPosterBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(MyPosterBean myPosterBean) {
                        getV().fillData(myPosterBean);
                    }


                });
    }
}
