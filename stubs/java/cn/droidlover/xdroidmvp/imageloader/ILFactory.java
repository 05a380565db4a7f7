/** Stand-in for XDroidMvp's ILFactory (not served): hands out the Glide 3.7.0 loader. */
package cn.droidlover.xdroidmvp.imageloader;

import com.bumptech.glide.Glide;

public class ILFactory {
    private static final ILoader LOADER = (target, url, options) -> Glide.with(target.getContext()).load(url)
            .placeholder(options.loadingResId).error(options.loadErrorResId).into(target);

    public static ILoader getLoader() {
        return LOADER;
    }
}
