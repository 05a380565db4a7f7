/*
 * Photo grid on the intent detail screen: each Attachments row loads its url into iv_pic with
 * GlideUtil.loadNetWhole, passing icon_default as the default image. A tap sends position and
 * attachment with tag 0 to the item-click listener, which does the preview.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.CrmIntentDetailBean;
import com.mitezo.oa.uitils.GlideUtil;

/**
 * 意向详情照片墙，点击交给页面预览。
 */
public class CrmIntentDetailPicAdapter extends SimpleRecAdapter<CrmIntentDetailBean.Attachments, CrmIntentDetailPicAdapter.CrmIntentDetailPicHolder> {
    public CrmIntentDetailPicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pic;
    }

    @Override
    public CrmIntentDetailPicHolder newViewHolder(View itemView) {
        return new CrmIntentDetailPicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CrmIntentDetailPicHolder holder, int position) {
        CrmIntentDetailBean.Attachments item = data.get(position);
        GlideUtil.loadNetWhole(holder.get(R.id.iv_pic), item.getUrl(), R.drawable.icon_default);
        // Set on every bind so a recycled cell reports its current attachment; with no listener
        // registered the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class CrmIntentDetailPicHolder extends ItemHolder {
        public CrmIntentDetailPicHolder(View itemView) {
            super(itemView);
        }
    }
}
