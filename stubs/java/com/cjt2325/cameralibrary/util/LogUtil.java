/** Stand-in for CJT's camera library LogUtil (not served): logs through android.util.Log. */
package com.cjt2325.cameralibrary.util;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
