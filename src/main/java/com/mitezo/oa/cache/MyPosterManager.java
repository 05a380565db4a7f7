package com.mitezo.oa.cache;

import com.alibaba.fastjson.JSON;
import com.mitezo.oa.OaApplication;
import com.mitezo.oa.domain.MyPosterBean;
import com.mitezo.oa.uitils.PreferencesUtils;

/**
 * The downloaded poster templates (URL and local file), kept as JSON. fastjson writes the File
 * as its path, which Gson cannot do on a modular JDK.
 */
public class MyPosterManager {
    private static final String KEY = "my_poster";

    public static void savePosterBean(MyPosterBean posterBean) {
        PreferencesUtils.putString(OaApplication.getInstance(), KEY, JSON.toJSONString(posterBean));
    }

    public static MyPosterBean getPosterBean() {
        return JSON.parseObject(PreferencesUtils.getString(OaApplication.getInstance(), KEY), MyPosterBean.class);
    }
}
