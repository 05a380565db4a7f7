/*
 * Fetches CRM notice lists for CrmMessageFragment, with one method for the examine list and one
 * for the daily list. Both page through the server with a fixed page size of 10, run without a
 * loading dialog, are bound to the fragment's lifecycle, and pass each page to the same fillData
 * method.
 */
package com.mitezo.oa.ui.presenter.message;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.NoticeMessageListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.message.CrmMessageFragment;

public class CrmMessageP extends BasePresenter<CrmMessageFragment> {

    public void getExamineMsgList(String status, int pageNo) {
        // pageNo is passed through unchanged and the page size is fixed at 10. Only the requested
        // page is delivered, and fillData receives it without any merging here.
        HttpRequest.getApiService().getCrmExamineMsgList(status, pageNo, 10)
                .compose(noShowLoadingDialog(NoticeMessageListBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NoticeMessageListBean>(getV(), true) {
                    @Override
                    public void onSuccess(NoticeMessageListBean noticeMessageListBean) {
                        getV().fillData(noticeMessageListBean);
                    }

                });
    }

    public void getDailyMsgList(String status, int pageNo) {
        HttpRequest.getApiService().getCrmDailyMsgList(status, pageNo, 10)
                .compose(noShowLoadingDialog(NoticeMessageListBean.class))
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<NoticeMessageListBean>(getV(), true) {
                    @Override
                    public void onSuccess(NoticeMessageListBean noticeMessageListBean) {
                        getV().fillData(noticeMessageListBean);
                    }

                });
    }
}
