/*
 * Fetches one client's detail for a given employee through a plain Retrofit call and passes the
 * body to the fragment. The Retrofit service is built on each call and answered through enqueue
 * callbacks. No loading dialog or lifecycle binding is applied.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmClientDetailBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.ui.fragment.crm.CrmClientDetailFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmClientDetailP extends BasePresenter<CrmClientDetailFragment> {

    public void getClientDetailInfo(String customerId, String employeeId) {
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmClientDetailBean> call = service.getClientDetailInfo(customerId, employeeId);
        call.enqueue(new Callback<CrmClientDetailBean>() {
            @Override
            public void onResponse(Call<CrmClientDetailBean> call, Response<CrmClientDetailBean> response) {
                // Retrofit also delivers non-2xx responses here, and their body() is null, so
                // fillData can receive null.
                if (response != null) {
                    getV().fillData(response.body());
                }
            }

            @Override
            public void onFailure(Call<CrmClientDetailBean> call, Throwable t) {
                // Network and conversion failures end here, and only their message reaches the
                // view through showTs.
                getV().showTs(t.getMessage());
            }
        });
    }

}
