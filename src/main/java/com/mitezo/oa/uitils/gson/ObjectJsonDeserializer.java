/*
 * Gson deserializer that converts a JSON object back to text and parses it again with
 * GsonUtils.jsonToBean into the requested type. Arrays, primitives and JSON null are not parsed
 * and give null.
 */
package com.mitezo.oa.uitils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mitezo.oa.uitils.GsonUtils;

import java.lang.reflect.Type;

/**
 * GSON ObjectJsonDeserializer.
 * JSON对象按目标类型解析,其他情况或解析失败时返回null.
 */
public class ObjectJsonDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Object o = null;
        //只处理JSON对象,按目标类型解析
        if (json.isJsonObject()) {
            try {
                JsonObject jo = json.getAsJsonObject();
                // Parsing goes through GsonUtils rather than the given context, so GsonUtils's own
                // settings decide the result.
                o = GsonUtils.jsonToBean(jo.toString(), typeOfT);
            } catch (Exception e) {
            }
        }
        return o;
    }
}
