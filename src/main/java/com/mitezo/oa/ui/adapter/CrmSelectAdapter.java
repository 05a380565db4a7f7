/*
 * Single-choice list of CrmSelectBean.ListBean names in item_text rows; it keeps no selection
 * state, and a tap only reports position and item with tag 0 to the item-click listener, which
 * decides what choosing means.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.CrmSelectBean;

/**
 * CRM 单选列表。
 */
public class CrmSelectAdapter extends SimpleRecAdapter<CrmSelectBean.ListBean, CrmSelectAdapter.CrmSelectHolder> {
    public CrmSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_text;
    }

    @Override
    public CrmSelectHolder newViewHolder(View itemView) {
        return new CrmSelectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CrmSelectHolder holder, int position) {
        CrmSelectBean.ListBean item = data.get(position);
        holder.text(R.id.tv_name, item.getName());
        // Set on every bind so recycled rows report their current item; with no listener
        // registered the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class CrmSelectHolder extends ItemHolder {
        public CrmSelectHolder(View itemView) {
            super(itemView);
        }
    }
}
