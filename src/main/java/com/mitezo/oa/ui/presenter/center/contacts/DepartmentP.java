/*
 * Loads the department list, with no arguments, for the department fragment and passes the whole
 * DepartmentListBean to its fillData.
 */
package com.mitezo.oa.ui.presenter.center.contacts;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.DepartmentListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.center.contacts.DepartmentFragment;

public class DepartmentP extends BasePresenter<DepartmentFragment> {

    public void doDepartmentList() {
        // This uses showLoadingDialog, unlike the user-info presenters here, which use
        // noShowLoadingDialog.
        HttpRequest.getApiService().getDepartmentList()
                .compose(showLoadingDialog(DepartmentListBean.class))
                .compose(getV().<DepartmentListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<DepartmentListBean>(getV(), true) {
                    @Override
                    public void onSuccess(DepartmentListBean o) {
                        getV().fillData(o);
                    }
                });
    }
}
