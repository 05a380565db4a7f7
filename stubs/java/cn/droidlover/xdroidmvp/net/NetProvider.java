/** Stand-in for XDroidMvp's NetProvider (not served): the app's hook into XApi's OkHttp client and error handling. */
package cn.droidlover.xdroidmvp.net;

import okhttp3.Interceptor;

public interface NetProvider {
    Interceptor[] configInterceptors();

    default long configConnectTimeoutMills() {
        return 0;
    }

    default long configReadTimeoutMills() {
        return 0;
    }

    default boolean configLogEnable() {
        return false;
    }

    /** Returns true when the error is handled here and ApiSubscriber's onFail is to be skipped. */
    default boolean handleError(NetError error) {
        return false;
    }
}
