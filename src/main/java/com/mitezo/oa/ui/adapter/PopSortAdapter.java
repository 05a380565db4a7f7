/*
 * Sort-option rows in item_text: the name uses color_theme when the SortItemBean is selected and
 * color_333333 otherwise, and taps go to the item-click listener with tag 0. It never changes the
 * selected flags itself, so the screen must set them and refresh.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.SortItemBean;

/**
 * 排序弹窗选项，选中项用主题色。
 */
public class PopSortAdapter extends SimpleRecAdapter<SortItemBean, PopSortAdapter.PopSortHolder> {
    public PopSortAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_text;
    }

    @Override
    public PopSortHolder newViewHolder(View itemView) {
        return new PopSortHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PopSortHolder holder, int position) {
        SortItemBean item = data.get(position);
        holder.text(R.id.tv_name, item.getName()).setTextColor(context.getResources().getColor(item.isSelected() ? R.color.color_theme : R.color.color_333333));
        // Set on every bind so a recycled row reports its current option.
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class PopSortHolder extends ItemHolder {
        public PopSortHolder(View itemView) {
            super(itemView);
        }
    }
}
