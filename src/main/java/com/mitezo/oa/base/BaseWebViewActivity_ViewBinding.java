/*
 * Binder for BaseWebViewActivity's web view and state layout, built on top of the base activity
 * binder.
 */
package com.mitezo.oa.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.mitezo.oa.R;
import com.tencent.smtt.sdk.WebView;

public class BaseWebViewActivity_ViewBinding<T extends BaseWebViewActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BaseWebViewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XStateController.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind clears this.target. super also throws on a second
        // call, so the fields are only nulled once.
        T target = this.target;

        super.unbind();

        target.webView = null;
        target.contentLayout = null;
    }
}
