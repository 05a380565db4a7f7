/*
 * Backs the contact add and edit screen: it loads a contact's form data, saves edited fields and
 * deletes a contact. Loading uses a raw Retrofit callback with the activity's own loading dialog.
 * Saving and deleting go through Rx chains with the presenter's loading transformer, and on
 * success both close the activity.
 */
package com.mitezo.oa.ui.presenter.crm;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.net.ApiSubscriber;
import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.CrmContactAddBean;
import com.mitezo.oa.net.ApiService;
import com.mitezo.oa.net.HttpRequestCrm;
import com.mitezo.oa.net.NullBean;
import com.mitezo.oa.ui.activity.crm.CrmContactAddActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CrmContactAddP extends BasePresenter<CrmContactAddActivity> {

    public void getContactAdd(String id) {
        getV().showLoadingDialog();
        Retrofit retrofit = XApi.getInstance().getRetrofit(Constants.host("https://www.oa-server.example/"), true);
        ApiService service = retrofit.create(ApiService.class);
        // A null or empty id is sent as "0" instead of being omitted, so the request always
        // carries an id value.
        Call<CrmContactAddBean> call = service.getContactAdd(TextUtils.isEmpty(id) ? "0" : id);
        call.enqueue(new Callback<CrmContactAddBean>() {
            @Override
            public void onResponse(Call<CrmContactAddBean> call, Response<CrmContactAddBean> response) {
                // The dialog is dismissed before the null check so that it closes even when the
                // response is discarded.
                getV().dismissLoadingDialog();
                if (response != null) {
                    getV().fillData(response.body());
                }
            }

            @Override
            public void onFailure(Call<CrmContactAddBean> call, Throwable t) {
                // On failure the message is shown and then the dialog is closed, which leaves the
                // form open for another try.
                getV().showTs(t.getMessage());
                getV().dismissLoadingDialog();
            }
        });
    }

    public void postSaveContactAdd(Map<String, Object> paramsMap) {
        // paramsMap must be non-null because it is logged before the request is made.
        XLog.e("保存联系人参数--->" + paramsMap.toString());
        HttpRequestCrm.getApiService().postSaveContactAdd(paramsMap)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        // The activity is finished only after the server confirms the save, so a
                        // failed save leaves the entered data on screen.
                        getV().finish();
                    }
                });
    }

    /**
     * The id is sent as given. Unlike getContactAdd, an empty id is not replaced with "0".
     */
    public void postDeleteContact(String id) {
        HttpRequestCrm.getApiService().postDeleteContact(id)
                .compose(showLoadingDialog(NullBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NullBean>(getV(), true, true) {
                    @Override
                    public void onSuccess(NullBean nullBean) {
                        getV().finish();
                    }
                });
    }
}
