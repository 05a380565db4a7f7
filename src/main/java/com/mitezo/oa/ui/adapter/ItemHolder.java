/*
 * Base holder used by these adapters, adding lookup by id, text setting and show/hide helpers on
 * itemView.
 */
package com.mitezo.oa.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * Searches itemView on every call with no cache; the result is cast to the type the caller
     * assigns, so a wrong type fails at the caller with ClassCastException.
     */
    public <V extends View> V get(int id) {
        return itemView.findViewById(id);
    }

    /**
     * Returns the TextView so callers can chain styling, as the adapters do with setTextColor.
     */
    public TextView text(int id, CharSequence text) {
        TextView textView = get(id);
        textView.setText(text);
        return textView;
    }

    /**
     * Hidden means GONE, so the view also gives up its space.
     */
    public void show(int id, boolean visible) {
        get(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
