/*
 * Wires the contact list fragment's views: it stores the list layout and the add button on the
 * fragment and sends taps on the add button to the fragment's onViewClicked. The add view is also
 * kept here, so unbind can remove its listener after it has cleared the fragment's fields.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;

public class CrmContactListFragment_ViewBinding<T extends CrmContactListFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from the fragment's field because unbind nulls that field first and still needs
     * the view to drop the listener.
     */
    private View viewLlContactAdd;

    @UiThread
    public CrmContactListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.xrecyContactList = Utils.findRequiredViewAsType(source, R.id.xrecy_contact_list, "field 'xrecyContactList'", XRecyclerContentLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_contact_add, "field 'llContactAdd' and method 'onViewClicked'");
        target.llContactAdd = Utils.castView(view, R.id.ll_contact_add, "field 'llContactAdd'", LinearLayout.class);
        viewLlContactAdd = view;
        // The debouncing base ignores repeat taps until its posted re-enable runs on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xrecyContactList = null;
        target.llContactAdd = null;
        this.target = null;

        viewLlContactAdd.setOnClickListener(null);
        viewLlContactAdd = null;
    }
}
