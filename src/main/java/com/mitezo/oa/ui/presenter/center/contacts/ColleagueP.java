/*
 * Loads colleagues for a given departmentId and passes the unwrapped list from the response, not
 * the bean itself, to the activity's fillData.
 */
package com.mitezo.oa.ui.presenter.center.contacts;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.ColleagueListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueActivity;

public class ColleagueP extends BasePresenter<ColleagueActivity> {

    public void doColleagueList(String departmentId) {
        // The lifecycle binding comes from the activity returned by getV(), so the result reaches
        // fillData only while that binding holds.
        HttpRequest.getApiService().getColleagueList(departmentId)
                .compose(showLoadingDialog(ColleagueListBean.class))
                .compose(getV().<ColleagueListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ColleagueListBean>(getV(), true) {
                    @Override
                    public void onSuccess(ColleagueListBean o) {
                        getV().fillData(o.getList());
                    }
                });
    }

}
