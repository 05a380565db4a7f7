/*
 * Reads one string field from JSON text and returns defaultValue when the text is not a JSON
 * object or lacks the key.
 */
package com.mitezo.oa.uitils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
    public static String getString(String json, String key, String defaultValue) {
        try {
            return new JSONObject(json).optString(key, defaultValue);
        } catch (JSONException | NullPointerException e) {
            return defaultValue;
        }
    }
}
