/** Stand-in for OkGo 2.x's FileCallback (not served): receives the downloaded file on the main thread. */
package com.lzy.okgo.callback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {
    public abstract void onSuccess(File file, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
