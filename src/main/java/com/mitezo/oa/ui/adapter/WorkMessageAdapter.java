/*
 * Lists work messages with cover, title, preview, time and a count badge, and opens a web page
 * chosen by message type when a row is tapped. The adapter-wide child-click listener fetches the
 * bean at the clicked position. It maps types "1" to "4" onto page addresses that embed the user's
 * token, passing the title and "1" to the web activity. Any other type, including null, does
 * nothing.
 */
package com.mitezo.oa.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseWebViewActivity;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.WorkMessageBean;
import com.mitezo.oa.uitils.GlideUtil;

import java.util.List;

public class WorkMessageAdapter extends BaseQuickAdapter<WorkMessageBean, BaseViewHolder> {
    public WorkMessageAdapter(List<WorkMessageBean> data) {
        super(R.layout.item_work_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkMessageBean item) {
        GlideUtil.loadNet(helper.getView(R.id.iv_cover), item.getCover(), R.drawable.icon_default);
        helper.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_content, item.getContent()).setText(R.id.tv_message_time, item.getMessage_time());
        // Same badge rule as the other message lists: null, empty or "0" hides it, and any other
        // text is shown unchanged.
        if (TextUtils.isEmpty(item.getMessage_num()) || TextUtils.equals(item.getMessage_num(), "0")) {
            helper.setVisible(R.id.tv_message_num, false);
        } else {
            helper.setText(R.id.tv_message_num, item.getMessage_num());
            helper.setVisible(R.id.tv_message_num, true);
        }
        helper.addOnClickListener(R.id.ll_item);
        // Each launch casts the adapter context to Activity, so this adapter must be attached
        // inside an Activity or the click throws ClassCastException.
        setOnItemChildClickListener((adapter, view, position) -> {
            WorkMessageBean workMessageBean = mData.get(position);
            switch (view.getId()) {
                case R.id.ll_item:
                    // Types "2" and "3" open the same workbench page and differ only in the
                    // message_type query value. Type "4" uses asset_type=2 and range=2 instead.
                    if (TextUtils.equals(workMessageBean.getMessage_type(), "1")) {
                        BaseWebViewActivity.launchBaseWebViewActivity((Activity) mContext, String.format("https://app.example/reply_to_me/2/%s", UserInfoManager.getToken()), workMessageBean.getTitle(), "1");
                    } else if (TextUtils.equals(workMessageBean.getMessage_type(), "2")) {
                        BaseWebViewActivity.launchBaseWebViewActivity((Activity) mContext, String.format("https://app.example/workbench/2/%s?message_type=2", UserInfoManager.getToken()), workMessageBean.getTitle(), "1");
                    } else if (TextUtils.equals(workMessageBean.getMessage_type(), "3")) {
                        BaseWebViewActivity.launchBaseWebViewActivity((Activity) mContext, String.format("https://app.example/workbench/2/%s?message_type=3", UserInfoManager.getToken()), workMessageBean.getTitle(), "1");
                    } else if (TextUtils.equals(workMessageBean.getMessage_type(), "4")) {
                        BaseWebViewActivity.launchBaseWebViewActivity((Activity) mContext, String.format("https://app.example/workbench/2/%s?asset_type=2&range=2", UserInfoManager.getToken()), workMessageBean.getTitle(), "1");
                    }
                    break;
                default:
                    break;
            }
        });
    }
}
