/*
 * Shows one network image in a zoomable PhotoView, with a title taken from the launching intent.
 * initData reads the url, original_url and title extras, prefers original_url when it is non-empty
 * and otherwise loads url, passing icon_default_user to GlideUtil. The static launchers put only
 * url and title, so screens started through them load url. saveImage downloads a picture with OkGo
 * and registers the file with the device's media store.
 */
package com.mitezo.oa.ui.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.mitezo.oa.R;
import com.mitezo.oa.base.BaseActivity;
import com.mitezo.oa.uitils.GlideUtil;
import com.mitezo.oa.uitils.ToastUtils;
import com.mitezo.oa.widget.photoview.PhotoView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.Call;
import okhttp3.Response;

public class PreviewImageActivity extends BaseActivity {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    /**
     * Intent extra keys: the launchers write them and initData reads them, so both must use the
     * same strings.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_ORIGINAL_URL = "original_url";
    public static final String KEY_TITLE = "title";
    private String url;
    private String originalUrl;
    private String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();
        url = intent.getStringExtra(KEY_URL);
        originalUrl = intent.getStringExtra(KEY_ORIGINAL_URL);
        title = intent.getStringExtra(KEY_TITLE);
        setTitle(title);
        // A null or empty original_url takes the else branch, so an intent with only url set loads
        // url.
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.length() > 0) {
            GlideUtil.loadNetWhole(mPhotoView, originalUrl, R.drawable.icon_default_user);
        } else {
            GlideUtil.loadNetWhole(mPhotoView, url, R.drawable.icon_default_user);
        }
    }

    /**
     * 保存图片
     *
     * @param url 图片地址
     */
    public void saveImage(String url) {
        // Tagged with this activity so OkGo can look the request up by tag; onSuccess receives the
        // downloaded File.
        OkGo.get(url)
                .tag(this)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The toast is shown before the media-store insert, whose
                        // FileNotFoundException is only printed.
                        ToastUtils.show(context,"保存成功");
                        //保存图片
                        try {
                            // insertImage adds the downloaded file to the system image store and
                            // uses the file name as its title.
                            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    file.getAbsolutePath(), file.getName(), null);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // A media-scan broadcast for the file's URI asks the system to index the
                        // downloaded file itself as well.
                        Intent intent =
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Any download failure reported to the callback ends here, after the base
                        // handling.
                        ToastUtils.show(context,"保存失败");
                    }
                });
    }

    /**
     * 预览图片
     *
     * @param activity
     * @param url
     */
    public static void launchPreviewImageActivity(Activity activity, String url) {
        // Shortcut that launches the preview with an empty title.
        launchPreviewImageActivity(activity, url, "");
    }

    /**
     * Puts url and title only; original_url is left unset, so initData loads url.
     */
    public static void launchPreviewImageActivity(Activity activity, String url, String title) {
        Router.newIntent(activity)
                .putString(KEY_URL, url)
                .putString(KEY_TITLE, title)
                .to(PreviewImageActivity.class)
                .launch();
    }
}
