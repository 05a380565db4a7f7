/*
 * Loads the intent-product data for CrmProductActivity with a single Retrofit call made outside
 * the shared HttpRequest service. A loading dialog is shown before the request is queued and
 * dismissed in both the success and the failure callback, and the parsed response body is handed
 * to the view's fillData.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmProductBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.ui.activity.crm.CrmProductActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmProductP extends BasePresenter<CrmProductActivity> {

    public void getIntentProduct() {
        getV().showLoadingDialog();
        // A new Retrofit instance and ApiService are built on every call, for the host that
        // Constants.host resolves.
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("http://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmProductBean> call = service.getIntentProduct();
        call.enqueue(new Callback<CrmProductBean>() {
            @Override
            public void onResponse(Call<CrmProductBean> call, Response<CrmProductBean> response) {
                getV().dismissLoadingDialog();
                if (response != null) {
                    // Retrofit gives a null body for non-2xx responses, and that null reaches
                    // fillData as it is.
                    getV().fillData(response.body());
                }

            }

            @Override
            public void onFailure(Call<CrmProductBean> call, Throwable t) {
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });


    }

}
