/*
 * Shows a document inside the activity with Tencent's TbsReaderView. initData takes a "path" and
 * optional "title" from the intent and adds the reader view to the content layout. If path names
 * an existing local file it opens it at once. Otherwise it treats path as a URL and downloads it
 * with OkGo behind a loading dialog, opening the downloaded file on success. openFile passes the
 * file's extension to preOpen and only opens the file when preOpen returns true. onDestroy stops
 * the reader view.
 */
package com.mitezo.oa.ui.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.router.Router;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 文档预览：远程文件先下载，再用 TbsReaderView 打开
 */
public class TbsReaderViewActivity extends BaseActivity<XPresent> {
    /**
     * Container that receives the reader view, sized to fill it.
     */
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Created in initData; null only if the activity is destroyed before initData runs, which
     * onDestroy checks for.
     */
    private TbsReaderView mTbsReaderView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // path must not be null: new File(path) below throws NullPointerException on null.
        String path = getIntent().getStringExtra("path");
        String title = getIntent().getStringExtra("title");
        // An empty or missing title falls back to a name taken from the path.
        setTitle(TextUtils.isEmpty(title) ? Kits.File.getFileName(path) : title);
        // The reader's action callback is left empty, so actions reported by the reader view are
        // not handled here.
        mTbsReaderView = new TbsReaderView(this, (actionType, args, result) -> {
        });
        mLlContent.addView(mTbsReaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A path that exists on disk skips the download; any other path, including a nonexistent
        // local one, is sent to OkGo as a URL.
        if (new File(path).exists()) {
            openFile(new File(path));
            return;
        }
        showLoadingDialog();
        // The request is tagged with this activity, so it can be found by that tag through OkGo.
        OkGo.get(path)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        dismissLoadingDialog();
                        openFile(file);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The loading dialog is closed on both success and error, so it never
                        // stays up after the request ends.
                        super.onError(call, response, e);
                        dismissLoadingDialog();
                        showTs("文件下载失败");
                    }
                });
    }

    /**
     * Opens the file only when the reader reports it can handle the extension; on false nothing is
     * shown and no message appears.
     */
    private void openFile(File file) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getPath());
        // The app's cache directory is handed to the reader as its temporary folder.
        bundle.putString("tempPath", getCacheDir().getPath());
        // The extension is the text after the last dot: "report.pdf" gives "pdf". With no dot,
        // lastIndexOf returns -1, so substring(0) passes the whole name, as with "README".
        if (mTbsReaderView.preOpen(file.getName().substring(file.getName().lastIndexOf('.') + 1), false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tbs_reader;
    }

    @Override
    public XPresent newP() {
        // No presenter: this screen does its loading directly rather than through a presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) mTbsReaderView.onStop();
    }

    /**
     * Starts this activity with path and title as extras; title may be null, in which case the
     * file name is shown.
     */
    public static void launchTbsReaderViewActivity(Activity activity, String path, String title) {
        Router.newIntent(activity).putString("path", path).putString("title", title).to(TbsReaderViewActivity.class).launch();
    }
}
