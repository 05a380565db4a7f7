/*
 * Binds the intent list fragment's XRecyclerContentLayout to xrecyIntentList and nulls it on
 * unbind; after that a second unbind throws IllegalStateException.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;

public class CrmIntentListFragment_ViewBinding<T extends CrmIntentListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CrmIntentListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.xrecyIntentList = Utils.findRequiredViewAsType(source, R.id.xrecy_intent_list, "field 'xrecyIntentList'", XRecyclerContentLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the field lets the fragment drop its reference to the destroyed view hierarchy;
        // target is nulled last, so the null check above catches repeat calls.
        target.xrecyIntentList = null;
        this.target = null;
    }
}
