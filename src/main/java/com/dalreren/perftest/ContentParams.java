package com.dalreren.perftest;

import java.util.HashMap;
import java.util.Map;

/**
 * What a content uri is built from, read over the caller's map: the authority prefix and the type
 * (the authority is "prefix_type"), the target the uri opens, and every other entry as the uri's
 * parameters.
 */
public class ContentParams extends ParamsBuilder {
    public static final String KEY_AUTHORITY_PREFIX = "authority_prefix";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TARGET = "target";

    public ContentParams(Map<String, Object> map) {
        super(map);
    }

    /** A null map reads as an empty one. */
    public static ContentParams fromMap(Map<String, Object> map) {
        return new ContentParams(map == null ? new HashMap<String, Object>() : map);
    }

    public String getAuthorityPrefix() {
        return getString(KEY_AUTHORITY_PREFIX);
    }

    public String getType() {
        return getString(KEY_TYPE);
    }

    public String getTarget() {
        return getString(KEY_TARGET);
    }

    /** A new map of the entries that are not the authority prefix, type or target. */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>(map);
        params.remove(KEY_AUTHORITY_PREFIX);
        params.remove(KEY_TYPE);
        params.remove(KEY_TARGET);
        return params;
    }

    /** A missing or null entry reads as "". */
    private String getString(String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }
}
