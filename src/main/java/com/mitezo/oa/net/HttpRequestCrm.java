/*
 * Lazily builds and caches its own ApiService instance, bound to the CRM host instead of the OA
 * host. It shares the interface and locking scheme with HttpRequest.
 */
package com.mitezo.oa.net;

import cn.droidlover.xdroidmvp.net.XApi;

import com.mitezo.oa.constant.Constants;

public class HttpRequestCrm {

    public static final String SUCCESS = "200";

    /**
     * singleton
     */
    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (ApiService.class) {
                // This cache is separate from HttpRequest's, so each host gets its own
                // Retrofit-created service.
                if (apiService == null) {
                    apiService = XApi.getInstance().getRetrofit(Constants.host("https://crm.example/"), true)
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

}
