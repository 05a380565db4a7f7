/*
 * Colleague list built on CheckAdapter, keyed by colleague id and labelled by nickname. The intent
 * type given at construction fixes the mode: browsing for "intent_contacts", single choice for
 * "single_colleague", multiple choice for any other type. Each row shows the avatar and the job,
 * or the department name when the job is empty.
 */
package com.mitezo.oa.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.event.BusProvider;

import com.mitezo.oa.R;
import com.mitezo.oa.domain.ColleagueBean;
import com.mitezo.oa.domain.event.SelectedColleagueListEvent;
import com.mitezo.oa.ui.activity.center.personal.PersonalPageActivity;
import com.mitezo.oa.uitils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事列表。"intent_contacts" browses (tap: item callback, avatar: the colleague's page); the other
 * types tick and post SelectedColleagueListEvent tagged with the type.
 */
public class ColleagueAdapter extends CheckAdapter<ColleagueBean, ColleagueAdapter.ColleagueHolder> {
    private String intentType;
    private boolean showLetter;

    public ColleagueAdapter(Context context, String intentType) {
        super(context);
        this.intentType = intentType;
        // Only "intent_contacts" turns the checkboxes off; every other type, null included, ticks.
        check = !"intent_contacts".equals(intentType);
        single = "single_colleague".equals(intentType);
    }

    public void updateListView(List<ColleagueBean> list, boolean showLetter) {
        this.showLetter = showLetter;
        setData(list);
    }

    @Override
    protected String name(ColleagueBean item) {
        return item.getNickname();
    }

    @Override
    protected String key(ColleagueBean item) {
        return item.getId();
    }

    @Override
    protected String letter(int position) {
        // Letters come from sortLetters only when the last updateListView asked for them; null
        // hides every header.
        return showLetter ? data.get(position).sortLetters : null;
    }

    @Override
    protected void bind(ColleagueHolder holder, ColleagueBean item) {
        holder.show(R.id.iv_avatar, true);
        GlideUtil.loadNet(holder.get(R.id.iv_avatar), item.getAvatar(), R.drawable.icon_default_user);
        holder.text(R.id.tv_desc, TextUtils.isEmpty(item.getJob()) ? item.getDepartment_name() : item.getJob());
        holder.show(R.id.tv_desc, true);
        // The avatar link is set only in browse mode, where row taps go to the item callback
        // instead of toggling.
        if (!check) holder.get(R.id.iv_avatar).setOnClickListener(v ->
                PersonalPageActivity.launchPersonalPageActivity((Activity) context, "1", item.getId()));
    }

    @Override
    protected void onSelected() {
        SelectedColleagueListEvent event = new SelectedColleagueListEvent();
        event.setIntentType(intentType);
        // After every toggle this posts a copy of the whole current selection, tagged with this
        // adapter's intent type, not just the item that changed.
        event.setColleagueSelectedList(new ArrayList<>(selected));
        BusProvider.getBus().post(event);
    }

    @Override
    public ColleagueHolder newViewHolder(View itemView) {
        return new ColleagueHolder(itemView);
    }

    public static class ColleagueHolder extends ItemHolder {
        public ColleagueHolder(View itemView) {
            super(itemView);
        }
    }
}
