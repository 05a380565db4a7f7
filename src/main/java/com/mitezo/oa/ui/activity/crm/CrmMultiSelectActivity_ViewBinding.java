/*
 * Binds CrmMultiSelectActivity's views and its confirm click when the binding is constructed, and
 * clears those view fields again in unbind. The constructor looks up six views in source by id and
 * stores them in fields of target, then puts a debounced listener on the confirm view. unbind
 * nulls the same six fields after the parent unbind has run.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;

public class CrmMultiSelectActivity_ViewBinding<T extends CrmMultiSelectActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CrmMultiSelectActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each findRequiredViewAsType fails at bind time, naming the quoted field, if the id is
        // missing from source or the view has another type, so the layout and the field must
        // change together.
        target.xclColleague = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'xclColleague'", XRecyclerContentLayout.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.llRange = Utils.findRequiredViewAsType(source, R.id.ll_range, "field 'llRange'", LinearLayout.class);
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
        // The debouncing listener ignores taps that repeat before it re-enables itself, so one
        // quick double tap calls onViewClicked once.
        Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind() runs, so the nulling below does not
        // depend on what the parent does with this.target.
        T target = this.target;

        super.unbind();

        target.xclColleague = null;
        target.dialog = null;
        target.sideBar = null;
        target.tvNum = null;
        target.llRange = null;
        target.tvRange = null;
    }
}
