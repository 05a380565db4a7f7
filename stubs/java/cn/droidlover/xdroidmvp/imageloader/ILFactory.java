/** Stand-in for XDroidMvp's ILFactory (not served): hands out the Glide 3.7.0 loader. */
package cn.droidlover.xdroidmvp.imageloader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ILFactory {
    private static final ILoader LOADER = (target, url, options) -> {
        DrawableRequestBuilder<String> request = Glide.with(target.getContext()).load(url);
        if (options != null) {
            request = request.placeholder(options.loadingResId).error(options.loadErrorResId);
        }
        request.into(target);
    };

    public static ILoader getLoader() {
        return LOADER;
    }
}
