/** Plain stand-in for Aliyun push's VivoRegister (not rebuilt): no vendor channel here, registration does nothing. */
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {
    public static void register(Context context) {
    }
}
