/*
 * Supplies the option lists for CrmMultiSelectActivity: brands, products and achievements, each
 * loaded by its own method and delivered to a matching fill method on the view. The brand list
 * goes through the Rx pipeline with XApi's transformer and scheduler. Products and achievements
 * each build an ApiService from XApi's Retrofit and use an enqueued Call. Every method shows the
 * loading dialog first and dismisses it in each of its callbacks, and the class keeps no fields
 * shared between them.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmJsonElementBean;
import com.mitezo.oa.domain.CrmProductBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.activity.crm.CrmMultiSelectActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmMultiSelectP extends BasePresenter<CrmMultiSelectActivity> {

    /**
     * Uses XApi's transformers directly, so there is no lifecycle binding. The dialog is shown
     * here and dismissed in onSuccess or onFail.
     */
    public void getBrandList() {
        getV().showLoadingDialog();
        HttpRequestCrm.getApiService()
                .getCrmBrandList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CrmJsonElementBean>() {
                    @Override
                    public void onSuccess(CrmJsonElementBean clientTypeBean) {
                        getV().dismissLoadingDialog();
                        getV().fillBrandData(clientTypeBean);
                    }

                    @Override
                    protected void onFail(NetError error) {
                        super.onFail(error);
                        getV().dismissLoadingDialog();
                    }
                });
    }

    public void getProductList() {
        getV().showLoadingDialog();
        // A Retrofit for the configured host is obtained from XApi on each call, and a fresh
        // ApiService is created from it.
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmProductBean> call = service.getCrmProductList();
        call.enqueue(new Callback<CrmProductBean>() {

            @Override
            public void onResponse(Call<CrmProductBean> call, Response<CrmProductBean> response) {
                getV().dismissLoadingDialog();
                // onResponse also runs for non-2xx statuses, where body() is null, so
                // fillProductData may be given null.
                if (null != response) {
                    getV().fillProductData(response.body());
                }
            }

            @Override
            public void onFailure(Call<CrmProductBean> call, Throwable t) {
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

    public void getCrmAchievementList() {
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        // Achievements share the CrmProductBean response type with products but are delivered to
        // fillAchievementData instead.
        Call<CrmProductBean> call = service.getCrmAchievementList();
        call.enqueue(new Callback<CrmProductBean>() {

            @Override
            public void onResponse(Call<CrmProductBean> call, Response<CrmProductBean> response) {
                getV().dismissLoadingDialog();
                if (null != response) {
                    getV().fillAchievementData(response.body());
                }
            }

            @Override
            public void onFailure(Call<CrmProductBean> call, Throwable t) {
                // The throwable's message is shown before the dialog is dismissed, and the view
                // receives no data on this path.
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

}
