/*
 * Supplies the first create-client screen with its dynamic info and the list of client levels.
 * getDynamicInfo uses a raw Retrofit callback. getClientLevel uses an Rx chain with XApi's
 * transformer and scheduler and no lifecycle binding. Each method opens the activity's dialog
 * before its request and closes it on both success and failure, so the two dialogs are managed
 * independently.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmCreateClientBean;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientReportActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmCreateClientReportP extends BasePresenter<CrmCreateClientReportActivity> {

    public void getDynamicInfo() {
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmCreateClientBean> call = service.getCreateClientDynamicInfo();
        call.enqueue(new Callback<CrmCreateClientBean>() {
            @Override
            public void onResponse(Call<CrmCreateClientBean> call, Response<CrmCreateClientBean> response) {
                getV().dismissLoadingDialog();
                // A null body, as from a non-2xx response, is still passed to fillData.
                if (response != null) {
                    getV().fillData(response.body());
                }
            }

            @Override
            public void onFailure(Call<CrmCreateClientBean> call, Throwable t) {
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

    public void getClientLevel() {
        getV().showLoadingDialog();
        HttpRequestCrm.getApiService().getCreateClientLevel()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CrmJsonElementBean>() {
                    @Override
                    public void onSuccess(CrmJsonElementBean clientTypeBean) {
                        getV().dismissLoadingDialog();
                        // The dialog is dismissed before the level data is filled, matching the
                        // order used on the failure path.
                        getV().fillClientLevel(clientTypeBean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        // Calling super first keeps the base subscriber's error handling before
                        // the dialog is closed.
                        super.onFail(error);
                        getV().dismissLoadingDialog();
                    }
                });
    }
}
