package com.mitezo.oa.uitils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;

/**
 * Singleton over the Umeng share API. Every share method builds a ShareAction on the given
 * Activity, and results reach the caller only through the listener.
 */
public class ShareUtils {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static ShareUtils instance = new ShareUtils();

    private ShareUtils() {
    }

    public static synchronized ShareUtils getInstance() {
        return instance;
    }

    /**
     * The five web-card methods below differ only in the SHARE_MEDIA target they pass to shareWeb.
     */
    public void shareQq(Activity context, String url, String title, String img, String desc, UMShareListener umShareListener) {
        shareWeb(context, SHARE_MEDIA.QQ, url, title, img, desc, umShareListener);
    }

    public void shareQzone(Activity context, String url, String title, String img, String desc, UMShareListener umShareListener) {
        shareWeb(context, SHARE_MEDIA.QZONE, url, title, img, desc, umShareListener);
    }

    public void shareWechat(Activity context, String url, String title, String img, String desc, UMShareListener umShareListener) {
        shareWeb(context, SHARE_MEDIA.WEIXIN, url, title, img, desc, umShareListener);
    }

    public void shareWechatCircle(Activity context, String url, String title, String img, String desc, UMShareListener umShareListener) {
        shareWeb(context, SHARE_MEDIA.WEIXIN_CIRCLE, url, title, img, desc, umShareListener);
    }

    public void shareWechatFavorite(Activity context, String url, String title, String img, String desc, UMShareListener umShareListener) {
        shareWeb(context, SHARE_MEDIA.WEIXIN_FAVORITE, url, title, img, desc, umShareListener);
    }

    /**
     * 网页分享.
     *
     * @param context        上下文
     * @param shareMedia     分享平台
     * @param url            分享的链接
     * @param title          标题
     * @param img            图片地址
     * @param desc           分享的描述
     * @param umShareListener 分享回调
     */
    private void shareWeb(Activity context, SHARE_MEDIA shareMedia, String url, String title, String img,
                          String desc, UMShareListener umShareListener) {
        // Title, thumbnail and description are all set on the UMWeb before it is attached to the
        // ShareAction.
        UMWeb src = new UMWeb(url);
        src.setTitle(title); // 标题
        src.setThumb(new UMImage(context, img)); // 缩略图
        src.setDescription(desc); // 描述
        // share() returns nothing useful; success, failure and cancel arrive in umShareListener.
        new ShareAction(context).withMedia(src).setPlatform(shareMedia).setCallback(umShareListener).share();
    }

    /**
     * 图片分享.
     * @param context 上下文
     * @param shareMedia 分享平台
     * @param imageUrl 分享的图片地址
     * @param umShareListener 分享回调
     */
    private void shareImage(Activity context, SHARE_MEDIA shareMedia, String imageUrl, UMShareListener umShareListener) {
        UMImage image = new UMImage(context, imageUrl);//网络图片
        new ShareAction(context).withMedia(image).setPlatform(shareMedia).setCallback(umShareListener).share();
    }

    /**
     * 分享bitmap
     *
     * @param context         上下文
     * @param shareMedia      分享平台
     * @param bitmap          需要分享的bitmap
     * @param umShareListener 分享回调
     */
    public void shareBitmap(Activity context, SHARE_MEDIA shareMedia, Bitmap bitmap, UMShareListener umShareListener) {
        // The bitmap is first saved through CommonUtils.getImageToGallery and then shared from
        // that file. When the file can't be written, the share reports the error instead.
        String path = CommonUtils.getImageToGallery(bitmap);
        if (path == null) {
            umShareListener.onError(shareMedia, new IOException("保存图片失败"));
            return;
        }
        File f = new File(path);
        UMImage image = new UMImage(context, f);
        // The image's own generated thumbnail is reused as its thumb.
        image.setThumb(image.getThumbImage());
        new ShareAction(context).withMedia(image).setPlatform(shareMedia).setCallback(umShareListener).share();
    }

    /**
     * 分享网络图片到微信好友
     *
     * @param context        上下文
     * @param imageUrl       图片URL
     * @param umShareListener 分享回调
     */
    public void shareWechat(Activity context, String imageUrl, UMShareListener umShareListener) {
        // This overload takes three arguments instead of six and shares a bare image, not a web
        // card.
        shareImage(context, SHARE_MEDIA.WEIXIN, imageUrl, umShareListener);
    }

    /**
     * 分享网络图片到微信朋友圈
     *
     * @param context        上下文
     * @param imageUrl       图片URL
     * @param umShareListener 分享回调
     */
    public void shareWechatCircle(Activity context, String imageUrl, UMShareListener umShareListener) {
        shareImage(context, SHARE_MEDIA.WEIXIN_CIRCLE, imageUrl, umShareListener);
    }

    /**
     * 根据平台判断是否安装此平台
     *
     * @param shareMedia 分享平台
     * @return 是否已安装
     */
    public boolean isInstall(Activity context, SHARE_MEDIA shareMedia) {
        // Checks that the target app is installed, so callers can decide before starting a share
        // that cannot open.
        return UMShareAPI.get(context).isInstall(context, shareMedia);
    }

}
