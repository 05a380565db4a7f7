/*
 * Adapts a single image URL to the preview library's IThumbViewInfo interface.
 */
package com.mitezo.oa.domain;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

public class PreviewPictureInfo implements IThumbViewInfo {

    /**
     * Fixed at construction; there is no setter for it.
     */
    private String url;
    /**
     * Stays null until setBounds is called.
     */
    private Rect bounds;

    public PreviewPictureInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
