/*
 * Fetches colleague org data for one departmentId and gives the whole ColleagueOrgBean to the
 * activity's fillData, unlike the list presenters, which pass only getList().
 */
package com.mitezo.oa.ui.presenter.center.contacts;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.ColleagueOrgBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.center.contacts.ColleagueOrgActivity;

public class ColleagueOrgP extends BasePresenter<ColleagueOrgActivity> {

    public void doColleagueOrgList(String departmentId) {
        // departmentId is forwarded unchanged, and no null or empty check is made on it here.
        HttpRequest.getApiService().getColleagueOrgList(departmentId)
                .compose(showLoadingDialog(ColleagueOrgBean.class))
                .compose(getV().<ColleagueOrgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<ColleagueOrgBean>(getV(), true) {
                    @Override
                    public void onSuccess(ColleagueOrgBean o) {
                        getV().fillData(o);
                    }
                });
    }
}
