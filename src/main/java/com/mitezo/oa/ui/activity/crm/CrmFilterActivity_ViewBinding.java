/*
 * Binds CrmFilterActivity's reset and confirm texts and filter container with ButterKnife. Unlike
 * the other activity bindings, it implements Unbinder itself instead of extending the base
 * binding, so it keeps its own target reference. Reset and confirm each feed debounced taps into
 * one onViewClicked(View). unbind() clears the fields, the target and both listeners, and a second
 * call throws IllegalStateException.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;

public class CrmFilterActivity_ViewBinding<T extends CrmFilterActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(); a null value marks the binding as already
     * cleared.
     */
    protected T target;

    private View viewTvReset;
    private View viewTvConfirm;

    @UiThread
    public CrmFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Looked up once: castView checks it is a TextView for tvReset, and the same view gets the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        viewTvReset = view;
        // Debounced: further taps are ignored until the listener re-enables itself on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Throws if ll_filter is missing or not a LinearLayout.
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // This guard turns a second unbind() into a clear error instead of a failure on the nulled
        // view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvReset = null;
        target.tvConfirm = null;
        target.llFilter = null;
        // Nulling the target here is what makes the guard above trip on the next call.
        this.target = null;

        // Removing each listener drops its reference to the activity.
        viewTvReset.setOnClickListener(null);
        viewTvReset = null;

        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
