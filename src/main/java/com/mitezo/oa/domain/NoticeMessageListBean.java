/*
 * A BaseBean carrying a list of NoticeMessageBean entries; the list stays null unless filled in.
 */
package com.mitezo.oa.domain;

import com.mitezo.oa.base.BaseBean;

import java.util.List;

public class NoticeMessageListBean extends BaseBean {

    private List<NoticeMessageBean> list;

    public List<NoticeMessageBean> getList() {
        return list;
    }
}
