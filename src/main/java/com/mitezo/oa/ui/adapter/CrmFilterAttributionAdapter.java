/*
 * Reuses ColleagueAdapter's list of colleagues or departments as a multi-pick list and posts the
 * current picks over the event bus whenever onSelected runs.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.event.CrmFilterAttributionEvent;

import java.util.ArrayList;

/**
 * 归属选择：同事或部门（名字都在 nickname），勾选后发 CrmFilterAttributionEvent。
 */
public class CrmFilterAttributionAdapter extends ColleagueAdapter {
    public CrmFilterAttributionAdapter(Context context, String attributionType) {
        super(context, attributionType);
        // Set after super, so these values replace whatever the parent constructor chose: ticking
        // on, more than one pick allowed.
        check = true;
        single = false;
    }

    /**
     * Empty override: this adapter drops ColleagueAdapter's per-row binding.
     */
    @Override
    protected void bind(ColleagueHolder holder, ColleagueBean item) {
    }

    @Override
    protected void onSelected() {
        CrmFilterAttributionEvent event = new CrmFilterAttributionEvent();
        // A copy, so later ticks don't change an event that has already been posted.
        event.setAttributionSelectedList(new ArrayList<>(selected));
        BusProvider.getBus().post(event);
    }
}
