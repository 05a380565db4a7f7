/*
 * Read-only list of follow-up records: each row loads the author's avatar with GlideUtil, passing
 * icon_default_user as the default image, and shows the name, creation time, type name, record
 * text and address from the bean. No click listener is set, so rows don't react to taps.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.CrmFollowListBean;
import com.mitezo.oa.uitils.GlideUtil;

/**
 * 跟进记录。
 */
public class CrmFollowChildAdapter extends SimpleRecAdapter<CrmFollowListBean.ListBean, ItemHolder> {
    public CrmFollowChildAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_crm_follow;
    }

    @Override
    public ItemHolder newViewHolder(View itemView) {
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        CrmFollowListBean.ListBean item = data.get(position);
        GlideUtil.loadNet(holder.get(R.id.iv_avatar), item.getAvatar(), R.drawable.icon_default_user);
        holder.text(R.id.tv_name, item.getNickname());
        // The time is shown as the bean's raw string, with no formatting here.
        holder.text(R.id.tv_time, item.getCreate_time());
        holder.text(R.id.tv_type, item.getType_name());
        holder.text(R.id.tv_content, item.getRecord());
        holder.text(R.id.tv_address, item.getAddress());
    }
}
