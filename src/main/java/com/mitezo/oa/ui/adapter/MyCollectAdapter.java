/*
 * Inflates the item_my_collect layout for each MyCollectBean, but convert binds no fields, so rows
 * show only the layout's static content.
 */
package com.mitezo.oa.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitezo.oa.R;
import com.mitezo.oa.domain.MyCollectBean;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectBean, BaseViewHolder> {
    public MyCollectAdapter(List<MyCollectBean> data) {
        super(R.layout.item_my_collect, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCollectBean item) {
    }
}
