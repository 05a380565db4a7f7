/*
 * Lazily builds and caches one ApiService bound to the OA host. Callers share it through
 * getApiService().
 */
package com.mitezo.oa.net;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.constant.Constants;

public class HttpRequest {

    /**
     * Success status code as text. HttpTransformer parses it to compare against response codes.
     */
    public static final String SUCCESS = "200";

    /**
     * singleton
     */
    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            // The double-checked null test builds the service only once. It locks
            // ApiService.class, the same monitor HttpRequestCrm uses.
            synchronized (ApiService.class) {
                if (apiService == null) {
                    apiService = XApi.getInstance().getRetrofit(Constants.host("https://oa.example/"), true)
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

}
