/*
 * Starts the app: it keeps the running Application in a static field, installs the request
 * interceptor, then sets up push and sharing. getInstance returns null until onCreate has run, and
 * the cache managers read preferences through it.
 */
package com.mitezo.oa;

import android.app.Application;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.cache.UserInfoManager;
import com.mitezo.oa.uitils.PushUtils;
import com.umeng.socialize.UMShareAPI;

import okhttp3.Interceptor;
import okhttp3.Request;

public class OaApplication extends Application {
    private static OaApplication instance;

    public static OaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before anything calls UserInfoManager, which reaches preferences through
        // getInstance.
        instance = this;
        // Every API request carries the saved token as the query parameter access_token.
        XApi.registerProvider(() -> new Interceptor[]{chain -> {
            Request request = chain.request();
            String token = UserInfoManager.getToken();
            // When the token is null or empty the request goes out unchanged, so logged-out calls
            // carry no access_token.
            if (!TextUtils.isEmpty(token)) {
                // addQueryParameter appends rather than replaces, so a URL that already has
                // access_token would get a second one.
                request = request.newBuilder().url(request.url().newBuilder().addQueryParameter("access_token", token).build()).build();
            }
            return chain.proceed(request);
        }});
        PushUtils.initPush(this);
        UMShareAPI.get(this);
    }
}
