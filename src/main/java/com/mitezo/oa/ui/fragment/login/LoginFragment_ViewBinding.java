/*
 * Wires the login fragment. The phone and password inputs and the ivPwdCode image are only stored
 * on the fragment, while the visibility toggle, login button, tv_regular text and send-code text
 * are stored and also routed to onViewClicked(View). All four taps reach the same method with the
 * tapped view, so the fragment has to tell them apart by id. Each clickable view is also kept in a
 * private field, so unbind can detach its listener after it has nulled the fragment's fields.
 */
package com.mitezo.oa.ui.fragment.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitezo.oa.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
    protected T target;

    /**
     * One saved reference per clickable view; unbind needs these because it nulls the fragment's
     * copies first.
     */
    private View viewBtnLogin;
    private View viewIvIsVisible;
    private View viewTvRegular;
    private View viewTvSendCode;

    @UiThread
    public LoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_isVisible, "field 'ivIsVisible' and method 'onViewClicked'");
        target.ivIsVisible = Utils.castView(view, R.id.iv_isVisible, "field 'ivIsVisible'", ImageView.class);
        viewIvIsVisible = view;
        // Passing p0 through lets onViewClicked switch on the tapped view; the debouncing base
        // ignores repeat taps until its re-enable runs on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivPwdCode is bound without a listener, so taps on it do not reach onViewClicked through
        // this binding.
        target.ivPwdCode = Utils.findRequiredViewAsType(source, R.id.iv_pwd_code, "field 'ivPwdCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_regular, "field 'tvRegular' and method 'onViewClicked'");
        target.tvRegular = Utils.castView(view, R.id.tv_regular, "field 'tvRegular'", TextView.class);
        viewTvRegular = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local keeps the fragment reachable after this.target is cleared below.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhone = null;
        target.etPwd = null;
        target.ivIsVisible = null;
        target.ivPwdCode = null;
        target.btnLogin = null;
        target.tvRegular = null;
        target.tvSendCode = null;
        this.target = null;

        // Listeners are cleared in field-declaration order, not in binding order; the order does
        // not matter because each view is handled on its own.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;

        viewIvIsVisible.setOnClickListener(null);
        viewIvIsVisible = null;

        viewTvRegular.setOnClickListener(null);
        viewTvRegular = null;

        viewTvSendCode.setOnClickListener(null);
        viewTvSendCode = null;
    }
}
