/*
 * Binds ScanShowResultActivity's content text view and back button with ButterKnife, on top of the
 * base activity binding. The constructor fills the activity's tvContent field and sends debounced
 * back taps to the no-argument onViewClicked(). unbind() reverses both and should run once, after
 * the constructor.
 */
package com.mitezo.oa.ui.activity.center.scan;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class ScanShowResultActivity_ViewBinding<T extends ScanShowResultActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind() can reach the back button and remove its listener.
     */
    private View viewIvBack;

    @UiThread
    public ScanShowResultActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Throws if tv_content is missing from the layout or is not a TextView, so binding fails
        // at once rather than on first use.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the field below is cleared without relying on
        // this.target afterwards.
        T target = this.target;

        super.unbind();

        target.tvContent = null;

        // Removing the listener drops the anonymous class's reference to the activity; the field
        // is then null, so unbind() can run only once.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
