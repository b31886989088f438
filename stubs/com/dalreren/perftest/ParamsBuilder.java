// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.util.Map;

/** Typed reads and chained writes over a request's parameter map (the map itself is written). */
public class ParamsBuilder {
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_MODULE = "module";
    public static final String KEY_GROUP = "group";

    protected final Map<String, Object> map;

    public ParamsBuilder(Map<String, Object> map) {
        this.map = map;
    }

    public static ParamsBuilder of(Map<String, Object> map) {
        return new ParamsBuilder(map);
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public ParamsBuilder put(String key, Object value) {
        map.put(key, value);
        return this;
    }

    /** The same write as put, under the name the parameter wrappers use. */
    public ParamsBuilder set(String key, Object value) {
        return put(key, value);
    }

    public Object get(String key) throws NotContainsKeyException {
        if (!map.containsKey(key)) {
            throw new NotContainsKeyException(key);
        }
        return map.get(key);
    }

    public Object getValue(String key) throws NotContainsKeyException {
        return get(key);
    }

    public int getInt(String key) throws NotContainsKeyException {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }

    public boolean getBoolean(String key) throws NotContainsKeyException {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public ParamsBuilder appId(String appId) {
        return put(KEY_APP_ID, appId);
    }

    public ParamsBuilder channel(String channel) {
        return put(KEY_CHANNEL, channel);
    }

    public ParamsBuilder module(String module) {
        return put(KEY_MODULE, module);
    }

    public ParamsBuilder group(String group) {
        return put(KEY_GROUP, group);
    }

    /** The package a request names (its "pkg" entry, as RequestParams writes it); "" without one. */
    public String getPackageName() {
        Object pkg = map.get("pkg");
        return pkg == null ? "" : String.valueOf(pkg);
    }

    /** Copies every entry of params in. */
    public ParamsBuilder params(Map<String, Object> params) {
        if (params != null) {
            map.putAll(params);
        }
        return this;
    }
}
