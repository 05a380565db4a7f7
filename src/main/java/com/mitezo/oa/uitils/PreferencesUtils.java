package com.mitezo.oa.uitils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings and booleans in one private preferences file; writes use apply, so they
 * take effect in memory at once and reach disk in the background.
 */
public class PreferencesUtils {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("mitezo_oa", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key was never stored.
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
