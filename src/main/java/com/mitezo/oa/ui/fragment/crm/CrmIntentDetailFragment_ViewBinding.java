/*
 * Binds the four views that CrmIntentDetailFragment uses by looking up each id in the source view
 * and casting it to the field's type. unbind nulls those fields and drops the target. A second
 * call to unbind throws instead of passing silently.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;

/**
 * UI:意向详情
 */
public class CrmIntentDetailFragment_ViewBinding<T extends CrmIntentDetailFragment> implements Unbinder {
    /**
     * Non-null while the bindings are active; unbind sets it to null to mark them cleared.
     */
    protected T target;

    @UiThread
    public CrmIntentDetailFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type.
        target.llContact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'llContact'", LinearLayout.class);
        target.tvDoneTime = Utils.findRequiredViewAsType(source, R.id.tv_done_time, "field 'tvDoneTime'", TextView.class);
        target.xrecyPic = Utils.findRequiredViewAsType(source, R.id.xrecy_pic, "field 'xrecyPic'", XRecyclerView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This guard makes a repeated unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llContact = null;
        target.tvDoneTime = null;
        target.xrecyPic = null;
        target.tvRemark = null;

        this.target = null;
    }
}
