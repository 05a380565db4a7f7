/*
 * Province, city and district picker on CheckAdapter whose picks drive a title-bar TextView handed
 * in at construction. Each list swap clears the picks and reruns onSelected, which records each
 * pick's row index and resets the button's text and visibility.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitezo.oa.domain.CrmRegionBean;
import com.mitezo.oa.ui.activity.crm.CrmCreateClientRegionActivity;

import java.util.List;

/**
 * 省市区多选。One pick before the area step offers "下一步" in the title bar, otherwise "确定".
 * Each pick keeps its row index (getIndex) for the next step.
 */
public class CrmRegionAdapter extends CheckAdapter<CrmRegionBean, ItemHolder> {
    private TextView tvTitleRight;
    private String type;

    public CrmRegionAdapter(Context context, TextView tvTitleRight) {
        super(context);
        this.tvTitleRight = tvTitleRight;
    }

    /**
     * type is set before onSelected runs because the button text depends on it; clearing first
     * hides the button for the new level.
     */
    public void updateListView(List<CrmRegionBean> list, String type) {
        this.type = type;
        selected.clear();
        setData(list);
        onSelected();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<CrmRegionBean> getSelected() {
        return selected;
    }

    @Override
    protected String name(CrmRegionBean item) {
        return item.getName();
    }

    @Override
    protected String key(CrmRegionBean item) {
        return item.getCode();
    }

    @Override
    protected void onSelected() {
        for (CrmRegionBean bean : selected) {
            // indexOf searches the current data with equals, so a pick not found there gets -1.
            bean.setIndex(data.indexOf(bean));
        }
        // One pick with type other than AREA_KEY gives "下一步"; one pick at the area step, or two or
        // more picks at any step, give "确定"; no pick gives empty text.
        tvTitleRight.setText(selected.isEmpty() ? "" : selected.size() == 1 && !CrmCreateClientRegionActivity.AREA_KEY.equals(type) ? "下一步" : "确定");
        tvTitleRight.setVisibility(selected.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public ItemHolder newViewHolder(View itemView) {
        return new ItemHolder(itemView);
    }
}
