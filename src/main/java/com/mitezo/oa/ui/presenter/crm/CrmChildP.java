/*
 * Loads either the client list or the intent list for a CRM list fragment and passes the parsed
 * result to the fragment's fillData. The caller picks the endpoint with type and supplies the
 * request parameters as a map. Both branches use the same loading-dialog choice, the same
 * lifecycle binding and the same success callback.
 */
package com.mitezo.oa.ui.presenter.crm;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.CrmClientIntentListBean;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.fragment.crm.CrmChildFragment;

import java.util.Map;

public class CrmChildP extends BasePresenter<CrmChildFragment> {

    /**
     * Type "1" requests the client list and "2" the intent list. Any other value, including null,
     * sends no request, and the fragment then gets no callback. paramsMap must be non-null because
     * its toString is logged before any check.
     */
    public void getClientIntentList(String type, Map<String, Object> paramsMap, boolean isShowLoading) {

        XLog.e("提交的参数---》" + paramsMap.toString());

        if (TextUtils.equals("1", type)) {

            HttpRequestCrm.getApiService().getClientList(paramsMap)
                    .compose(isShowLoading ? showLoadingDialog(CrmClientIntentListBean.class) : noShowLoadingDialog(CrmClientIntentListBean.class))
                    .compose(getV().bindToLifecycle())
                    .subscribe(new ApiSubscriber<CrmClientIntentListBean>(getV(), true) {
                        @Override
                        public void onSuccess(CrmClientIntentListBean crmClientIntentListBean) {
                            getV().fillData(crmClientIntentListBean);
                        }
                    });

        } else if (TextUtils.equals("2", type)) {

            HttpRequestCrm.getApiService().getIntentList(paramsMap)
                    .compose(isShowLoading ? showLoadingDialog(CrmClientIntentListBean.class) : noShowLoadingDialog(CrmClientIntentListBean.class))
                    .compose(getV().bindToLifecycle())
                    .subscribe(new ApiSubscriber<CrmClientIntentListBean>(getV(), true) {
                        @Override
                        public void onSuccess(CrmClientIntentListBean crmClientIntentListBean) {
                            getV().fillData(crmClientIntentListBean);
                        }
                    });

        }
    }
}
