/*
 * Binds the container and title views of CrmCreateClientReportActivity from its layout and sends
 * debounced clicks on the title-right view to onViewClicked. unbind clears the fields and detaches
 * that listener.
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

public class CrmCreateClientReportActivity_ViewBinding<T extends CrmCreateClientReportActivity> extends BaseActivity_ViewBinding<T> {
    private View viewTvTitleRight;

    @UiThread
    public CrmCreateClientReportActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_msg, "field 'tvTitle'", TextView.class);
        View view;
        // Here the title-right view is only a click target, not a field, so it is kept solely in
        // viewTvTitleRight for unbind.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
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

        super.unbind();

        target.llDynamic = null;
        target.tvTitle = null;

        // Removing the listener drops the handler's reference to the activity.
        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
