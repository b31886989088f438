/*
 * Base for a component that reads one group of settings from the shared config held by
 * ConfigSdkInit. The constructor sets defaults, runs the first load at once if a config is already
 * cached, and registers for change callbacks. The first change drives loadConfig, later ones drive
 * onConfigUpdated, and state records which has happened. Subclasses read values through the typed
 * getters, which all funnel into getValueOrDefault and fall back to the caller's default on a
 * missing key or failed conversion.
 */
package com.heytap.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalreren.perftest.ConfigSdkInit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * manager subscribed group of config
 */
public abstract class GroupConfigManager {
    // 0: not loaded yet, 1: first load done, 2: updated afterwards
    public int state = 0;

    /**
     * These calls run before any subclass field initializer or constructor body, so overrides of
     * initDefaults and loadConfig see the subclass's fields still unset, and a subclass field
     * initializer runs afterwards and can replace what they assigned.
     */
    public GroupConfigManager() {
        initDefaults();
        applyCachedConfig();
        registerListener();
    }

    private void applyCachedConfig() {
        // A non-empty cached config counts as the first change, passed null keys, so loadConfig
        // runs without waiting for the listener.
        if (!ConfigSdkInit.instance.getConfig().isEmpty()) {
            onConfigChanged(null);
        }
    }

    public abstract void initDefaults();

    public abstract void loadConfig();

    public void onConfigUpdated(List<String> changedKeys) {
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), Boolean.class, defaultValue);
    }

    public boolean getBooleanFrom(String key, JSONObject config, boolean defaultValue) {
        return getValueOrDefault(key, config, Boolean.class, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), Double.class, defaultValue);
    }

    public double getDoubleFrom(String key, JSONObject config, double defaultValue) {
        return getValueOrDefault(key, config, Double.class, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), Float.class, defaultValue);
    }

    public float getFloatFrom(String key, JSONObject config, float defaultValue) {
        return getValueOrDefault(key, config, Float.class, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), Integer.class, defaultValue);
    }

    public int getIntFrom(String key, JSONObject config, int defaultValue) {
        return getValueOrDefault(key, config, Integer.class, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), Long.class, defaultValue);
    }

    public long getLongFrom(String key, JSONObject config, long defaultValue) {
        return getValueOrDefault(key, config, Long.class, defaultValue);
    }

    /**
     * Get the value of a key from the current config
     *
     * @param key configuration key
     * @return the value, maybe null
     */
    public Object getAny(String key) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), Object.class, null);
    }

    public String getString(String key, String defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), String.class, defaultValue);
    }

    public String getStringFrom(String key, JSONObject config) {
        return getValueOrDefault(key, config, String.class, null);
    }

    public String getStringFromOrDefault(String key, JSONObject config, String defaultValue) {
        return getValueOrDefault(key, config, String.class, defaultValue);
    }

    public <T> T getObject(String key, Class<T> cls) {
        return getObjectOrDefault(key, cls, null);
    }

    public <T> T getObjectOrDefault(String key, Class<T> cls, T defaultValue) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), cls, defaultValue);
    }

    public <C> C getObjectFrom(String key, JSONObject config, Class<C> cls) {
        return getValueOrDefault(key, config, cls, null);
    }

    @Nullable
    public JSONObject getJSONObject(String key) {
        return getValueOrDefault(key, ConfigSdkInit.instance.getConfig(), JSONObject.class, null);
    }

    public JSONObject getJSONObjectFrom(String key, JSONObject config) {
        return getValueOrDefault(key, config, JSONObject.class, null);
    }

    /**
     * Get corresponding value by key, and convert result to given Class object. If fails to
     * convert, or if there is no value related to key, default value will be returned
     *
     * @param key          key
     * @param config       config, can be null
     * @param valueType    Class object used to convert
     * @param defaultValue default value
     * @param <C>          Class type
     * @return The value corresponding to the key, or default value if no value found
     */
    public <C> C getValueOrDefault(String key, JSONObject config, Class<C> valueType, C defaultValue) {
        // Example: with config {} getInt("x", 5) gets null back and returns 5; a null config or an
        // empty key returns the default without reading the config.
        C value = defaultValue;

        if (config == null) {
            return value;
        }

        if (!TextUtils.isEmpty(key)) {
            try {
                // fastjson's getObject converts the stored value to valueType; a value it cannot
                // convert throws and is caught below.
                C temp = config.getObject(key, valueType);
                if (temp != null) {
                    value = temp;
                }
            } catch (Exception e) {
                // Conversion failed: keep the default value.
            }
        }

        return value;
    }

    /**
     * Unlike the typed getters, returns the stored value unconverted, and null both when the key
     * is absent and when it maps to null.
     */
    public Object getRawValue(String key, JSONObject config) {
        if (config == null || TextUtils.isEmpty(key)) {
            return null;
        }

        if (config.containsKey(key)) {
            return config.get(key);
        }

        return null;
    }

    private void registerListener() {
        // The method reference captures this instance, so each SDK callback reaches
        // onConfigChanged here.
        ConfigSdkInit.instance.addConfigListener(this::onConfigChanged);
    }

    public void onConfigChanged(List<String> updateKeys) {
        // state goes from 0 to 1 on the first call and to 2 on every later one; the first call's
        // keys are dropped since loadConfig takes none.
        if (state == 0) {
            state = 1;
            loadConfig();
        } else {
            state = 2;
            onConfigUpdated(updateKeys);
        }
    }

    public <C> C getArrayObject(int key, JSONArray config, Class<C> targetType) {
        // key is an array index: with three elements, 0 to 2 are converted while 3 or -1 return
        // null.
        if (config == null || key < 0 || config.size() <= key) {
            return null;
        }

        try {
            return config.getObject(key, targetType);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Source-only marker with no members; nothing of it remains in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateMode {
    }
}
