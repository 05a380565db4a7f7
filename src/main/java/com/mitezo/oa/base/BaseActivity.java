/*
 * Base for app screens. onCreate adds the screen to the shared screen list and onDestroy removes
 * it. Between those, the KillSelfEvent subscription lives only as long as the screen's lifecycle
 * binding. The setContentView override places every layout inside one shared frame. The title
 * methods then work on views that override found, and the single loading dialog is created once
 * per screen and reused.
 */
package com.mitezo.oa.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.mitezo.oa.R;
import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.domain.event.KillSelfEvent;
import com.mitezo.oa.manager.ActivityManager;
import com.mitezo.oa.ui.activity.login.LoginActivity;
import com.mitezo.oa.uitils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Wraps the screen's layout under the app's title bar, registers the screen in ActivityManager
 * and ends the session on KillSelfEvent.
 */
public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {
    private View mTitleBar;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen is registered before super.onCreate runs; onDestroy removes it again, so the
        // list holds only screens that have not been destroyed.
        ActivityManager.getActivityManager().addActivity(this);
        super.onCreate(savedInstanceState);
        // The first screen to get the event closes all of them; the others are finishing by then.
        BusProvider.getBus().toFlowable(KillSelfEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<KillSelfEvent>bindToLifecycle())
                .subscribe(event -> {
                    if (!isFinishing()) {
                        // Clearing the token also stops the interceptor in OaApplication from
                        // adding access_token to later requests.
                        UserInfoManager.saveToken(null);
                        ActivityManager.getActivityManager().finishAllActivity();
                        // The login screen is started after finishAllActivity, so it is not among
                        // the screens that call closes.
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                });
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame becomes the real content view and the screen's own layout is inflated
        // into fl_base_content, so view lookups only work after this call.
        super.setContentView(R.layout.base_activity_title);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.fl_base_content), true);
        // mTitleBar stays null until setContentView(int) has run, so showTitle and hideTitle throw
        // if called before it.
        mTitleBar = findViewById(R.id.rl_base_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * This overloads Activity.setTitle(CharSequence) with a String parameter and writes to the
     * bar's own TextView, not the window title.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title_msg)).setText(title);
    }

    /**
     * The right-hand label is made visible here, and no method in this class hides it again.
     */
    public void setBarRightMsg(String msg) {
        TextView tvTitleRight = findViewById(R.id.tv_title_right);
        tvTitleRight.setText(msg);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    public void showTitle() {
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void showTs(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on the first call and kept, so every later call reuses the same
        // one.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // A finishing screen gets no dialog. A dialog already showing is left as it is, so
        // overlapping requests share one dialog and the first dismiss closes it for all of them.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // This does nothing if the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the screen goes away, so its window does not outlive the
        // screen.
        dismissLoadingDialog();
        ActivityManager.getActivityManager().removeActivity(this);
        super.onDestroy();
    }
}
