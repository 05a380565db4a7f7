/*
 * Binds ContactsActivity's range, tab, pager, confirm and counter views into the target's fields,
 * and wires a debounced click on the confirm view. Here the click calls onViewClicked with no
 * argument, and this is the only view wired to it. unbind nulls the fields after the base class
 * unbinds, then detaches the stored listener.
 */
package com.mitezo.oa.ui.activity.center.contacts;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> extends BaseActivity_ViewBinding<T> {
    private View viewTvConfirm;

    @UiThread
    public ContactsActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each lookup throws at once, naming the quoted field, if the id is missing from the
        // layout or the view has another type.
        target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // Kept in viewTvConfirm as well as on the target, so unbind can still reach the view to
        // clear its listener after the target field is nulled.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The count and range views are display-only and get no listener.
        target.tvColleagueNum = Utils.findRequiredViewAsType(source, R.id.tv_colleague_num, "field 'tvColleagueNum'", TextView.class);
        target.tvDepartmentNum = Utils.findRequiredViewAsType(source, R.id.tv_department_num, "field 'tvDepartmentNum'", TextView.class);
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind so the field clearing below does not depend on the base class
        // keeping its reference.
        T target = this.target;

        super.unbind();

        target.llRange = null;
        target.slidingTab = null;
        target.viewPager = null;
        target.tvConfirm = null;
        target.tvColleagueNum = null;
        target.tvDepartmentNum = null;
        target.tvRange = null;

        // Throws NullPointerException if unbind runs a second time, because this field is nulled
        // right after.
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
