/** Plain stand-in for Aliyun push's CloudPushService (not rebuilt): no push channel; every call answers onSuccess. */
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    public void register(Context context, CommonCallback callback) {
        callback.onSuccess("");
    }

    public void addAlias(String alias, CommonCallback callback) {
        callback.onSuccess(alias);
    }

    public void removeAlias(String alias, CommonCallback callback) {
        callback.onSuccess(alias);
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onSuccess(account);
    }

    public void unbindAccount(CommonCallback callback) {
        callback.onSuccess("");
    }
}
