/*
 * Binds UpdatePersonalInfoActivity's avatar image, contact and birthday fields, and four clickable
 * rows with ButterKnife, on top of the base activity binding. The seven display and input views
 * are assigned straight into the activity. The four rows (avatar, birthday, mobile, title-right)
 * only get debounced listeners, all calling one onViewClicked(View). The activity must branch on
 * the view it receives. unbind() clears the seven fields, detaches the four listeners and may run
 * only once.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gcssloop.widget.RCImageView;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class UpdatePersonalInfoActivity_ViewBinding<T extends UpdatePersonalInfoActivity> extends BaseActivity_ViewBinding<T> {
    private View viewRlAvatar;
    private View viewRlBirthday;
    private View viewRlMobile;
    private View viewLlTitleRight;

    @UiThread
    public UpdatePersonalInfoActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The cast throws at bind time if iv_avatar is not an RCImageView, the rounded-image
        // widget from the gcssloop library.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RCImageView.class);
        // The mTvMobile field is looked up at the et_mobile id and typed as TextView; an EditText
        // there passes the check because it extends TextView.
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mTvMobile'", TextView.class);
        target.mEtTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'mEtTel'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mEtQq'", EditText.class);
        target.mEtWechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'mEtWechat'", EditText.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        // The four rows are bound for clicks only; no activity field holds them, so the private
        // view fields below are their only references.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
        viewRlAvatar = view;
        // Debounced: further taps are ignored until the listener re-enables itself on the main
        // thread, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onViewClicked'");
        viewRlBirthday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onViewClicked'");
        viewRlMobile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title-right area joins the same handler, so saving and row taps all arrive through
        // onViewClicked(View).
        view = Utils.findRequiredView(source, R.id.ll_title_right, "method 'onViewClicked'");
        viewLlTitleRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the fields below are cleared through the local
        // reference.
        T target = this.target;

        super.unbind();

        target.mIvAvatar = null;
        target.mTvMobile = null;
        target.mEtTel = null;
        target.mEtEmail = null;
        target.mEtQq = null;
        target.mEtWechat = null;
        target.mTvBirthday = null;

        // Listeners are removed before the fields are nulled; after this, a second unbind() would
        // find the fields already null.
        viewRlAvatar.setOnClickListener(null);
        viewRlAvatar = null;

        viewRlBirthday.setOnClickListener(null);
        viewRlBirthday = null;

        viewRlMobile.setOnClickListener(null);
        viewRlMobile = null;

        viewLlTitleRight.setOnClickListener(null);
        viewLlTitleRight = null;
    }
}
