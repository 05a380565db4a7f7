/** Plain stand-in for Tencent X5's WebSettings (not rebuilt): forwards to the platform settings; app cache, plugin, render-priority and database-path setters are no-ops (gone from current platforms). */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;

    public enum LayoutAlgorithm {
        NARROW_COLUMNS
    }

    public enum PluginState {
        ON_DEMAND
    }

    public enum RenderPriority {
        HIGH
    }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setUseWideViewPort(boolean b) {
        s.setUseWideViewPort(b);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm a) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(a.name()));
    }

    public void setLoadWithOverviewMode(boolean b) {
        s.setLoadWithOverviewMode(b);
    }

    public void setSupportZoom(boolean b) {
        s.setSupportZoom(b);
    }

    public void setBuiltInZoomControls(boolean b) {
        s.setBuiltInZoomControls(b);
    }

    public void setDisplayZoomControls(boolean b) {
        s.setDisplayZoomControls(b);
    }

    public void setAllowFileAccess(boolean b) {
        s.setAllowFileAccess(b);
    }

    public void setSupportMultipleWindows(boolean b) {
        s.setSupportMultipleWindows(b);
    }

    /**
     * X5 passes this setting, as it does the other empty setters here, on to the settings of the
     * kernel in use. This stub drops the value, so the wrapped platform settings keep their own
     * default.
     */
    public void setAppCacheEnabled(boolean b) {
    }

    public void setDomStorageEnabled(boolean b) {
        s.setDomStorageEnabled(b);
    }

    public void setJavaScriptEnabled(boolean b) {
        s.setJavaScriptEnabled(b);
    }

    public void setGeolocationEnabled(boolean b) {
        s.setGeolocationEnabled(b);
    }

    public void setAppCacheMaxSize(long size) {
    }

    public void setPluginState(PluginState state) {
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean b) {
        s.setJavaScriptCanOpenWindowsAutomatically(b);
    }

    public void setAllowContentAccess(boolean b) {
        s.setAllowContentAccess(b);
    }

    public void setAllowFileAccessFromFileURLs(boolean b) {
        s.setAllowFileAccessFromFileURLs(b);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean b) {
        s.setAllowUniversalAccessFromFileURLs(b);
    }

    public void setRenderPriority(RenderPriority p) {
    }

    public void setCacheMode(int mode) {
        s.setCacheMode(mode);
    }

    public void setDatabaseEnabled(boolean b) {
        s.setDatabaseEnabled(b);
    }

    public void setDatabasePath(String path) {
    }

    public void setAppCachePath(String path) {
    }
}
