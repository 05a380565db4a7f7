/*
 * Loads the work message list for WorkMessageActivity in a single unpaged request, with no loading
 * dialog and bound to the activity's lifecycle, and passes the result to setWorkMsgList.
 */
package com.mitezo.oa.ui.presenter.message;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.WorkMessageListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.activity.message.WorkMessageActivity;

public class WorkMessageP extends BasePresenter<WorkMessageActivity> {

    public void getWorkMsgList() {
        HttpRequest.getApiService().getWorkMsgList().compose(this.<WorkMessageListBean>noShowLoadingDialog(WorkMessageListBean.class))
                .compose(getV().<WorkMessageListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<WorkMessageListBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(WorkMessageListBean workMessageListBean) {
                        // The view is updated only on success; errors go to ApiSubscriber's own
                        // handling.
                        getV().setWorkMsgList(workMessageListBean);
                    }
                });
    }

}
