package com.dalreren.perftest;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Writes an object as one JSON string (for a Parcel or a key-value store) and reads it back. The
 * string carries the object's class name beside its fields, so decode gives back an object of the
 * same class. Both sides must use the same format.
 */
public final class ParcelStringCodec {

    private static final String KEY_CLASS = "class";
    private static final String KEY_VALUE = "value";

    public static final Gson DEFAULT_FORMAT = new Gson();
    public static final Gson INFO_FORMAT = DEFAULT_FORMAT;
    public static final Gson NOTIFY_FORMAT = DEFAULT_FORMAT;
    public static final Gson serializer = DEFAULT_FORMAT;

    private ParcelStringCodec() {
    }

    /** Null for a null value. */
    public static String encode(Object value, Gson format) {
        if (value == null) {
            return null;
        }
        JsonObject json = new JsonObject();
        json.addProperty(KEY_CLASS, value.getClass().getName());
        json.add(KEY_VALUE, format.toJsonTree(value));
        return json.toString();
    }

    /** Null for null or unreadable text, or a class that is not there. */
    public static Object decode(String text, Gson format) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            JsonObject json = JsonParser.parseString(text).getAsJsonObject();
            Class<?> type = Class.forName(json.get(KEY_CLASS).getAsString());
            JsonElement value = json.get(KEY_VALUE);
            return format.fromJson(value, type);
        } catch (RuntimeException | ClassNotFoundException e) {
            return null;
        }
    }
}
