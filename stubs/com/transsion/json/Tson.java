package com.transsion.json;

import com.google.gson.Gson;

/**
 * Stub: replacement of the transsion JSON library, handing on to Gson.
 */
public class Tson {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
