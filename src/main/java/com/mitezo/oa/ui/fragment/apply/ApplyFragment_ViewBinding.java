/*
 * Binds ApplyFragment's views by id: the constructor fills four view fields on the fragment and
 * routes clicks on the scan and poster views to its onViewClicked, and unbind undoes this. It is
 * built with the inflated root view, and unbind may run only once.
 */
package com.mitezo.oa.ui.fragment.apply;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;

public class ApplyFragment_ViewBinding<T extends ApplyFragment> implements Unbinder {
    protected T target;

    private View viewTvScan;
    private View viewTvPoster;

    @UiThread
    public ApplyFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that message.
        target.ivTitleLeft = Utils.findRequiredViewAsType(source, R.id.iv_title_left, "field 'ivTitleLeft'", ImageView.class);
        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tvScan' and method 'onViewClicked'");
        target.tvScan = Utils.castView(view, R.id.tv_scan, "field 'tvScan'", TextView.class);
        viewTvScan = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a double tap runs onViewClicked once. Scan and poster share onViewClicked,
        // so that method has to branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_poster, "field 'tvPoster' and method 'onViewClicked'");
        target.tvPoster = Utils.castView(view, R.id.tv_poster, "field 'tvPoster'", TextView.class);
        // Kept here as well as on the fragment so unbind can remove the listener after the
        // fragment's fields are nulled.
        viewTvPoster = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivTitleLeft = null;
        target.tvTitleMsg = null;
        target.tvScan = null;
        target.tvPoster = null;
        this.target = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views
        // stop referring to the fragment.
        viewTvScan.setOnClickListener(null);
        viewTvScan = null;

        viewTvPoster.setOnClickListener(null);
        viewTvPoster = null;
    }
}
