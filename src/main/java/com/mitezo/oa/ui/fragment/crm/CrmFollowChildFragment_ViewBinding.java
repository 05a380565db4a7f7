/*
 * Binds the follow-up child fragment's XRecyclerContentLayout to its xrecyFollow field and
 * releases it on unbind; unbinding twice throws IllegalStateException because target is already
 * null.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;

public class CrmFollowChildFragment_ViewBinding<T extends CrmFollowChildFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CrmFollowChildFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks this id or the view has another type.
        target.xrecyFollow = Utils.findRequiredViewAsType(source, R.id.xrecy_follow, "field 'xrecyFollow'", XRecyclerContentLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xrecyFollow = null;
        this.target = null;
    }
}
