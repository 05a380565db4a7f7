/*
 * Shows filter choices as text rows whose colour and background follow each FilterBean's selected
 * flag. updateSelected rewrites those flags across all of data and redraws, and onBindViewHolder
 * reads them back, so the flags on the beans are the only selection state.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.FilterBean;

import java.util.List;

/**
 * 筛选按钮（单选）。Type 1 (归属) leaves the selection to the screen, which marks it after the
 * detail screen answers; the other types mark the tapped button themselves.
 */
public class CrmFilterAdapter extends SimpleRecAdapter<FilterBean, CrmFilterAdapter.CrmFilterHolder> {
    /**
     * Only the value 1 is tested; any other value, including 0, makes a tap mark its own row
     * before the listener is told.
     */
    private int type;

    public CrmFilterAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    public void updateList(List<FilterBean> list) {
        setData(list);
    }

    /**
     * Sets selected on the bean whose id equals the given one and clears it on every other bean;
     * ids are compared with TextUtils.equals, so two null ids also match. Example: ids a, b, c
     * with filterBean id b give false, true, false, and passing null clears all three.
     */
    public void updateSelected(FilterBean filterBean) {
        for (FilterBean bean : data) {
            bean.setSelected(filterBean != null && TextUtils.equals(filterBean.getId(), bean.getId()));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_text;
    }

    @Override
    public CrmFilterHolder newViewHolder(View itemView) {
        return new CrmFilterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CrmFilterHolder holder, int position) {
        FilterBean item = data.get(position);
        holder.text(R.id.tv_name, item.getName()).setTextColor(context.getResources().getColor(item.isSelected() ? R.color.color_theme : R.color.color_333333));
        holder.itemView.setBackgroundResource(item.isSelected() ? R.drawable.shape_e3ecfa : R.drawable.shape_f7f7f7);
        holder.itemView.setOnClickListener(v -> {
            // The row is marked and redrawn before the listener runs, so the listener already sees
            // the tapped item as selected.
            if (type != 1) updateSelected(item);
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class CrmFilterHolder extends ItemHolder {
        public CrmFilterHolder(View itemView) {
            super(itemView);
        }
    }
}
