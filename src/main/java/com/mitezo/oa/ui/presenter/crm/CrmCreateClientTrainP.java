/*
 * Submits the create-client data from the train screen. On success it finishes the report, detail
 * and train activities, which closes every screen of the flow. The parameter map is serialized to
 * JSON for both the log and the request body. Server failures and stream errors additionally show
 * a toast with their message.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.manager.ActivityManager;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientDetailActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientReportActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientTrainActivity;
import com.mitezo.oa.uitils.GsonUtils;
import com.mitezo.oa.uitils.ToastUtils;

import java.util.Map;

public class CrmCreateClientTrainP extends BasePresenter<CrmCreateClientTrainActivity> {

    public void postCreateClientInfo(Map<String, Object> paramsMap) {
        XLog.e("提交创建客户参数--->" + GsonUtils.toJson(paramsMap));
        // The request body is the JSON string built from paramsMap, not the map itself.
        HttpRequestCrm.getApiService().postCreateClientInfo(GsonUtils.toJson(paramsMap))
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        // The screens are finished from the earliest to the current one. This
                        // stops any of them from reappearing as the next one closes.
                        ActivityManager.getActivityManager().finishActivity(CrmCreateClientReportActivity.class);
                        ActivityManager.getActivityManager().finishActivity(CrmCreateClientDetailActivity.class);
                        ActivityManager.getActivityManager().finishActivity(CrmCreateClientTrainActivity.class);
                    }

                    // The toast is shown in addition to the base subscriber's error handling.
                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        ToastUtils.show(getV(), error.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError handles exceptions reaching the subscriber directly, which is
                        // separate from the NetError path. super runs first so the base handling
                        // still applies before the toast.
                        super.onError(e);
                        ToastUtils.show(getV(), e.getMessage());
                    }
                });
    }
}
