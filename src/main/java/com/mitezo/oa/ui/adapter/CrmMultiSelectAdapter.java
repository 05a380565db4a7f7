/*
 * CRM choice list built on CheckAdapter: this class supplies each row's label, key and optional
 * section letter, and on each selection change posts a CrmMultiSelectEvent holding a copy of the
 * picks. updateListView changes the data and whether letters show in one call.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.mitezo.oa.domain.CrmMultiSelectBean;
import com.mitezo.oa.domain.event.CrmMultiSelectEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * CRM 多选（single 时单选），勾选后发 CrmMultiSelectEvent。
 */
public class CrmMultiSelectAdapter extends CheckAdapter<CrmMultiSelectBean, ItemHolder> {
    private boolean showLetter;

    public CrmMultiSelectAdapter(Context context) {
        super(context);
    }

    /**
     * single is set after super, so it replaces the parent's value for this adapter.
     */
    public CrmMultiSelectAdapter(Context context, boolean single) {
        super(context);
        this.single = single;
    }

    public void updateListView(List<CrmMultiSelectBean> list, boolean showLetter) {
        this.showLetter = showLetter;
        setData(list);
    }

    @Override
    protected String name(CrmMultiSelectBean item) {
        return item.getName();
    }

    @Override
    protected String key(CrmMultiSelectBean item) {
        // Id and name are joined with no separator, e.g. id "12" and name "A" give "12A", so the
        // same id under two names counts as two keys.
        return item.getId() + item.getName();
    }

    @Override
    protected String letter(int position) {
        // With showLetter false every row returns null; otherwise the bean's sortLetters field.
        return showLetter ? data.get(position).sortLetters : null;
    }

    @Override
    protected void onSelected() {
        CrmMultiSelectEvent event = new CrmMultiSelectEvent();
        event.setMultiSelectList(new ArrayList<>(selected));
        BusProvider.getBus().post(event);
    }

    @Override
    public ItemHolder newViewHolder(View itemView) {
        return new ItemHolder(itemView);
    }
}
