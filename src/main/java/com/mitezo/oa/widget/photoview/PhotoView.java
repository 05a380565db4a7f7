/*
 * An AppCompatImageView fixed to FIT_CENTER, which scales the whole picture to fit inside the view
 * and keeps its aspect ratio.
 */
package com.mitezo.oa.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The preview image (shown whole, without zoom).
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
