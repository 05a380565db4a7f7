/*
 * Connects the follow fragment's add button, tab strip and pager to its fields, and sends
 * add-button taps to the fragment's onViewClicked. Binding has to happen after the layout is
 * inflated, since each lookup throws when an id is missing. unbind clears the fields, then
 * detaches the listener through the view kept in viewLlFollowAdd.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;

public class CrmFollowFragment_ViewBinding<T extends CrmFollowFragment> implements Unbinder {
    protected T target;

    private View viewLlFollowAdd;

    @UiThread
    public CrmFollowFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click listener; castView then checks the view
        // against LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_follow_add, "field 'llFollowAdd' and method 'onViewClicked'");
        target.llFollowAdd = Utils.castView(view, R.id.ll_follow_add, "field 'llFollowAdd'", LinearLayout.class);
        viewLlFollowAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llFollowAdd = null;
        target.tabLayout = null;
        target.viewPager = null;
        this.target = null;

        // The listener is removed only after this.target is nulled, so it goes through the saved
        // view rather than the fragment's field.
        viewLlFollowAdd.setOnClickListener(null);
        viewLlFollowAdd = null;
    }
}
