/*
 * Loads the region list for the create-client region picker through a direct Retrofit call. The
 * activity's loading dialog is shown while the request runs, and only the data field of the
 * response reaches the view.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmFilterAddressBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientRegionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmCreateClientRegionP extends BasePresenter<CrmCreateClientRegionActivity> {

    public void getRegions() {
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmFilterAddressBean> call = service.getFilterAddress();
        call.enqueue(new Callback<CrmFilterAddressBean>() {
            @Override
            public void onResponse(Call<CrmFilterAddressBean> call, Response<CrmFilterAddressBean> response) {
                getV().dismissLoadingDialog();
                // The body is null for non-2xx or empty responses. Checking it avoids a
                // NullPointerException on getData, and in that case the view simply receives
                // nothing.
                if (response != null && response.body() != null) {
                    getV().fillData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<CrmFilterAddressBean> call, Throwable t) {
                // A failure only closes the dialog. No message is shown and fillData is not
                // called, so the picker stays empty.
                getV().dismissLoadingDialog();
            }
        });
    }
}
