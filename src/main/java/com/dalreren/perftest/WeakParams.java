/*
 * Wraps a caller's String-to-Object map in a WeakReference and offers puts, lookups and typed
 * getters on it, plus copies out as a HashMap, a JSONObject or a string. Each access reads the
 * reference first; once values is null or the map has been collected, writes are dropped without
 * notice, hasKey gives false, and most getters return null or their default. The map is not owned
 * here, so the caller must hold a strong reference while the params are in use. putAll and toMap,
 * and so toJson, skip the keys scheme, host and path.
 */
package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeakParams {
    /**
     * Public and not final, so any code can replace it or set it to null; each method checks it
     * for null before calling get().
     */
    public WeakReference<Map<String, Object>> values;

    public WeakParams(Map<String, Object> params) {
        // Only a weak reference is kept, and the passed map itself is written through, not copied.
        values = new WeakReference<Map<String, Object>>(params);
    }

    public static WeakParams of(Map<String, Object> map) {
        return new WeakParams(map);
    }

    /**
     * A null field or a collected map makes this a no-op that still returns this, so chained calls
     * go on without error.
     */
    public final WeakParams put(String key, Object value) {
        if (values != null) {
            Map<String, Object> innerMap = values.get();
            if (innerMap != null) {
                innerMap.put(key, value);
            }
        }
        return this;
    }

    public final WeakParams putAll(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Entries named scheme, host or path are skipped, and every other entry goes through
            // put, null values included. A null map, or a null key met by equals, throws
            // NullPointerException.
            if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host") && !entry.getKey().equals("path")) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Unlike putAll, this keeps scheme, host and path; a null JSONObject does nothing.
     */
    public void putAllFromJson(JSONObject jSONObject) {
        if (jSONObject != null) {

            Iterator<String> iterator = jSONObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // opt returns null only for a missing key; a JSON null arrives as JSONObject.NULL
                // and ends up stored as the text "null".
                Object value = jSONObject.opt(key);
                if (value != null) {
                    // Objects from opt are never of a primitive class, so the toString branch is
                    // taken: a number 5 is stored as "5", and a nested object is stored as its
                    // JSON text.
                    if (value.getClass().isPrimitive()) {
                        put(key, value);
                    } else {
                        put(key, value.toString());
                    }
                }
            }
        }
    }

    /**
     * A key mapped to null still counts as present here, although the getters treat it as missing.
     */
    public final boolean hasKey(String key) {
        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                return map.containsKey(key);
            }
        }

        return false;
    }

    /**
     * A key that is absent or mapped to null throws NotContainsKeyException, but when the map is
     * unavailable this returns null without throwing.
     */
    @Deprecated
    public final Object getOrThrow(String key) throws NotContainsKeyException {

        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                Object value = map.get(key);
                if (value == null) {
                    throw new NotContainsKeyException(key);
                }
                return value;
            }
        }
        return null;
    }

    /**
     * defaultValue applies only when the map exists and has no value for the key; an unavailable
     * map gives null, not defaultValue.
     */
    public final Object getValueOrDefault(String key, Object defaultValue) {

        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                Object value = map.get(key);
                if (value == null) {
                    return defaultValue;
                }
                return value;
            }
        }
        return null;
    }

    @Deprecated
    public final boolean getBooleanOrThrow(String key) throws NotContainsKeyException {
        try {
            // Any failure, including a missing key or the null from an unavailable map
            // (value.toString() then throws), leaves as NotContainsKeyException. Other values are
            // parsed from text: "TRUE" gives true and "yes" gives false.
            Object value = getOrThrow(key);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            return Boolean.parseBoolean(value.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(key);
        }
    }

    public final boolean getBooleanOrDefault(String key, boolean defaultValue) {
        try {
            // The exception that getOrThrow raises for a missing key is caught below, so absence
            // never leaves this method.
            Object value = getOrThrow(key);
            if (value == null) {
                return defaultValue;
            }
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            // A stored value such as "1" gives false, not defaultValue; only a missing key or a null
            // value falls back to defaultValue.
            return Boolean.parseBoolean(value.toString());
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    public final String getStringOrDefault(String key, String defaultValue) {
        try {
            // Passing null as the default means that an absent key, a null value and an
            // unavailable map all give defaultValue; other values go through String.valueOf, so 12
            // gives "12".
            Object value = getValueOrDefault(key, null);
            if (value == null) {
                return defaultValue;
            }
            return value instanceof String ? (String) value : String.valueOf(value);
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    @Deprecated
    public final float getFloatOrThrow(String key) throws NotContainsKeyException {
        try {
            // A Number uses floatValue, so a large Long loses precision; anything else is parsed
            // from its toString text.
            Object value = getOrThrow(key);
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(key);
        }
    }

    public final float getFloatOrDefault(String key, float defaultValue) {
        try {
            // A null here also covers an unavailable map, since getOrThrow returns null for it.
            Object value = getOrThrow(key);
            if (value == null) {
                return defaultValue;
            }
            // Numbers convert with floatValue. Text that does not parse, such as "abc", falls back
            // to defaultValue.
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    @Deprecated
    public final int getIntOrThrow(String key) throws NotContainsKeyException {
        try {
            Object value = getOrThrow(key);
            // A Number is narrowed with intValue, so the Long 4294967297 gives 1; text outside the
            // int range, such as "3000000000", fails to parse and becomes NotContainsKeyException.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(key);
        }
    }

    public final int getIntOrDefault(String key, int defaultValue) {
        try {
            // The text "3000000000" is out of int range, so it gives defaultValue.
            Object value = getOrThrow(key);
            if (value == null) {
                return defaultValue;
            }
            // A stored Number is truncated, so 2.9 gives 2. The text "2.9" does not parse, so it
            // gives defaultValue.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }

    @Deprecated
    public final long getLongOrThrow(String key) throws NotContainsKeyException {
        try {
            Object value = getOrThrow(key);
            // Text such as "12L" or " 5" fails Long.parseLong and becomes NotContainsKeyException.
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(key);
        }
    }

    public final long getLongOrDefault(String key, long defaultValue) {
        try {
            // The same fallback as the int getter applies: a missing key or an unavailable map
            // gives defaultValue.
            Object value = getOrThrow(key);
            if (value == null) {
                return defaultValue;
            }
            // A stored Number goes through longValue, so 2.9 becomes 2. Text that does not parse
            // gives defaultValue.
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } catch (Throwable ignored) {
            return defaultValue;
        }
    }
    @Deprecated
    public final short getShortOrThrow(String key) throws NotContainsKeyException {
        try {
            Object value = getOrThrow(key);
            // shortValue keeps the low 16 bits, so 70000 gives 4464, while the text "70000" is out
            // of range and throws NotContainsKeyException.
            return value instanceof Number ? ((Number) value).shortValue() : Short.parseShort(value.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(key);
        }
    }

    public final Map<String, Object> toMap() {
        // A new HashMap, so changes to it do not reach the wrapped map, although the value objects
        // are shared. It is empty when the map is unavailable.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (!entry.getKey().equals("scheme") && !entry.getKey().equals("host") && !entry.getKey().equals("path")) {
                        hashMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return hashMap;
    }

    public JSONObject toJson() {
        // Built from toMap, so scheme, host and path are left out; null values are skipped.
        Map<String, Object> map = toMap();
        JSONObject jSONObject = new JSONObject();
        try {

            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                Object value = map.get(next);
                if (value != null) {
                    // Map values are objects, so this takes the toString branch, and each value is
                    // stored as text.
                    if (value.getClass().isPrimitive()) {
                        jSONObject.putOpt(next, value);
                    } else {
                        jSONObject.putOpt(next, value.toString());
                    }
                }
            }
        } catch (JSONException jSONException) {
            // A JSONException ends the loop, and the object filled so far is returned.
            jSONException.printStackTrace();
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // Each entry appears as [key:value], so a map holding a=1 gives "[a:1]".
                    // Unlike toMap, this includes scheme, host and path, follows the wrapped map's
                    // own order, and gives "" when the map is unavailable.
                    sb.append("[").append(entry.getKey()).append(":").append(String.valueOf(entry.getValue())).append("]");
                }
            }
        }
        return sb.toString();
    }
}
