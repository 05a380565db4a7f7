/*
 * Settings screen: it shows the cache size and a fixed version label, and routes taps to the
 * profile, password change, cache clearing, logout and back. Cache clearing runs on an io thread:
 * CleanMessageUtils clears the app caches, then clearWebViewCache deletes the WebView databases
 * and two WebView cache directories. The main thread then refreshes the size label and toasts the
 * outcome. Logout, after confirmation, unbinds the push tag and posts KillSelfEvent on the shared
 * bus.
 */
package com.mitezo.oa.ui.activity.center.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.log.XLog;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.domain.event.KillSelfEvent;
import com.mitezo.oa.uitils.CleanMessageUtils;
import com.mitezo.oa.uitils.DialogHelper;
import com.mitezo.oa.uitils.PushUtils;
import com.mitezo.oa.uitils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 功能：设置界面
 */
public class SettingActivity extends BaseActivity {


    /**
     * Appended directly to getFilesDir's absolute path, so it has to begin with a separator.
     */
    public static final String APP_CACHE_DIRNAME = "/webcache";
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.text_setting));
        // The size is read here once and again after every clear attempt.
        setCacheData();
        mTvVersion.setText("1.0.9");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.rl_personal_info, R.id.rl_update_password, R.id.rl_clear_cache, R.id.btn_quit, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_personal_info:
                PersonalInfoActivity.launchPersonalInfoActivity(SettingActivity.this);
                break;

            case R.id.rl_update_password:
                UpdatePwdActivity.launchUpdatePwdActivity(this);
                break;

            case R.id.rl_clear_cache:
                // Nothing is cleared until the user confirms in the dialog.
                DialogHelper.showDialog(this, getString(R.string.text_hint), getString(R.string.text_whether_to_clear_the_cache), (dialog, which) -> {
                    clearCacheData();
                });
                break;

            case R.id.btn_quit:
                DialogHelper.showDialog(this, getString(R.string.text_hint), getString(R.string.text_confirm_exit_the_current_account), (dialog, which) -> {
                    // Unbinds the push tag first, then posts KillSelfEvent; this screen does not
                    // finish itself here.
                    PushUtils.unbindPushTag();
                    BusProvider.getBus().post(new KillSelfEvent());
                });
                break;

            case R.id.iv_back:
                finish();
                break;


            default:
                break;

        }
    }

    private void clearCacheData() {
        // Emits no items, only completion or an error; the String type exists only to fit the
        // Observer.
        Observable.<String>create(e -> {
            CleanMessageUtils.clearAllCache(SettingActivity.this);
            clearWebViewCache();
            // An exception thrown by either clearing call above is routed to onError rather than
            // escaping the io thread.
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The label is refreshed on failure too, since part of the cache may
                        // already be gone.
                        setCacheData();
                        showTs("清除失败");
                    }

                    @Override
                    public void onComplete() {
                        setCacheData();
                        ToastUtils.show(context, getString(R.string.text_clearance_completed));
                    }
                });
    }

    private void setCacheData() {
        // Errors while measuring are printed and swallowed, leaving the label's previous text.
        try {
            mTvCache.setText(CleanMessageUtils.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearWebViewCache() {
        //清理Webview缓存数据库
        try {
            // deleteDatabase returns false for a missing database; the try only guards against
            // thrown errors.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME);
        XLog.e("webview缓存", "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        XLog.e("webview缓存", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     */
    public void deleteFile(File file) {

        XLog.e("webview缓存", "delete file path=" + file.getAbsolutePath());

        // Depth first: children go before their directory, because File.delete fails on a
        // non-empty directory. For webviewCache/a/b.txt, this deletes b.txt, then a, then
        // webviewCache.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // listFiles returns null if the directory cannot be read; the loop then skips the
                // children, and the directory delete below just returns false.
                for (int i = 0; files != null && i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Also runs for plain files, where the second delete finds nothing and returns false.
            file.delete();
        } else {
            XLog.e("webview缓存", "delete file no exists " + file.getAbsolutePath());
        }
    }
}
