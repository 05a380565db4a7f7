/** Plain stand-in for Aliyun push's OppoRegister (not rebuilt): no vendor channel here, registration does nothing. */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
    }
}
