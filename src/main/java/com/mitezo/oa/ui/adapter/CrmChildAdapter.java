/*
 * Binds CRM rows as clients when type is "1" and as intents otherwise. Name, level, category and
 * brand come from the matching getters of the same bean, while region, tags and ids are shared.
 * Tapping a row opens the detail screen.
 */
package com.mitezo.oa.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.CrmClientIntentBean;
import com.mitezo.oa.ui.activity.crm.CrmDetailActivity;

/**
 * 客户（type "1"）或意向（其他）列表，点击打开 CrmDetailActivity。
 */
public class CrmChildAdapter extends SimpleRecAdapter<CrmClientIntentBean, ItemHolder> {
    private String type;

    public CrmChildAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_crm_child;
    }

    @Override
    public ItemHolder newViewHolder(View itemView) {
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        CrmClientIntentBean item = data.get(position);
        // Any type other than "1", null included, selects the intent getters.
        boolean client = TextUtils.equals("1", type);
        holder.text(R.id.tv_name, client ? item.getCustomer_name() : item.getCustomerName());
        holder.text(R.id.tv_level, client ? item.getWeight() : item.getProducts());
        holder.text(R.id.tv_category, client ? item.getCustomer_type_name() : item.getCustomerTypeString());
        holder.text(R.id.tv_brand, client ? item.getBrand_name() : item.getBrandName());
        holder.text(R.id.tv_address, item.getRegion());
        // light_tag "1" shows crm_urgency2 and "2" shows crm_urgency1; any other value hides the
        // icon.
        boolean urgent = TextUtils.equals("1", item.getLight_tag());
        holder.show(R.id.iv_urgency, urgent || TextUtils.equals("2", item.getLight_tag()));
        ((ImageView) holder.get(R.id.iv_urgency)).setImageResource(urgent ? R.drawable.crm_urgency2 : R.drawable.crm_urgency1);
        holder.show(R.id.iv_protect, TextUtils.equals("1", item.getIs_protect()));
        // The row's id, customer id and employee id are passed along with type, so the detail
        // screen gets the same list type.
        holder.itemView.setOnClickListener(v -> CrmDetailActivity.launchCrmDetailActivity((Activity) context, item.getId(), item.getCustomer_id(), item.getEmployee_id(), type));
    }
}
