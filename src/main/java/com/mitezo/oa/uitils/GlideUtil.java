/*
 * Loads images through the loader from ILFactory, using defaultRes as both placeholder and error
 * image; loadNet prefixes the host from Constants.host to a relative url, while loadNetWhole uses
 * the url as given.
 */
package com.mitezo.oa.uitils;

import android.widget.ImageView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;

import com.mitezo.oa.constant.Constants;

public class GlideUtil {
    public static void loadNet(ImageView imageView, String url, int defaultRes) {
        ILoader loader = ILFactory.getLoader();
        loader.loadNet(imageView, Constants.host("http://oa.example/") + url, new ILoader.Options(defaultRes, defaultRes));
    }

    public static void loadNetWhole(ImageView imageView, String url, int defaultRes) {
        ILoader loader = ILFactory.getLoader();
        loader.loadNet(imageView, url, new ILoader.Options(defaultRes, defaultRes));//当url为空赋予默认的图片
    }
}
