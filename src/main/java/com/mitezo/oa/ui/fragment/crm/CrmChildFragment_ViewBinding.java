/*
 * Binds CrmChildFragment's list, sort and filter bars, search field, clear-text icon and container
 * by id, and routes clicks on the sort bar, filter bar and clear icon to the fragment's
 * onViewClicked. unbind clears the fields and then the listeners; it may run only once.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.mitezo.oa.R;

public class CrmChildFragment_ViewBinding<T extends CrmChildFragment> implements Unbinder {
    protected T target;

    private View viewLlSort;
    private View viewLlFilter;
    private View viewIvcleartext;

    @UiThread
    public CrmChildFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout that drops one of these ids fails while binding.
        target.xreyCrmChild = Utils.findRequiredViewAsType(source, R.id.xrey_crm_child, "field 'xreyCrmChild'", XRecyclerContentLayout.class);
        target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
        // The sort bar is bound both as a field and for onViewClicked, so the view is looked up
        // once and cast with castView, which throws if it is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onViewClicked'");
        target.llSort = Utils.castView(view, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
        viewLlSort = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. Sort, filter and clear all share onViewClicked, which has to branch on the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onViewClicked'");
        target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        viewLlFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        // The layout id ivClearText is camel-cased, unlike the others here; it is matched exactly
        // as written.
        view = Utils.findRequiredView(source, R.id.ivClearText, "field 'ivClearText' and method 'onViewClicked'");
        target.ivClearText = Utils.castView(view, R.id.ivClearText, "field 'ivClearText'", ImageView.class);
        viewIvcleartext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.xreyCrmChild = null;
        target.tvSort = null;
        target.llSort = null;
        target.tvFilter = null;
        target.llFilter = null;
        target.etSearch = null;
        target.ivClearText = null;
        target.layoutContainer = null;
        // target is nulled before the listeners go; the private view fields keep the clickable
        // views reachable for that last step.
        this.target = null;

        // Removing each listener drops the anonymous class that captures target, so the views stop
        // referring to the fragment.
        viewLlSort.setOnClickListener(null);
        viewLlSort = null;

        viewLlFilter.setOnClickListener(null);
        viewLlFilter = null;

        viewIvcleartext.setOnClickListener(null);
        viewIvcleartext = null;
    }
}
