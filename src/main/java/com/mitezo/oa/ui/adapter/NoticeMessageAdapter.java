/*
 * Shows notice messages as rows with title, body, sender nickname, creation time and a read-state
 * icon. Tapping a row opens the notice's detail page in a web view, with the address built from
 * the notice id and the user's token.
 */
package com.mitezo.oa.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.NoticeMessageBean;

import java.util.List;

public class NoticeMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {
    public NoticeMessageAdapter(List<NoticeMessageBean> data) {
        super(R.layout.item_notice_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeMessageBean item) {
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent()).setText(R.id.tv_nickname, item.getNickname()).setText(R.id.tv_create_time, item.getCreate_time());
        // Only an is_read value of exactly "0" counts as unread. Null, "1" or any other value
        // shows the already-read icon.
        if (TextUtils.equals(item.getIs_read(), "0")) {
            helper.setBackgroundRes(R.id.iv_is_read, R.drawable.news_unread);
        } else {
            helper.setBackgroundRes(R.id.iv_is_read, R.drawable.news_already);
        }
        helper.addOnClickListener(R.id.ll_item);
        setOnItemChildClickListener((adapter, view, position) -> {
            // The bean is fetched from mData by position when clicked, not captured from this
            // bind, so it reflects the list's contents at click time.
            NoticeMessageBean noticeMessageBean = mData.get(position);
            switch (view.getId()) {
                case R.id.ll_item:
                    BaseWebViewActivity.launchBaseWebViewActivity((Activity) mContext, String.format("https://app.example/bulletin_detail/%s/2/%s", noticeMessageBean.getNotice_id(), UserInfoManager.getToken()));
                    break;
                default:
                    break;
            }
        });
    }
}
