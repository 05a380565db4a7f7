/*
 * Poster template thumbnails: each row builds an image address from the Constants.host prefix plus
 * the bean's posterImg path, loads it whole into iv_pic with icon_default as the default image,
 * and reports taps to the item-click listener with tag 0.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.MyPosterBean;
import com.mitezo.oa.uitils.GlideUtil;

/**
 * 海报模板缩略图。
 */
public class PosterPicAdapter extends SimpleRecAdapter<MyPosterBean.ListBean, PosterPicAdapter.PicHolder> {
    public PosterPicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pic;
    }

    @Override
    public PicHolder newViewHolder(View itemView) {
        return new PicHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        MyPosterBean.ListBean item = data.get(position);
        // Plain string joining, so a null posterImg ends the address with the text "null".
        GlideUtil.loadNetWhole(holder.get(R.id.iv_pic), Constants.host("http://poster.example/") + item.getPosterImg(), R.drawable.icon_default);
        holder.itemView.setOnClickListener(v -> {
            if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
        });
    }

    public static class PicHolder extends ItemHolder {
        public PicHolder(View itemView) {
            super(itemView);
        }
    }
}
