/*
 * Binds PersonalPageActivity's avatar, profile text fields, work layout and department name into
 * the target, and wires debounced clicks on rl_work and rl_more to target.onViewClicked. The two
 * clickable views are kept only in private fields of this binding, not on the target, so unbind
 * can remove their listeners. Teardown runs in order: the base class unbinds, the target's fields
 * are nulled, then the listeners are detached.
 */
package com.mitezo.oa.ui.activity.center.personal;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class PersonalPageActivity_ViewBinding<T extends PersonalPageActivity> extends BaseActivity_ViewBinding<T> {
    private View viewRlWork;
    private View viewRlMore;

    @UiThread
    public PersonalPageActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each lookup throws, quoting the field name, if the id is missing or the view has another
        // type, so the layout and the fields must match.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RCImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'mTvJob'", TextView.class);
        target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        target.mLlWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'mLlWork'", LinearLayout.class);
        target.mTvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'mTvDepartmentName'", TextView.class);
        // Click-only view: the description names just the method because no target field receives
        // it.
        view = Utils.findRequiredView(source, R.id.rl_work, "method 'onViewClicked'");
        viewRlWork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both views share this handler, which receives the clicked view to tell them
                // apart.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_more, "method 'onViewClicked'");
        viewRlMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Local copy taken before the base class unbind runs.
        T target = this.target;

        super.unbind();

        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvJob = null;
        target.mTvTel = null;
        target.mTvMobile = null;
        target.mTvEmail = null;
        target.mLlWork = null;
        target.mTvDepartmentName = null;

        // A second unbind call would throw NullPointerException here, since these fields are
        // already null.
        viewRlWork.setOnClickListener(null);
        viewRlWork = null;

        viewRlMore.setOnClickListener(null);
        viewRlMore = null;
    }
}
