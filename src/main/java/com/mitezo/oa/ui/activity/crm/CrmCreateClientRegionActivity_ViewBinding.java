/*
 * Connects the fields of CrmCreateClientRegionActivity to the views of its layout and routes
 * clicks on the title-right view to onViewClicked, with debouncing; unbind reverses this.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class CrmCreateClientRegionActivity_ViewBinding<T extends CrmCreateClientRegionActivity>  extends BaseActivity_ViewBinding<T> {
    private View viewTvTitleRight;

    @UiThread
    public CrmCreateClientRegionActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The title-right view is both a field and the click target, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        // Kept so that unbind can detach the listener after the activity's fields are cleared.
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.xreyCrmRegion = Utils.findRequiredViewAsType(source, R.id.xrey_crm_region, "field 'xreyCrmRegion'", XRecyclerView.class);
        target.tvTitleMsg = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitleMsg'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is taken into a local before super.unbind, and the clearing below uses that
        // local.
        T target = this.target;

        super.unbind();

        target.tvTitleRight = null;
        target.xreyCrmRegion = null;
        target.tvTitleMsg = null;

        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
