/*
 * Loads the CRM intent list for CrmIntentListFragment from a caller-built parameter map and passes
 * the response to the view's fillData.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmClientIntentListBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.fragment.crm.CrmIntentListFragment;

import java.util.Map;

public class CrmIntentListP extends BasePresenter<CrmIntentListFragment> {

    /**
     * Runs through noShowLoadingDialog and overrides only onSuccess, leaving errors to
     * ApiSubscriber.
     */
    public void getIntentList(Map<String, Object> paramsMap) {
        HttpRequestCrm.getApiService()
                .getIntentList(paramsMap)
                .compose(noShowLoadingDialog(CrmClientIntentListBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmClientIntentListBean>(getV(), true) {
                    @Override
                    public void onSuccess(CrmClientIntentListBean clientIntentListBean) {
                        getV().fillData(clientIntentListBean);
                    }
                });
    }

}
