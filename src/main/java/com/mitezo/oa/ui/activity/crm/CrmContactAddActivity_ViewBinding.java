/*
 * Binds CrmContactAddActivity's title-right text, dynamic container and delete text with
 * ButterKnife, on top of the base activity binding. Title-right and delete are each both an
 * activity field and a debounced click source. Both go to one onViewClicked(View), which must
 * branch on the view. unbind() clears the three fields and both listeners, and may run once.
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

public class CrmContactAddActivity_ViewBinding<T extends CrmContactAddActivity> extends BaseActivity_ViewBinding<T> {
    private View viewTvDelete;
    private View viewTvTitleRight;

    @UiThread
    public CrmContactAddActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Looked up once: castView checks it is a TextView for tvTitleRight, and the same view
        // gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        viewTvTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Throws if ll_dynamic is missing or not a LinearLayout.
        target.llDynamic = Utils.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
        // The delete text follows the same field-plus-click pattern and shares the handler.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields below are cleared through the local.
        T target = this.target;

        super.unbind();

        target.tvTitleRight = null;
        target.llDynamic = null;
        target.tvDelete = null;

        // Clearing listeners drops their references to the activity; the nulled fields mean a
        // second unbind() would fail.
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;

        viewTvTitleRight.setOnClickListener(null);
        viewTvTitleRight = null;
    }
}
