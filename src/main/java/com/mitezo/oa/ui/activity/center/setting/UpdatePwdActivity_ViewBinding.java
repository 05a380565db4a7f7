/*
 * Binds UpdatePwdActivity's save button, password and code inputs, mobile text and send-code text
 * with ButterKnife, on top of the base activity binding. The save button and the send-code text
 * each become both an activity field and a debounced click source. Both send taps to one
 * onViewClicked(View). unbind() clears the five activity fields and both listeners, once.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity_ViewBinding;

public class UpdatePwdActivity_ViewBinding<T extends UpdatePwdActivity> extends BaseActivity_ViewBinding<T> {
    private View viewBtnSave;
    private View viewTvSendCode;

    @UiThread
    public UpdatePwdActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Looked up once and used twice: castView checks it is a Button for mBtnSave, and the same
        // view receives the listener.
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These lookups throw if an id is missing or has the wrong type, so all three views must
        // be in the layout.
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
        // tv_send_code is both the tvSendCode field and a click source for the shared handler.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        viewTvSendCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Captured before super.unbind() so the activity's fields are cleared through this local.
        T target = this.target;

        super.unbind();

        target.mBtnSave = null;
        target.mEtPassword = null;
        target.mEtCode = null;
        target.mTvMobile = null;
        target.tvSendCode = null;

        // Removing each listener ends its hold on the activity; the nulled fields mean unbind()
        // cannot safely repeat.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;

        viewTvSendCode.setOnClickListener(null);
        viewTvSendCode = null;
    }
}
