/*
 * Serves CrmIntentDetailFragment with two independent loads. getContactAdd fetches contact data
 * through a plain Retrofit Call and hands it to createContactView. getIntentDetailInfo fetches the
 * intent detail through the Rx pipeline and hands it to fillData.
 */
package com.mitezo.oa.ui.presenter.crm;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmContactAddBean;
import com.mitezo.oa.domain.CrmIntentDetailBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.ui.fragment.crm.CrmIntentDetailFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmIntentDetailP extends BasePresenter<CrmIntentDetailFragment> {

    public void getContactAdd(String contactId) {
        // The dialog is managed by hand because this path uses enqueue rather than the base
        // presenter's transformers; both callbacks dismiss it.
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        Call<CrmContactAddBean> call = service.getContactAdd(contactId);
        call.enqueue(new Callback<CrmContactAddBean>() {
            @Override
            public void onResponse(Call<CrmContactAddBean> call, Response<CrmContactAddBean> response) {
                getV().dismissLoadingDialog();
                // Retrofit calls onResponse for any HTTP status, and for a non-2xx status body()
                // is null, so createContactView can receive null.
                if (null != response) {
                    getV().createContactView(response.body());
                }
            }

            @Override
            public void onFailure(Call<CrmContactAddBean> call, Throwable t) {
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

    public void getIntentDetailInfo(String intentId) {
        HttpRequestCrm.getApiService()
                .getIntentDetail(intentId)
                .compose(noShowLoadingDialog(CrmIntentDetailBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<CrmIntentDetailBean>() {
                    @Override
                    public void onSuccess(CrmIntentDetailBean detailBean) {
                        getV().fillData(detailBean);
                    }
                });
    }
}
