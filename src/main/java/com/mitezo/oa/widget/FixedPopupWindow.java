/*
 * Overrides showAsDropDown so that, on Android 7 and later, the popup is sized to the screen space
 * below the anchor before it is shown.
 */
package com.mitezo.oa.widget;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose full-height drop-down starts below the anchor on Android 7 and later.
 */
public class FixedPopupWindow extends PopupWindow {
    public FixedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height is the display height minus the anchor's bottom edge; for example 1920 -
            // 300 = 1620 pixels.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
