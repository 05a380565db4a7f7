/** Stand-in for ImageSelector's ISListConfig (not served): options of the picture list screen. */
package com.yuyh.library.imgsel.config;

import android.graphics.Color;

import java.io.Serializable;

/**
 * rememberSelected and needCamera ignore their argument, whereas ImageSelector uses them to keep
 * the last selection and to add a camera cell; build returns the Builder's single instance.
 */
public class ISListConfig implements Serializable {
    public boolean multiSelect;
    public int maxNum = 9;
    public int btnBgColor = Color.GRAY;
    public int btnTextColor = Color.WHITE;
    public int statusBarColor = Color.BLACK;
    public int backResId;
    public String title = "";
    public int titleColor = Color.WHITE;
    public int titleBgColor = Color.BLACK;

    public static class Builder {
        private final ISListConfig c = new ISListConfig();

        public Builder multiSelect(boolean multiSelect) {
            c.multiSelect = multiSelect;
            return this;
        }

        public Builder rememberSelected(boolean remember) {
            return this;
        }

        public Builder btnBgColor(int color) {
            c.btnBgColor = color;
            return this;
        }

        public Builder btnTextColor(int color) {
            c.btnTextColor = color;
            return this;
        }

        public Builder statusBarColor(int color) {
            c.statusBarColor = color;
            return this;
        }

        public Builder backResId(int resId) {
            c.backResId = resId;
            return this;
        }

        public Builder title(String title) {
            c.title = title;
            return this;
        }

        public Builder titleColor(int color) {
            c.titleColor = color;
            return this;
        }

        public Builder titleBgColor(int color) {
            c.titleBgColor = color;
            return this;
        }

        public Builder needCamera(boolean needCamera) {
            return this;
        }

        public Builder maxNum(int maxNum) {
            c.maxNum = maxNum;
            return this;
        }

        public ISListConfig build() {
            return c;
        }
    }
}
