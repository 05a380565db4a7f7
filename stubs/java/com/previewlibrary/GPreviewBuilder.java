/** Stand-in for previewlibrary's GPreviewBuilder (not served): opens GPreviewActivity on the pictures' URLs. */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    public enum IndicatorType {
        Number
    }

    private final Activity mActivity;
    private final Intent mIntent;

    private GPreviewBuilder(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setData(List<? extends IThumbViewInfo> list) {
        // Keeps only each picture's URL, while the library passes the whole items, including their
        // thumbnail bounds.
        ArrayList<String> urls = new ArrayList<>();
        for (IThumbViewInfo info : list) {
            urls.add(info.getUrl());
        }
        mIntent.putStringArrayListExtra(GPreviewActivity.URLS, urls);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        mIntent.putExtra(GPreviewActivity.INDEX, index);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        mIntent.putExtra(GPreviewActivity.SINGLE_FLING, singleFling);
        return this;
    }

    /**
     * Ignored here; in the library it turns on dragging a picture down to close the preview.
     */
    public GPreviewBuilder setDrag(boolean drag) {
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        mIntent.putExtra(GPreviewActivity.NUMBER, type == IndicatorType.Number);
        return this;
    }

    public void start() {
        mActivity.startActivity(mIntent);
    }
}
