/*
 * Wraps one shared Gson instance that writes objects as JSON and reads JSON into a given type or a
 * typed list.
 */
package com.mitezo.oa.uitils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToBean(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        // TypeToken.getParameterized builds List<cls> at runtime, which a plain class literal
        // cannot express.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
