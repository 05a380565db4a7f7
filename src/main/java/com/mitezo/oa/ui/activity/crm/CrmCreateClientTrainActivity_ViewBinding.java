/*
 * Generated ButterKnife binding that fills the activity's llDynamic and tvTitle fields from the
 * layout. It sends taps on the title-right view to onViewClicked through a debouncing listener,
 * and unbind undoes both.
 */
package com.mitezo.oa.ui.activity.crm;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class CrmCreateClientTrainActivity_ViewBinding<T extends CrmCreateClientTrainActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View viewTvTitleRight;

    @UiThread
    public CrmCreateClientTrainActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // ButterKnife's required lookups throw if the view is missing or of the wrong type.
        target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        // The superclass is unbound first, then this class's fields and listener are cleared, so
        // the activity no longer holds views after unbind.
        super.unbind();

        target.llDynamic = null;
        target.tvTitle = null;

        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
