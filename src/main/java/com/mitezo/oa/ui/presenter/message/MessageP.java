/*
 * Loads the message list for MessageFragment in one request with no loading dialog, bound to the
 * fragment's lifecycle, and passes the parsed MessageListBean to setMessageList.
 */
package com.mitezo.oa.ui.presenter.message;

import cn.droidlover.xdroidmvp.net.ApiSubscriber;

import com.mitezo.oa.base.BasePresenter;
import com.mitezo.oa.domain.MessageListBean;
import com.mitezo.oa.net.HttpRequest;
import com.mitezo.oa.ui.fragment.message.MessageFragment;

public class MessageP extends BasePresenter<MessageFragment> {

    public void getMessageList() {
        HttpRequest.getApiService().getMessageList().compose(this.<MessageListBean>noShowLoadingDialog(MessageListBean.class))
                .compose(getV().<MessageListBean>bindToLifecycle())
                .subscribe(new ApiSubscriber<MessageListBean>(getV(), true, false) {
                    @Override
                    public void onSuccess(MessageListBean messageListBean) {
                        // The whole list arrives in one response, and no paging parameter is sent.
                        getV().setMessageList(messageListBean);
                    }
                });
    }

}
