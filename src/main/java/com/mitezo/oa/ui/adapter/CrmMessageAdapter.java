/*
 * Fills notice-message rows for BaseQuickAdapter: convert writes title, content, sender nickname
 * and creation time, then picks the read-state icon.
 */
package com.mitezo.oa.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitezo.oa.R;
import com.mitezo.oa.domain.NoticeMessageBean;

import java.util.List;

public class CrmMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {
    public CrmMessageAdapter(List<NoticeMessageBean> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeMessageBean item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent()).setText(R.id.tv_nickname, item.getNickname()).setText(R.id.tv_create_time, item.getCreate_time());
        // Only an is_read of exactly "0" gives the unread icon; any other value, null included,
        // shows the read icon.
        helper.setBackgroundRes(R.id.iv_is_read, TextUtils.equals(item.getIs_read(), "0") ? R.drawable.news_unread : R.drawable.news_already);
    }
}
