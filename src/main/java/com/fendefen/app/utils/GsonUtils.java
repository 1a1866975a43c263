package com.fendefen.app.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * One shared Gson. fromJson gives null for null or empty input.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) return null;
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(Reader reader, Class<T> cls) {
        return gson.fromJson(reader, cls);
    }

    /** The JSON tree of src (e.g. a JsonArray for a List), for JsonObject.add. */
    public static JsonElement toJson(Object src, Type type) {
        return gson.toJsonTree(src, type);
    }
}
