package com.heytap.yoli;

import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV keeps its values through a native library that doesn't load in the JVM. Here each store id
 * keeps its values in a map for the test (the stores start empty in every test, as on a new install).
 */
@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private final Map<String, Object> values = new HashMap<>();

    @Implementation
    protected static MMKV mmkvWithID(String id, int mode, String cryptKey) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(id, k -> ReflectionHelpers.callConstructor(MMKV.class,
                    ClassParameter.from(long.class, (long) STORES.size() + 1)));
        }
    }

    @Implementation
    protected static MMKV mmkvWithID(String id) {
        return mmkvWithID(id, MMKV.SINGLE_PROCESS_MODE, null);
    }

    private Object get(String key, Object fallback) {
        synchronized (values) {
            Object v = values.get(key);
            return v == null ? fallback : v;
        }
    }

    private boolean put(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
        return true;
    }

    @Implementation
    protected boolean encode(String key, String value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected boolean encode(String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected String decodeString(String key, String fallback) {
        return (String) get(key, fallback);
    }

    @Implementation
    protected int decodeInt(String key, int fallback) {
        return (Integer) get(key, fallback);
    }

    @Implementation
    protected long decodeLong(String key, long fallback) {
        return (Long) get(key, fallback);
    }

    @Implementation
    protected boolean decodeBool(String key, boolean fallback) {
        return (Boolean) get(key, fallback);
    }

    @Implementation
    protected int importFromSharedPreferences(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        synchronized (values) {
            values.putAll(all);
        }
        return all.size();
    }

    @Implementation
    protected void clearAll() {
        synchronized (values) {
            values.clear();
        }
    }

    @Resetter
    public static void reset() {
        synchronized (STORES) {
            STORES.clear();
        }
    }
}
