/** Plain stand-in for Tencent X5's WebChromeClient (not rebuilt): called by WebView's platform chrome client. */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    public interface FileChooserParams {
        boolean isCaptureEnabled();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
    }
}
