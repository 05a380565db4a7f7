/** Plain stand-in for Umeng share's UMImage (not rebuilt): an image to share (URL or file) with its thumbnail. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private UMImage mThumb;

    public UMImage(Context context, Object source) {
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public UMImage getThumbImage() {
        return mThumb != null ? mThumb : this;
    }
}
