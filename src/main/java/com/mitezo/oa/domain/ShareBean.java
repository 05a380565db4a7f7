/*
 * Serializable holder for a Bitmap; because the field is transient, the bitmap is null after Java
 * deserialization.
 */
package com.mitezo.oa.domain;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareBean implements Serializable {

    private transient Bitmap bitmap;

    public ShareBean(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
