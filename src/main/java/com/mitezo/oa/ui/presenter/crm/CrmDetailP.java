/*
 * Loads the header data for the CRM detail screen, either for a client (looked up by id, customer
 * and employee) or for an intent (id only). Each result goes to its own fill method on the
 * activity. Both requests show the presenter's loading dialog and are bound to the activity's
 * lifecycle.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmClientHeadDetailBean;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.activity.crm.CrmDetailActivity;

public class CrmDetailP extends BasePresenter<CrmDetailActivity> {

    /**
     * All three identifiers are passed unchanged, and none are checked for null or empty values
     * before the request.
     */
    public void getClientDetailHead(String id, String customerId, String employeeId) {
        HttpRequestCrm.getApiService().getClientDetailHead(id, customerId, employeeId)
                .compose(showLoadingDialog(CrmClientHeadDetailBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmClientHeadDetailBean>(getV(), true) {
                    @Override
                    public void onSuccess(CrmClientHeadDetailBean crmClientHeadDetailBean) {
                        getV().fillClientData(crmClientHeadDetailBean);
                    }
                });
    }

    /**
     * Only the id is sent, and the result goes to fillIntentData rather than fillClientData, so
     * the two header kinds never overwrite each other.
     */
    public void getIntentDetailHead(String id) {
        HttpRequestCrm.getApiService().getIntentDetailHead(id)
                .compose(showLoadingDialog(CrmClientIntentBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmClientIntentBean>(getV(), true) {
                    @Override
                    public void onSuccess(CrmClientIntentBean crmClientIntentBean) {
                        getV().fillIntentData(crmClientIntentBean);
                    }
                });
    }
}
