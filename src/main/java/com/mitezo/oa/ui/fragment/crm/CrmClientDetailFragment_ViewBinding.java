/*
 * Looks up the detail-info LinearLayout in the fragment's inflated view and stores it on the
 * fragment, then clears it again on unbind; a second unbind throws IllegalStateException.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitezo.oa.R;

public class CrmClientDetailFragment_ViewBinding<T extends CrmClientDetailFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CrmClientDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, and
        // names the field in the message.
        target.llDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_detail_info, "field 'llDetailInfo'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llDetailInfo = null;
        this.target = null;
    }
}
