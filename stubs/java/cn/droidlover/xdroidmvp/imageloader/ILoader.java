/** Stand-in for XDroidMvp's ILoader (not served): image loading. */
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

public interface ILoader {
    void loadNet(ImageView target, String url, Options options);

    /**
     * Unlike XDroidMvp's Options, this one keeps no scale type.
     */
    class Options {
        public final int loadingResId;
        public final int loadErrorResId;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }
    }
}
