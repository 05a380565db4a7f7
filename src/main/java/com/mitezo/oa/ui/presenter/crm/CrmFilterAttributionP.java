/*
 * Feeds the attribution filter screen with either colleagues or departments. Both methods take the
 * same pageSn and isAll arguments, expect the same response type and pass its data to the same
 * fillData. The activity therefore cannot tell from the callback which list arrived and must track
 * which method it called. Each request shows the loading dialog and dismisses it on response or
 * failure.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmFilterAttributionBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.ui.activity.crm.CrmFilterAttributionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmFilterAttributionP extends BasePresenter<CrmFilterAttributionActivity> {

    /**
     * pageSn and isAll are passed straight through as strings, with no paging arithmetic or
     * defaults in this presenter.
     */
    public void getColleagueList(String pageSn, String isAll) {
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmFilterAttributionBean> call = service.getFilterColleagues(pageSn, isAll);
        call.enqueue(new Callback<CrmFilterAttributionBean>() {
            @Override
            public void onResponse(Call<CrmFilterAttributionBean> call, Response<CrmFilterAttributionBean> response) {
                getV().dismissLoadingDialog();
                // Both checks are needed because a non-2xx response has a null body, and calling
                // getData on it would throw.
                if (response!=null&&response.body()!=null){
                    getV().fillData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<CrmFilterAttributionBean> call, Throwable t) {
                // The error message is shown before the dialog closes, and the list keeps whatever
                // it held before.
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

    /**
     * This mirrors getColleagueList except for the endpoint, so a change to paging or error
     * handling must be made in both methods.
     */
    public void getDepartmentList(String pageSn, String isAll){
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmFilterAttributionBean> call = service.getFilterDepartments(pageSn, isAll);
        call.enqueue(new Callback<CrmFilterAttributionBean>() {
            @Override
            public void onResponse(Call<CrmFilterAttributionBean> call, Response<CrmFilterAttributionBean> response) {
                // The dialog closes before the body check so that an empty response does not leave
                // it open.
                getV().dismissLoadingDialog();
                if (response != null&&response.body()!=null) {
                    getV().fillData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<CrmFilterAttributionBean> call, Throwable t) {
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

}
