/*
 * Binds SettingActivity's cache and version text views and five clickable views with ButterKnife,
 * layered on the base activity binding. Every clickable view gets its own debounced listener, but
 * all of them forward the tapped view to one shared onViewClicked(View). The activity tells the
 * rows apart by that view. The five private view fields exist only so unbind() can detach those
 * listeners. unbind() must follow the constructor and run once.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding<T extends SettingActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Each of these fields holds a clickable view from construction until unbind() clears its
     * listener and nulls it.
     */
    private View viewRlPersonalInfo;
    private View viewRlUpdatePassword;
    private View viewRlClearCache;
    private View viewBtnQuit;
    private View viewIvBack;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so both
        // text views must be in the layout.
        target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
        // The description string only appears in the exception message when rl_personal_info is
        // missing.
        view = Utils.findRequiredView(source, R.id.rl_personal_info, "method 'onViewClicked'");
        viewRlPersonalInfo = view;
        // DebouncingOnClickListener ignores further taps until it re-enables itself on the main
        // thread after the previous one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0 lets the single handler branch on which of the five views was tapped.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_update_password, "method 'onViewClicked'");
        viewRlUpdatePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
        viewRlClearCache = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_quit, "method 'onViewClicked'");
        viewBtnQuit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the text-view fields below are cleared through the
        // local reference.
        T target = this.target;

        super.unbind();

        target.mTvCache = null;
        target.mTvVersion = null;

        // Each listener is cleared before its field is nulled, which ends the listener's hold on
        // the activity. A second unbind() would find these fields already null.
        viewRlPersonalInfo.setOnClickListener(null);
        viewRlPersonalInfo = null;

        viewRlUpdatePassword.setOnClickListener(null);
        viewRlUpdatePassword = null;

        viewRlClearCache.setOnClickListener(null);
        viewRlClearCache = null;

        viewBtnQuit.setOnClickListener(null);
        viewBtnQuit = null;

        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
