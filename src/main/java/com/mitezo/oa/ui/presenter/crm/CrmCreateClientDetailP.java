/*
 * Submits a new client record assembled on the create-client screens. The parameter map is
 * serialized to JSON with GsonUtils and sent as one string. On success the report and detail
 * activities are both closed through ActivityManager, which leaves the whole creation flow.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.manager.ActivityManager;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientDetailActivity;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientReportActivity;
import com.mitezo.oa.uitils.GsonUtils;

import java.util.Map;

public class CrmCreateClientDetailP extends BasePresenter<CrmCreateClientDetailActivity> {

    public void postCreateClientInfo(Map<String, Object> paramsMap) {
        // The map is serialized twice, once for the log and once for the request, so both show the
        // same JSON.
        XLog.e("提交创建客户参数--->" + GsonUtils.toJson(paramsMap));
        HttpRequestCrm.getApiService().postCreateClientInfo(GsonUtils.toJson(paramsMap))
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        // The earlier report screen is closed first and this detail screen second,
                        // because finishing the current activity alone would return the user to
                        // the report screen.
                        ActivityManager.getActivityManager().finishActivity(CrmCreateClientReportActivity.class);
                        ActivityManager.getActivityManager().finishActivity(CrmCreateClientDetailActivity.class);
                    }
                });
    }
}
