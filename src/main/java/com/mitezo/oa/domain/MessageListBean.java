/*
 * A list of MessageBean plus total_num, which is kept as a string; nothing ties it to the list's
 * size.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class MessageListBean extends BaseBean {

    private List<MessageBean> list;
    private String total_num;

    public List<MessageBean> getList() {
        return list;
    }

    public String getTotal_num() {
        return total_num;
    }
}
