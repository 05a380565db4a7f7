/** Stand-in for XDroidMvp's NetProvider (not served): the app's interceptors for XApi's OkHttp client. */
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;

public interface NetProvider {
    Interceptor[] configInterceptors();
}
