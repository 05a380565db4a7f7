/**
 * Stand-in for maning's update library InstallUtils (not served): downloads the APK with OkHttp
 * (progress on the main thread), checks the "install unknown apps" permission and opens the installer.
 */
package com.maning.updatelibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class InstallUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static Call sCall;
    private String mUrl;
    private String mPath;
    private DownloadCallBack mCallBack;

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils();
    }

    public InstallUtils setApkUrl(String url) {
        mUrl = url;
        return this;
    }

    public InstallUtils setApkPath(String path) {
        mPath = path;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public static boolean isDownloading() {
        return sCall != null;
    }

    public static void cancleDownload() {
        if (sCall != null) {
            sCall.cancel();
        }
    }

    public void startDownload() {
        Handler main = new Handler(Looper.getMainLooper());
        DownloadCallBack cb = mCallBack;
        cb.onStart();
        Call call = CLIENT.newCall(new Request.Builder().url(mUrl).build());
        sCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(c, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = response.body().contentLength();
                    File file = new File(mPath);
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = current;
                            if (total > 0) {
                                main.post(() -> cb.onLoading(total, now));
                            }
                        }
                    }
                    finish(c, null);
                } catch (IOException e) {
                    finish(c, e);
                } finally {
                    response.close();
                }
            }

            private void finish(Call c, IOException e) {
                main.post(() -> {
                    if (sCall == c) {
                        sCall = null;
                    }
                    if (c.isCanceled()) {
                        cb.cancle();
                    } else if (e != null) {
                        cb.onFail(e);
                    } else {
                        cb.onComplete(mPath);
                    }
                });
            }
        });
    }

    private static boolean canInstall(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.getPackageManager().canRequestPackageInstalls();
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (canInstall(activity)) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    public static void openInstallPermissionSetting(Activity activity, InstallPermissionCallBack callBack) {
        if (canInstall(activity)) {
            callBack.onGranted();
            return;
        }
        SettingFragment f = new SettingFragment();
        f.mCallBack = callBack;
        activity.getFragmentManager().beginTransaction().add(f, "install_permission").commitAllowingStateLoss();
    }

    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            File file = new File(path);
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName(), file) : Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onFail(e);
        }
    }

    public static class SettingFragment extends Fragment {
        InstallPermissionCallBack mCallBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallBack == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getActivity().getPackageName())), 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            checkInstallPermission(getActivity(), mCallBack);
        }
    }
}
