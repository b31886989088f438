package com.heytap.omas.omkms.utils;

import com.google.gson.Gson;

/** JSON text of the key service messages, through Gson. */
public final class JsonUtil2 {
    private static final Gson GSON = new Gson();

    private JsonUtil2() {
    }

    public static String toJson(Object value, Class<?> type) {
        return GSON.toJson(value, type);
    }

    /** @throws com.google.gson.JsonSyntaxException when [json] is not JSON of [type] */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
