/*
 * Requests getCreateClientType and passes the response to CrmFragment's filterData after logging
 * its data.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.fragment.crm.CrmFragment;

public class CrmP extends BasePresenter<CrmFragment> {
    /**
     * Uses XApi's transformer and scheduler directly, with no loading dialog, no lifecycle binding
     * and no onFail override, so failures are left to ApiSubscriber's defaults.
     */
    public void getClientType() {
        HttpRequestCrm.getApiService()
                .getCreateClientType()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CrmJsonElementBean>() {
                    @Override
                    public void onSuccess(CrmJsonElementBean clientTypeBean) {
                        XLog.e("客户类型--->" + clientTypeBean.getData());
                        getV().filterData(clientTypeBean);
                    }
                });
    }
}
