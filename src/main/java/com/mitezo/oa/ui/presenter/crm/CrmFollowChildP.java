/*
 * Loads CRM follow-up records for CrmFollowChildFragment, passing the caller's parameter map to
 * getFollowList unchanged and handing the response to the view's fillData.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmFollowListBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.fragment.crm.CrmFollowChildFragment;

import java.util.Map;

public class CrmFollowChildP extends BasePresenter<CrmFollowChildFragment> {

    /**
     * isShowLoadingDialog picks between the base presenter's showLoadingDialog and
     * noShowLoadingDialog transformers for this one request.
     */
    public void getFollowList(Map<String, Object> paramsMap, boolean isShowLoadingDialog) {
        HttpRequestCrm.getApiService()
                .getFollowList(paramsMap)
                .compose(isShowLoadingDialog ? showLoadingDialog(CrmFollowListBean.class) : noShowLoadingDialog(CrmFollowListBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmFollowListBean>(getV(), true) {
                    @Override
                    public void onSuccess(CrmFollowListBean followListBean) {
                        getV().fillData(followListBean);
                    }
                });
    }
}
