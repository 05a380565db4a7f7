/*
 * Shows a short toast and skips the call without error when the context is null.
 */
package com.mitezo.oa.uitils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
