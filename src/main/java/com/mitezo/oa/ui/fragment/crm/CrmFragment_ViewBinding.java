/*
 * Binds the CRM fragment's sliding tab strip, view pager and create-client text to its fields and
 * forwards taps on that text to onViewClicked. unbind clears the three fields, then removes the
 * listener through viewTvCreateClient; a second unbind throws because target is null by then.
 */
package com.mitezo.oa.ui.fragment.crm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitezo.oa.R;

public class CrmFragment_ViewBinding<T extends CrmFragment> implements Unbinder {
    protected T target;

    private View viewTvCreateClient;

    @UiThread
    public CrmFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field name if the id is missing, so the
        // layout and the fragment's fields must stay in step.
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_create_client, "field 'tv_create_client' and method 'onViewClicked'");
        target.tv_create_client = Utils.castView(view, R.id.tv_create_client, "field 'tv_create_client'", TextView.class);
        viewTvCreateClient = view;
        // The anonymous listener captures the final target, so it keeps calling that fragment
        // until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.slidingTab = null;
        target.viewPager = null;
        target.tv_create_client = null;
        this.target = null;

        viewTvCreateClient.setOnClickListener(null);
        viewTvCreateClient = null;
    }
}
