/** Plain stand-in for Tencent X5's WebResourceRequest (not rebuilt): the platform request's URL. */
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {
    Uri getUrl();
}
