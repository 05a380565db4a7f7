/** Plain stand-in for Tencent X5's ValueCallback (not rebuilt). */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
