/*
 * It reads and writes through OaApplication.getInstance, which is set in the application's
 * onCreate. The whole bean sits under the one poster_info key, so each save replaces the previous
 * value in full.
 */
package com.mitezo.oa.cache;

import com.mitezo.oa.OaApplication;
import com.mitezo.oa.domain.PosterInfoBean;
import com.mitezo.oa.uitils.GsonUtils;
import com.mitezo.oa.uitils.PreferencesUtils;

/**
 * The poster's code picture path and caption, kept as JSON.
 */
public class PosterInfoManager {
    private static final String KEY = "poster_info";

    public static void savePosterInfoBean(PosterInfoBean posterInfoBean) {
        PreferencesUtils.putString(OaApplication.getInstance(), KEY, GsonUtils.toJson(posterInfoBean));
    }

    public static PosterInfoBean getPosterInfoBean() {
        return GsonUtils.jsonToBean(PreferencesUtils.getString(OaApplication.getInstance(), KEY), PosterInfoBean.class);
    }
}
