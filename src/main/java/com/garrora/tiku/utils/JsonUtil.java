/*
 * Routes all parsing and serialising through one shared Gson instance.
 */
package com.garrora.tiku.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers: an empty or malformed text gives null.
 */
public class JsonUtil {

    /**
     * Gson is thread-safe, so this single static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // getParameterized builds List<clazz> at runtime, so the elements come back as clazz
            // rather than as generic maps.
            return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        // A null object becomes the text "null".
        return gson.toJson(object);
    }
}
