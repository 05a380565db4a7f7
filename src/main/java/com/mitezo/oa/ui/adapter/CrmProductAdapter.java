/*
 * Product picker on CheckAdapter: rows are labelled by product name, keyed by product id and given
 * their category name as letter, and getSelectedProduct wraps the current picks in a new
 * CrmProductBean.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import com.mitezo.oa.domain.CrmProductBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 意向产品：按分类分组，可多选。
 */
public class CrmProductAdapter extends CheckAdapter<CrmProductBean.Product, ItemHolder> {
    public CrmProductAdapter(Context context) {
        super(context);
    }

    public void updateList(List<CrmProductBean.Product> list) {
        setData(list);
    }

    public CrmProductBean getSelectedProduct() {
        CrmProductBean crmProductBean = new CrmProductBean();
        // A copy of the selection, so the returned bean doesn't change if the user keeps ticking.
        crmProductBean.setData(new ArrayList<>(selected));
        return crmProductBean;
    }

    @Override
    protected String name(CrmProductBean.Product item) {
        return item.getProduct_name();
    }

    @Override
    protected String key(CrmProductBean.Product item) {
        return item.getId();
    }

    @Override
    protected String letter(int position) {
        return data.get(position).getCate_name();
    }

    @Override
    public ItemHolder newViewHolder(View itemView) {
        return new ItemHolder(itemView);
    }
}
