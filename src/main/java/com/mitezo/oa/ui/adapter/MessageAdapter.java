/*
 * Binds message-category rows (cover, title, preview, time and an unread-count badge) from a list
 * of MessageBean and opens the matching screen when a row is tapped. The tap reads the bean at the
 * clicked position and branches on its module key. The key selects one of several message
 * activities, a web page whose address embeds the user's token, or nothing when the key is
 * unknown. Every launch casts the adapter context to Activity, so the list must be hosted inside
 * an Activity.
 */
package com.mitezo.oa.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.MessageBean;
import com.mitezo.oa.ui.activity.message.CrmMessageActivity;
import com.mitezo.oa.ui.activity.message.ExamineMessageActivity;
import com.mitezo.oa.ui.activity.message.NoticeMessageActivity;
import com.mitezo.oa.ui.activity.message.WorkMessageActivity;
import com.mitezo.oa.uitils.GlideUtil;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
    public MessageAdapter(List<MessageBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        GlideUtil.loadNet(helper.getView(R.id.iv_cover), item.getCover(), R.drawable.icon_default);
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent()).setText(R.id.tv_message_time, item.getMessage_time());
        // The badge is hidden when the count is null, empty or exactly "0". Any other string, such
        // as "12", is shown as is, so "00" would still display.
        if (TextUtils.isEmpty(item.getMessage_num()) || TextUtils.equals(item.getMessage_num(), "0")) {
            helper.setVisible(R.id.tv_message_num, false);
        } else {
            helper.setText(R.id.tv_message_num, item.getMessage_num());
            helper.setVisible(R.id.tv_message_num, true);
        }
        helper.addOnClickListener(R.id.ll_item);
        // Registers one adapter-wide listener. It looks the bean up by position when the click
        // happens, so it acts on whatever mData holds then, not on the item bound here.
        setOnItemChildClickListener((adapter, view, position) -> {
            MessageBean messageBean = mData.get(position);
            switch (view.getId()) {
                case R.id.ll_item:
                    if (TextUtils.equals(messageBean.getMessage_module_sn(), "work_message")) {
                        WorkMessageActivity.launchWorkMessageActivity((Activity) mContext, messageBean.getTitle());
                    } else if (TextUtils.equals(messageBean.getMessage_module_sn(), "notice_message")) {
                        NoticeMessageActivity.launchNoticeMessageActivity((Activity) mContext, messageBean.getTitle());
                    } else if (TextUtils.equals(messageBean.getMessage_module_sn(), "examine_message")) {
                        ExamineMessageActivity.launchExamineMessageActivity((Activity) mContext, messageBean.getTitle());
                    } else if (TextUtils.equals(messageBean.getMessage_module_sn(), "backlog_message")) {
                        BaseWebViewActivity.launchBaseWebViewActivity((Activity) mContext, String.format("https://app.example/agent_reminder/2/%s", UserInfoManager.getToken()), messageBean.getTitle(), "1");
                    } else if (TextUtils.equals(messageBean.getMessage_module_sn(), "crm_examine_message")) {
                        // Both CRM keys open the same activity and differ only in the last
                        // argument: "1" for examine messages and "2" for daily messages.
                        CrmMessageActivity.launchCrmMessageActivity((Activity) mContext, messageBean.getTitle(), "1");
                    } else if (TextUtils.equals(messageBean.getMessage_module_sn(), "crm_daily_message")) {
                        CrmMessageActivity.launchCrmMessageActivity((Activity) mContext, messageBean.getTitle(), "2");
                    }
                    break;
                default:
                    break;
            }
        });
    }
}
