/**
 * Stand-in for OkGo 2.x's GetRequest (not served): downloads the URL with OkHttp into
 * external storage's "download" folder under the URL's file name; callbacks run on the main thread.
 */
package com.lzy.okgo.request;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetRequest {
    private final Request.Builder mBuilder;
    private final String mUrl;

    public GetRequest(String url) {
        mUrl = url;
        mBuilder = new Request.Builder().url(url);
    }

    public GetRequest tag(Object tag) {
        mBuilder.tag(tag);
        return this;
    }

    public void execute(FileCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        OkGo.CLIENT.newCall(mBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File file = save(response);
                    main.post(() -> callback.onSuccess(file, call, response));
                } catch (Exception e) {
                    main.post(() -> callback.onError(call, response, e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(Response response) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        String name = Uri.parse(mUrl).getLastPathSegment();
        File file = new File(dir, TextUtils.isEmpty(name) ? "download" : name);
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            // Writes the body without reporting progress, while OkGo 2.x reports download progress
            // to the callback as it writes.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
        return file;
    }
}
