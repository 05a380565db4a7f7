/*
 * Fetches org data for one departmentId and gives the full DepartmentOrgBean to the activity's
 * fillData. It uses the same loading and lifecycle steps as ColleagueOrgP, but a different
 * endpoint and bean.
 */
package com.mitezo.oa.ui.presenter.center.contacts;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.DepartmentOrgBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.center.contacts.DepartmentOrgActivity;

public class DepartmentOrgP extends BasePresenter<DepartmentOrgActivity> {

    public void doDepartmentOrgList(String departmentId) {
        // The departmentId is forwarded as is, so the caller alone decides which department's data
        // is requested.
        HttpRequest.getApiService().getDepartmentOrgList(departmentId)
                .compose(showLoadingDialog(DepartmentOrgBean.class))
                .compose(getV().<DepartmentOrgBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DepartmentOrgBean>(getV(), true) {
                    @Override
                    public void onSuccess(DepartmentOrgBean o) {
                        getV().fillData(o);
                    }
                });
    }
}
