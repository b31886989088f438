package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameter view over a map held only weakly. Once the map is collected, puts are dropped
 * silently, hasKey is false, toMap is empty and toString is "".
 */
public class WeakParams {
    public WeakReference<Map<String, Object>> values;

    public WeakParams(Map<String, Object> params) {
        // The caller must keep a strong reference to the map for as long as this object should see
        // it.
        values = new WeakReference<Map<String, Object>>(params);
    }

    public static WeakParams of(Map<String, Object> map) {
        return new WeakParams(map);
    }

    public final WeakParams put(String str, Object obj) {
        if (values != null) {
            Map<String, Object> innerMap = values.get();
            if (innerMap != null) {
                innerMap.put(str, obj);
            }
        }
        return this;
    }

    public final WeakParams putAll(Map<String, Object> map) {
        for (Map.Entry<String, Object> value1 : map.entrySet()) {
            // The keys scheme, host and path are never copied in; toMap leaves them out too.
            if (!value1.getKey().equals("scheme") && !value1.getKey().equals("host") && !value1.getKey().equals("path")) {
                put(value1.getKey(), value1.getValue());
            }
        }
        return this;
    }

    public void putAllFromJson(JSONObject jSONObject) {
        if (jSONObject != null) {

            Iterator<String> iterator = jSONObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object obj = jSONObject.opt(key);
                if (obj != null) {
                    // A boxed value never reports a primitive class. So every value, numbers and
                    // booleans included, is stored as its toString() text.
                    if (obj.getClass().isPrimitive()) {
                        put(key, obj);
                    } else {
                        put(key, obj.toString());
                    }
                }
            }
        }
    }

    public final boolean hasKey(String value) {
        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                return map.containsKey(value);
            }
        }

        return false;
    }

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
        // When the map has been collected this returns null, not defaultValue.
        return null;
    }

    @Deprecated
    public final boolean getBooleanOrThrow(String key) throws NotContainsKeyException {
        try {
            Object value = getOrThrow(key);
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            // Any text other than "true" in any case parses as false, not as an error. For
            // example, "yes" gives false.
            return Boolean.parseBoolean(value.toString());
        } catch (Throwable th) {
            // Every failure becomes NotContainsKeyException. That includes the null returned for a
            // collected map, which fails on toString().
            throw new NotContainsKeyException(key);
        }
    }

    public final boolean getBooleanOrDefault(String str, boolean z) {
        try {
            Object obj = getOrThrow(str);
            if (obj == null) {
                return z;
            }
            if (obj instanceof Boolean) {
                return ((Boolean) obj).booleanValue();
            }
            // A stored value such as "1" gives false, not z; only a missing key or a null value
            // falls back to z.
            return Boolean.parseBoolean(obj.toString());
        } catch (Throwable ignored) {
            return z;
        }
    }

    public final String getStringOrDefault(String str, String str2) {
        try {
            Object obj = getValueOrDefault(str, null);
            if (obj == null) {
                return str2;
            }
            // Non-string values are turned into text, so a stored 5 gives "5".
            return obj instanceof String ? (String) obj : String.valueOf(obj);
        } catch (Throwable ignored) {
            return str2;
        }
    }

    @Deprecated
    public final float getFloatOrThrow(String str) throws NotContainsKeyException {
        try {
            Object obj = getOrThrow(str);
            return obj instanceof Number ? ((Number) obj).floatValue() : Float.parseFloat(obj.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(str);
        }
    }

    public final float getFloatOrDefault(String str, float f) {
        try {
            Object obj = getOrThrow(str);
            if (obj == null) {
                return f;
            }
            // Numbers convert with floatValue. Text that does not parse, such as "abc", falls back
            // to f.
            return obj instanceof Number ? ((Number) obj).floatValue() : Float.parseFloat(obj.toString());
        } catch (Throwable ignored) {
            return f;
        }
    }

    @Deprecated
    public final int getIntOrThrow(String str) throws NotContainsKeyException {
        try {
            Object obj = getOrThrow(str);
            return obj instanceof Number ? ((Number) obj).intValue() : Integer.parseInt(obj.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(str);
        }
    }

    public final int getIntOrDefault(String str, int i) {
        try {
            Object obj = getOrThrow(str);
            if (obj == null) {
                return i;
            }
            // A stored Number is truncated, so 2.9 gives 2. The text "2.9" does not parse, so it
            // gives i.
            return obj instanceof Number ? ((Number) obj).intValue() : Integer.parseInt(obj.toString());
        } catch (Throwable ignored) {
            return i;
        }
    }

    @Deprecated
    public final long getLongOrThrow(String str) throws NotContainsKeyException {
        try {
            Object obj = getOrThrow(str);
            return obj instanceof Number ? ((Number) obj).longValue() : Long.parseLong(obj.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(str);
        }
    }

    public final long getLongOrDefault(String str, long j) {
        try {
            Object obj = getOrThrow(str);
            if (obj == null) {
                return j;
            }
            // A stored Number goes through longValue, so 2.9 becomes 2. Text that does not parse
            // gives j.
            return obj instanceof Number ? ((Number) obj).longValue() : Long.parseLong(obj.toString());
        } catch (Throwable ignored) {
            return j;
        }
    }
    @Deprecated
    public final short getShortOrThrow(String str) throws NotContainsKeyException {
        try {
            Object obj = getOrThrow(str);
            // shortValue wraps instead of failing, so a stored 40000 gives -25536. The text
            // "40000" fails to parse and throws.
            return obj instanceof Number ? ((Number) obj).shortValue() : Short.parseShort(obj.toString());
        } catch (Throwable th) {
            throw new NotContainsKeyException(str);
        }
    }

    public final Map<String, Object> toMap() {
        // Always a new map, so changes to the result never reach the weakly held map.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        if (values != null) {
            Map<String, Object> map = values.get();
            if (map != null) {
                for (Map.Entry<String, Object> value1 : map.entrySet()) {
                    if (!value1.getKey().equals("scheme") && !value1.getKey().equals("host") && !value1.getKey().equals("path")) {
                        hashMap.put(value1.getKey(), value1.getValue());
                    }
                }
            }
        }
        return hashMap;
    }

    public JSONObject toJson() {
        Map<String, Object> map = toMap();
        JSONObject jSONObject = new JSONObject();
        try {

            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                Object obj = map.get(next);
                if (obj != null) {
                    // Same rule as putAllFromJson: every non-null value is written as its
                    // toString() text.
                    if (obj.getClass().isPrimitive()) {
                        jSONObject.putOpt(next, obj);
                    } else {
                        jSONObject.putOpt(next, obj.toString());
                    }
                }
            }
        } catch (JSONException jSONException) {
            // On a JSONException the object built so far is still returned.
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
                    // Format is one "[key:value]" per entry, in the map's own iteration order.
                    sb.append("[").append(entry.getKey()).append(":").append(String.valueOf(entry.getValue())).append("]");
                }
            }
        }
        return sb.toString();
    }
}
