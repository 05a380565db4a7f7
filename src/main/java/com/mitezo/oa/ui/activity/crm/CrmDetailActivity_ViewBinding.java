/*
 * Binds CrmDetailActivity's header views, tab strip and pager with ButterKnife, on top of the base
 * activity binding. Most views are plain field assignments. The header shows urgency, protection,
 * level, name, category, brand and address. tvTitleRight and ivPhone are also click sources whose
 * debounced listeners call the shared onViewClicked(View). The activity must tell them apart by
 * the view passed in. unbind() nulls all twelve activity fields and both listeners, and may run
 * once.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class CrmDetailActivity_ViewBinding<T extends CrmDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind() can remove the listeners from these two views.
     */
    private View viewTvTitleRight;
    private View viewIvPhone;

    @UiThread
    public CrmDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Found once and used twice: cast to TextView for tvTitleRight, and given a click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        viewTvTitleRight = view;
        // Debounced: further taps are ignored until the listener re-enables itself on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all of these views.
        target.ivUrgency = Utils.findRequiredViewAsType(source, R.id.iv_urgency, "field 'ivUrgency'", ImageView.class);
        target.ivProtect = Utils.findRequiredViewAsType(source, R.id.iv_protect, "field 'ivProtect'", ImageView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
        target.tvLevelTip = Utils.findRequiredViewAsType(source, R.id.tv_level_tip, "field 'tvLevelTip'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        // The phone icon is both the ivPhone field, checked as an ImageView, and a click source
        // for the shared handler.
        view = Utils.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'onViewClicked'");
        target.ivPhone = Utils.castView(view, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        viewIvPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // The sliding tab strip comes from the flyco tablayout library; the activity can attach it
        // to viewPager once both are bound.
        target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the twelve fields below are cleared through the local.
        T target = this.target;

        super.unbind();

        target.tvTitleRight = null;
        target.ivUrgency = null;
        target.ivProtect = null;
        target.tvLevel = null;
        target.tvLevelTip = null;
        target.tvName = null;
        target.tvCategory = null;
        target.tvBrand = null;
        target.ivPhone = null;
        target.tvAddress = null;
        target.slidingTab = null;
        target.viewPager = null;

        // Detaching each listener ends its hold on the activity; a repeat unbind() would meet
        // these fields already null.
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;

        viewIvPhone.setOnClickListener(null);
        viewIvPhone = null;
    }
}
