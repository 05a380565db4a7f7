/*
 * Binds ColleagueAllFragment's list, side index bar and dialog TextView by id when built with the
 * fragment's root view, and clears them again in unbind, which may run only once.
 */
package com.mitezo.oa.ui.fragment.center.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;
import com.mitezo.oa.ui.activity.center.contacts.sort.SideBar;

public class ColleagueAllFragment_ViewBinding<T extends ColleagueAllFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ColleagueAllFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // The layout id lv_contacts differs from the field name; the field is filled from that id.
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // named type.
        target.xclColleague = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'xclColleague'", XRecyclerContentLayout.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
        target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xclColleague = null;
        target.sideBar = null;
        target.dialog = null;
        this.target = null;
    }
}
