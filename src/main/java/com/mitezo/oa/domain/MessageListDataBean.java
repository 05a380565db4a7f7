/*
 * Wraps one MessageListBean under data, which reads as null until setData is called.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

public class MessageListDataBean extends BaseBean {

    private MessageListBean data;

    public MessageListBean getData() {
        return data;
    }

    public void setData(MessageListBean data) {
        this.data = data;
    }
}
