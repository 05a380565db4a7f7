/*
 * Compresses a list of local images, gives each result a random .jpg name, uploads them to the
 * "jzoa" OSS bucket one at a time and reports the object paths back. upload passes the paths to
 * Helper.compress. Its success callback builds ImgCompressBean items and hands them to
 * uploadPicToOss, which streams them through RxJava on an io thread. Each item goes to
 * uploadPicToOSS, whose upload blocks that thread until it ends, so uploads run in sequence and
 * paths are collected in input order. The final list, or a failure, reaches
 * OnUploadPicturesListener on the main thread.
 */
package com.mitezo.oa.uitils.oss;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.mitezo.oa.domain.ImgCompressBean;
import com.mitezo.oa.uitils.Helper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.bither.util.imagecompressor.XCImageCompressor;

/**
 * oss多图片上传 帮助类
 */
public class UploadPicturesUtils {

    /**
     * 图片上传
     */
    public static void upload(final String uploadPath, List<String> imageList,
                              final OnUploadPicturesListener onUploadPicturesListener) {
        // When Kits.Empty.check reports the list as empty, the method returns at once and neither
        // listener callback is ever called.
        if (!Kits.Empty.check(imageList)) {
            /**
             * 图片压缩
             */
            Helper.compress(imageList, new XCImageCompressor.ImageCompressListener() {
                @Override
                public void onSuccess(List<String> outFilePathList) {
                    List<ImgCompressBean> compressList = new ArrayList<>();
                    for (int i = 0; i < outFilePathList.size(); i++) {
                        // The random suffix keeps names distinct when several images are named
                        // within the same millisecond. The MD5 of the combined string becomes the
                        // object name, and ".jpg" is added whatever the source format.
                        String md5String = MD5Utils.encode(System.currentTimeMillis()
                                + RandomUtils.getRandomNumbersAndLetters(15));
                        ImgCompressBean item = new ImgCompressBean();
                        item.setImgPath(outFilePathList.get(i));
                        item.setMd5String(md5String + ".jpg");
                        compressList.add(item);
                    }
                    uploadPicToOss(uploadPath, compressList, onUploadPicturesListener);
                }

                @Override
                public void onFailure(String message) {
                    // A compression failure ends the whole batch, and nothing is uploaded.
                    if (onUploadPicturesListener != null) {
                        onUploadPicturesListener.onFailure();
                    }
                }
            });
        }
    }

    /**
     * 上传图片到 oss
     */
    private static void uploadPicToOss(String uploadPath, List<ImgCompressBean> compressBeanList
            , OnUploadPicturesListener onUploadPicturesListener) {
        // Written only in onNext on the main thread, then handed whole to onSuccess. A batch that
        // errors leaves it partial, and it is never reported.
        List<String> imageList = new ArrayList<>();
        // subscribeOn moves the map steps, and with them the blocking uploads, off the main
        // thread. observeOn brings each result and the final event back to it.
        Observable.fromIterable(compressBeanList)
                .map(imgCompressBean -> {
                    // This upload's own URL, read as soon as the blocking upload returns.
                    String[] url = {null};
                    // This call blocks until the upload ends, so map handles one image at a time.
                    // The one-element array lets the anonymous listener store a value the lambda
                    // can return.
                    uploadPicToOSS(uploadPath, imgCompressBean.getMd5String(), imgCompressBean.getImgPath(), new OnUploadPicToOssListener() {
                        @Override
                        public void onSuccess(String imageUrl) {
                            url[0] = imageUrl;
                        }

                        @Override
                        public void onFailure() {
                            XLog.e("上传oss失败--------");
                        }
                    });
                    // A failed upload leaves url null, which RxJava 2 rejects from map, so the
                    // batch ends in onError.
                    return url[0];
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(String url) {
                        imageList.add(url);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached when an upload fails (its map step returns null) or the map step
                        // throws.
                        if (onUploadPicturesListener != null) {
                            onUploadPicturesListener.onFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (onUploadPicturesListener != null) {
                            // With an empty compressed list the stream completes at once, and
                            // onSuccess gets an empty list.
                            onUploadPicturesListener.onSuccess(imageList);
                        }
                    }
                });
    }

    /**
     * Starts an asynchronous put and then waits for it, so the calling thread is held for the
     * whole upload and should not be the main thread.
     */
    private static void uploadPicToOSS(String uploadPath, String imageName, String imagePath, final OnUploadPicToOssListener onUploadPicToOssListener) {
        String cacheName;
        // A null or empty uploadPath falls back to the "prod/outwork/" prefix. Otherwise the path
        // and name are joined with no separator, so "a/b/" and "x.jpg" give "a/b/x.jpg", but "a/b"
        // gives "a/bx.jpg".
        if (TextUtils.isEmpty(uploadPath)) {
            cacheName = "prod/outwork/" + imageName;
        } else {
            cacheName = uploadPath + imageName;
        }
        PutObjectRequest put = new PutObjectRequest("jzoa", cacheName, imagePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {});
        OSSAsyncTask<PutObjectResult> task = OSSUtils.getInstance().getOSS().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (onUploadPicToOssListener != null) {
                    // Reports the object key with a leading slash, for example
                    // "/prod/outwork/x.jpg", not a full URL.
                    onUploadPicToOssListener.onSuccess("/" + cacheName);
                }
            }
            @Override
            public void onFailure(PutObjectRequest request,
                                  ClientException clientException, ServiceException serviceException) {
                // 请求异常
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("HostId", serviceException.getHostId());
                    LogUtil.e("ErrorCode", serviceException.getErrorCode());
                    LogUtil.e("RequestId", serviceException.getRequestId());
                    LogUtil.e("RawMessage", serviceException.getRawMessage());
                }
                if (onUploadPicToOssListener != null) {
                    onUploadPicToOssListener.onFailure();
                }
            }
        });
        // Without this wait the method would return before the upload ends, and the map step would
        // read its URL too early.
        task.waitUntilFinished();
    }

    /**
     * Gets either one onSuccess with a path per image in input order, or a single onFailure with
     * no details.
     */
    public interface OnUploadPicturesListener {
        void onSuccess(List<String> imageList);
        void onFailure();
    }

    public interface OnUploadPicToOssListener {
        void onSuccess(String imageUrl);
        void onFailure();
    }
}
