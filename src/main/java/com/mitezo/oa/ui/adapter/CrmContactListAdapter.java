/*
 * Binds CrmContactListBean.ListBean rows from the item_crm_contact layout, showing each contact's
 * name and mobile number and sending taps to the screen's item-click listener. The row and the
 * phone icon both report to that one listener with the same position and item, so the receiver
 * must branch on the tag argument to tell opening from calling.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.CrmContactListBean;

/**
 * 客户联系人。The row gives tag 1 (open the contact), the phone icon tag 0 (call).
 */
public class CrmContactListAdapter extends SimpleRecAdapter<CrmContactListBean.ListBean, CrmContactListAdapter.CrmContactListHolder> {
    public CrmContactListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_crm_contact;
    }

    @Override
    public CrmContactListHolder newViewHolder(View itemView) {
        return new CrmContactListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CrmContactListHolder holder, int position) {
        CrmContactListBean.ListBean item = data.get(position);
        holder.text(R.id.tv_name, item.getContactorName());
        holder.text(R.id.tv_mobile, item.getContactorMobile());
        // The listener is set again on every bind, so a recycled holder always reports its current
        // position and item; with no listener registered the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 1, holder);
        });
        holder.get(R.id.iv_phone).setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class CrmContactListHolder extends ItemHolder {
        public CrmContactListHolder(View itemView) {
            super(itemView);
        }
    }
}
