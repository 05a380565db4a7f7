/*
 * Base list adapter in which subclasses supply the name, the key and, optionally, a section
 * letter, extra binding and a selection hook. One layout serves every row: a letter header shown
 * only on the first row of each letter, the name, and a checkbox whose state comes from the
 * selected list.
 */
package com.mitezo.oa.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.droidlover.xrecyclerview.SimpleRecAdapter;

import com.mitezo.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with an optional section title above a row and an optional tick; ticking keeps selected
 * (matched by key) and calls onSelected. Without check a tap goes to the item callback.
 */
public abstract class CheckAdapter<T, F extends ItemHolder> extends SimpleRecAdapter<T, F> {
    /**
     * Selected items are compared by key rather than by identity, so items from a fresh data list
     * still show as ticked.
     */
    protected List<T> selected = new ArrayList<>();
    protected boolean check = true;
    /**
     * When true, ticking an item first clears every other selection.
     */
    protected boolean single;

    public CheckAdapter(Context context) {
        super(context);
    }

    protected abstract String name(T item);

    protected abstract String key(T item);

    protected String letter(int position) {
        return null;
    }

    protected void bind(F holder, T item) {
    }

    protected void onSelected() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_check;
    }

    /**
     * Returns the first row whose letter starts with the given character code; for example 'B'
     * (66) finds the first B row. Returns -1 when no row matches.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            String letter = letter(i);
            if (!TextUtils.isEmpty(letter) && letter.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    public void updateSelectedList(List<T> list) {
        // A new list is made, so later changes to the caller's list do not alter the selection.
        selected = new ArrayList<>();
        if (list != null) selected.addAll(list);
        notifyDataSetChanged();
    }

    private T find(T item) {
        for (T t : selected) {
            if (TextUtils.equals(key(t), key(item))) return t;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(F holder, int position) {
        T item = data.get(position);
        String letter = letter(position);
        holder.text(R.id.tv_letter, letter);
        // The header shows at row 0 or when the letter differs from the row above; letters A, A, B
        // show headers on rows 0 and 2.
        holder.show(R.id.tv_letter, !TextUtils.isEmpty(letter) && (position == 0 || !letter.equals(letter(position - 1))));
        holder.text(R.id.tv_name, name(item));
        holder.show(R.id.cb_check, check);
        ((CheckBox) holder.get(R.id.cb_check)).setChecked(find(item) != null);
        bind(holder, item);
        holder.itemView.setOnClickListener(v -> {
            if (!check) {
                if (getRecItemClick() != null) getRecItemClick().onItemClick(position, item, 0, holder);
                return;
            }
            T old = find(item);
            if (old != null) {
                selected.remove(old);
            } else {
                if (single) selected.clear();
                selected.add(item);
            }
            notifyDataSetChanged();
            onSelected();
        });
    }
}
