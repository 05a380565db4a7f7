/*
 * Base for fragments. The loading dialog calls pass to the host screen, so a fragment and its
 * screen share one dialog.
 */
package com.mitezo.oa.base;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.mitezo.oa.uitils.ToastUtils;

/**
 * Toasts and the loading dialog go through the hosting BaseActivity.
 */
public abstract class BaseFragment<P extends IPresent> extends XFragment<P> {
    @Override
    public void showTs(String msg) {
        ToastUtils.show(context, msg);
    }

    @Override
    public void showLoadingDialog() {
        // In a host that is not a BaseActivity, the dialog calls do nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Dismissing closes the host's dialog even if the screen itself opened it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }
}
