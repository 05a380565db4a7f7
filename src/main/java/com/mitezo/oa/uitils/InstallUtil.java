/*
 * Downloads and installs a new APK for a version update and reports progress on a TextView.
 * checkPermission stores the activity and asks for storage access. If the device is online, it
 * then builds the download callback and starts downloading the version's URL to
 * Constants.APK_SAVE_PATH. When the download completes, install permission is checked, the user
 * may be sent to settings, and installApk installs the file. Closing the permission dialog, a
 * denied permission, cancelling the install-permission dialog, or refusing in settings each finish
 * the activity, and a static listener shared across instances is handed each newly built download
 * callback.
 */
package com.mitezo.oa.uitils;

import android.Manifest;
import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.kit.Kits;

import com.mitezo.oa.R;
import com.mitezo.oa.constant.Constants;
import com.mitezo.oa.domain.VersionsBean;
import com.maning.updatelibrary.InstallUtils;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class InstallUtil {
    /**
     * Assigned at the start of checkPermission and used by every later callback, so
     * checkPermission must run before initCallBack or installApk.
     */
    private Activity activity;
    private InstallUtils.DownloadCallBack downloadCallBack;
    /**
     * Filled in onComplete so that both install-permission grant paths install the same downloaded
     * file.
     */
    private String apkDownloadPath;
    /**
     * Static, so the last listener set applies to every InstallUtil instance until it is replaced.
     */
    private static InstallDownloadCallBackListener listener;

    public static void setInstallDownloadCallBackListener(InstallDownloadCallBackListener callBackListener) {
        listener = callBackListener;
    }

    /**
     * 权限申请
     * @param versionsBean 模型
     */
    public void checkPermission(Activity activity, TextView tvDownload, VersionsBean versionsBean) {
        this.activity = activity;
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, "读取权限", R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", R.drawable.permission_ic_storage));
        HiPermission.create(activity)
                .title("权限申请")
                .msg("为了能够正常使用，请开启这些权限吧！")
                .permissions(permissionItems)
                .style(R.style.PermissionDefaultBlueStyle)
                .animStyle(R.style.PermissionAnimScale)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        ToastUtils.show(activity, "为了您正常使用，请开启权限");
                        activity.finish();
                    }

                    @Override
                    public void onFinish() {
                        // A network type name of "disconnect" means offline. In that case only a
                        // toast is shown, no download starts, and the TextView is left unchanged.
                        if (TextUtils.equals("disconnect", Kits.NetWork.getNetworkTypeName(activity))) {
                            ToastUtils.show(activity, "请检查网络是否可用");
                        } else {
                            // setCallBack reads the downloadCallBack field, so initCallBack must
                            // build it before the download is configured.
                            initCallBack(tvDownload);
                            InstallUtils.with(activity)
                                    //下载地址
                                    .setApkUrl(versionsBean.getUrl())
                                    //下载保存的文件的完整路径
                                    .setApkPath(Constants.APK_SAVE_PATH)
                                    //下载回调
                                    .setCallBack(downloadCallBack)
                                    //开始下载
                                    .startDownload();
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        // Any single denied permission finishes the activity.
                        activity.finish();
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    /**
     * 初始化下载回调
     */
    private void initCallBack(TextView tvDownload) {
        /**
         * 下载回调自己处理
         * 可能会用到各种 View ，这里统一处理掉，外面不需要处理 View
         */
        downloadCallBack = new InstallUtils.DownloadCallBack() {

            @Override
            public void onStart() {
                //下载开始
                tvDownload.setText("开始下载 " + 0 + "%");
                // The view stays unclickable while downloading; complete, fail and cancel each
                // make it clickable again.
                tvDownload.setClickable(false);
            }

            @Override
            public void onComplete(String path) {
                // The path is saved before the permission check because the grant callbacks run
                // later.
                apkDownloadPath = path;
                //下载完成
                tvDownload.setText("下载成功 " + 100 + "%");
                tvDownload.setClickable(true);
                //先判断有没安装权限
                InstallUtils.checkInstallPermission(activity, new InstallUtils.InstallPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        //去安装APK
                        installApk(apkDownloadPath);
                    }

                    @Override
                    public void onDenied() {
                        // Without install permission the user chooses: cancel finishes the
                        // activity, while settings opens the unknown-source install setting and
                        // installs the file if permission is granted there.
                        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                .setTitle("温馨提示")
                                .setMessage("必须授权才能安装APK，请设置允许安装")
                                .setNegativeButton("取消", (dialog, which) -> activity.finish())
                                .setPositiveButton("设置", (dialog, which) ->
                                        //跳去设置界面,适配未知来源
                                        InstallUtils.openInstallPermissionSetting(activity, new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                //去安装APK
                                                installApk(apkDownloadPath);
                                            }

                                            @Override
                                            public void onDenied() {
                                                ToastUtils.show(activity, "允许安装才能正常使用");
                                                activity.finish();
                                            }
                                        })).create();
                        alertDialog.show();
                    }
                });
            }

            @Override
            public void onLoading(long total, long current) {
                //下载中 current/total*100  当前大小/总大小*百分制
                int progress = (int) (current * 100 / total);
                tvDownload.setText("正在下载 " + progress + "%");
            }

            @Override
            public void onFail(Exception e) {
                // On failure the text becomes a retry prompt; this class starts no retry itself.
                tvDownload.setText("重新下载");
                tvDownload.setClickable(true);
            }

            @Override
            public void cancle() {
                tvDownload.setText("下载取消");
                tvDownload.setClickable(true);
            }
        };
        // Hands the outside listener the same callback object that the download uses; this only
        // happens when a listener has been set.
        if (listener != null) {
            listener.getDownloadCallBack(downloadCallBack);
        }
    }

    /**
     * 下载完成，安装 apk
     *
     * @param path 文件路径
     */
    private void installApk(String path) {
        // On success the activity finishes before the toast is shown. On failure the activity
        // stays open and the exception text is shown.
        InstallUtils.installAPK(activity, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                activity.finish();
                ToastUtils.show(activity, "正在安装程序:");
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils.show(activity, "安装失败:" + e.toString());
            }
        });
    }

    /**
     * Receives the download callback right after initCallBack builds it.
     */
    public interface InstallDownloadCallBackListener {
        void getDownloadCallBack(InstallUtils.DownloadCallBack callBack);
    }
}
