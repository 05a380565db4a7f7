/*
 * Loads one page of notice messages of a given type for NoticeMessageFragment, with no loading
 * dialog and bound to the fragment's lifecycle, and passes the result to setNoticeMsgList.
 */
package com.mitezo.oa.ui.presenter.message;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.NoticeMessageListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.message.NoticeMessageFragment;

public class NoticeMessageP extends BasePresenter<NoticeMessageFragment> {

    public void getNoticeMsgList(String type, int pageNo) {
        // Only type and pageNo are sent. Unlike the CRM lists, no page size is passed from here.
        HttpRequest.getApiService().getNoticeMsgList(type, pageNo)
                .compose(this.<NoticeMessageListBean>noShowLoadingDialog(NoticeMessageListBean.class))
                .compose(getV().<NoticeMessageListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<NoticeMessageListBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(NoticeMessageListBean noticeMessageListBean) {
                        getV().setNoticeMsgList(noticeMessageListBean);
                    }
                });
    }
}
