/*
 * Keeps a process-wide cache of server configuration values read from ConfigHelper and tells
 * registered listeners which keys changed. The singleton's constructor first rebuilds the cache,
 * then compares a stored device fingerprint with the current build and requests a config update if
 * any field differs. Once registerConfigListener succeeds, ConfigHelper update callbacks reload
 * the whole cache and post the changed key list to every listener on the main thread. Some getters
 * read ConfigHelper directly, while getConfigs and getRomFullDisplay read the local cache.
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.heytap.common.utils.StringUtils;
import com.heytap.config.core.ConfigHelper;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.video.unified.utils.DeviceCollectionUtil;
import com.heytap.yoli.component.sp.SpManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerConfigManager {

    private static final String TAG = "ServerConfigManager";

    private static final String PREF_NAME = "pref_server_config";
    private static final String UPGRADE_KEY = "config_upgrade";
    private static final String PHONE_MODEL_KEY = "key_phone_model";
    private static final String VERSION_CODE_KEY = "key_android_version_code";
    private static final String VERSION_NAME_KEY = "key_android_version_name";
    private static final String ROM_DISPLAY_KEY = "key_rom_display";
    private static final String ROM_FULL_DISPLAY_KEY = "key_rom_fulldisplay";

    /**
     * Guarded by its own monitor: adding, removing and notifying all synchronize on this list.
     */
    private final List<StringListCallback> listeners = new ArrayList<>(6);
    /**
     * Local cache keyed by config name, holding parsed JSON where a value parses and the raw
     * string otherwise; resetConfigs rebuilds it from scratch.
     */
    private final JSONObject configs = new JSONObject();

    @SuppressLint("StaticFieldLeak")
    private static volatile ServerConfigManager instance;
    private SharedPreferences prefs;


    private ServerConfigManager() {
        loadConfigs();
        checkSystemChange();
        Logger3.d(TAG, "ServerConfigManager init");
    }

    /**
     * The fingerprint has five fields: phone model, SDK level, release name, display id and the
     * full display system property. If any one differs from its stored value, all five are
     * rewritten, the upgrade flag is set and an update is requested.
     */
    private void checkSystemChange() {
        if (prefs == null) {
            prefs = SpManager.getSharedPreferences(PREF_NAME, 2);
        }

        String fullDisplay = SystemPropertyHelper.getProperty("sys.build.display.id");
        if (!StringUtils.equals(prefs.getString(PHONE_MODEL_KEY, ""), DeviceCollectionUtil.getPhoneModel())
                || prefs.getInt(VERSION_CODE_KEY, 0) != Build.VERSION.SDK_INT
                || !StringUtils.equals(prefs.getString(VERSION_NAME_KEY, ""), Build.VERSION.RELEASE)
                || !StringUtils.equals(prefs.getString(ROM_DISPLAY_KEY, ""), Build.DISPLAY)
                || !StringUtils.equals(prefs.getString(ROM_FULL_DISPLAY_KEY, ""), fullDisplay)) {
            try {
                prefs.edit()
                        .putString(PHONE_MODEL_KEY, DeviceCollectionUtil.getPhoneModel())
                        .putInt(VERSION_CODE_KEY, Build.VERSION.SDK_INT)
                        .putString(VERSION_NAME_KEY, Build.VERSION.RELEASE)
                        .putString(ROM_DISPLAY_KEY, Build.DISPLAY)
                        .putString(ROM_FULL_DISPLAY_KEY, fullDisplay)
                        .putBoolean(UPGRADE_KEY, true)
                        .apply();
                ConfigHelper.INSTANCE.updateConfig();
            } catch (Exception e) {
                // Any exception from the write or the update request is only logged, so building
                // the singleton still finishes.
                Logger3.e(TAG, "system change. data clear error!");
            }
        }
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static ServerConfigManager getInstance() {
        if (instance == null) {
            synchronized (ServerConfigManager.class) {
                if (instance == null) {
                    instance = new ServerConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * Callback that registerConfigListener registers; a non-empty key list reloads the whole cache
     * from ConfigHelper before listeners hear about the keys.
     */
    private void onConfigsUpdated(List<String> updatedKeys, Map<String, String> newConfigs) {
        if (!updatedKeys.isEmpty()) {
            resetConfigs(loadAllConfigs());
        }
        notifyListeners(updatedKeys);
    }


    private void putConfig(String key, String value) {
        // A JSON object string such as {"a":1} is stored as a parsed object; text that fails to
        // parse, or parses to null, is stored as the original string.
        Object parsed = parseJson(value, Object.class);
        if (parsed == null) {
            parsed = value;
        }
        configs.put(key, parsed);
    }


    private void notifyListeners(List<String> updatedKeys) {
        if (updatedKeys == null || updatedKeys.isEmpty()) return;

        // An unmodifiable view rather than a copy: listeners cannot change the list through it,
        // but they see any later change the caller makes to updatedKeys.
        final List<String> snapshot = Collections.unmodifiableList(updatedKeys);

        synchronized (listeners) {
            for (StringListCallback listener : listeners) {
                // Each listener gets its own runnable; only the posting happens under the lock,
                // and the callbacks run later on the main thread, outside it.
                AppExecutors.runOnMainThread(new ListenerNotifier(listener, snapshot));
            }
        }
    }

    private void resetConfigs(Map<String, String> sourceMap) {
        // Clearing first drops cached keys that ConfigHelper no longer reports.
        configs.clear();
        for (Map.Entry<String, String> entry : sourceMap.entrySet()) {
            putConfig(entry.getKey(), entry.getValue());
        }
        Logger3.p(TAG, "reset SDK configs = %s", configs.toString());
    }

    public String getConfigValue(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Reads straight from ConfigHelper, not from the local cache, so the result can differ
        // from configs until the next reload.
        return ConfigHelper.INSTANCE.getConfigValue(key, "");
    }

    public String getConfigValueOrDefault(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value = getConfigValue(key);
        // An empty string from ConfigHelper, which is also its fallback when the key is missing,
        // gives the caller's default.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public String getRomFullDisplay() {
        // Read from the local cache, so there is a value only if ConfigHelper reports a key with
        // this exact name; otherwise Build.DISPLAY is returned.
        String display = configs.getString(ROM_FULL_DISPLAY_KEY);
        if (TextUtils.isEmpty(display)) {
            return Build.DISPLAY;
        }
        return display;
    }

    public Map<String, String> loadAllConfigs() {
        Map<String, String> result = new HashMap<>();
        // A null key list yields an empty map, and null keys are skipped.
        List<String> allKeys = ConfigHelper.INSTANCE.getConfigKeys();
        if (allKeys != null) {
            for (String key : allKeys) {
                if (key != null) {
                    String value = ConfigHelper.INSTANCE.getConfigValue(key, "");
                    result.put(key, value);
                }
            }
        }
        return result;
    }


    public void registerConfigListener() {
        // All of this runs only when initialize reports success; the cache is reloaded after the
        // listener is added, so an update arriving after the load is still seen.
        if (ConfigHelper.INSTANCE.initialize(ContextListenerHub.getInstance().getContext())) {
            ConfigHelper.INSTANCE.addConfigListener(this::onConfigsUpdated);
            resetConfigs(loadAllConfigs());
            ConfigValueCache.INSTANCE.registerListener();
        }
    }


    public void loadConfigs() {
        ConfigHelper.INSTANCE.initServerListener(ContextListenerHub.getInstance().getContext());
        resetConfigs(loadAllConfigs());
    }

    public void pullNow() {
        Logger3.d(TAG, "pullNow called");
        ConfigHelper.INSTANCE.updateConfig();
    }

    public void addListener(StringListCallback listener) {
        synchronized (listeners) {
            // A listener that is already registered is not added again, so it is notified once per
            // update.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(StringListCallback listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void updateConfig(String key, String value) {
        // Only keys that ConfigHelper already reports are changed; the value goes into the cache
        // as a plain string, without the JSON parsing that putConfig applies, and is then written
        // to ConfigHelper.
        if (loadAllConfigs().containsKey(key)) {
            loadAllConfigs().put(key, value);
            configs.put(key, value);
            ConfigHelper.INSTANCE.setConfigValue(key, value);
        }
    }

    private <T> T parseJson(String value, Class<T> clazz) {
        try {
            // Any parse exception is swallowed, and the method returns null for it, which
            // putConfig treats as "store the raw string".
            return JSON.parseObject(value, clazz);
        } catch (Exception ignored) {
            // JSON parse failed, ignore
        }
        return null;
    }


    public void clearLocalConfigs() {
        ConfigHelper.INSTANCE.flushConfig();
    }


    public class ListenerNotifier implements Runnable {
        public final StringListCallback listener;
        public final List<String> configs;

        public ListenerNotifier(StringListCallback listener, List<String> configs) {
            this.listener = listener;
            this.configs = configs;
        }

        @Override
        public void run() {
            try {
                // Throwables from a listener are swallowed so that one failing callback cannot
                // break the main-thread task that runs it.
                listener.onResult(configs);
            } catch (Throwable ignored) {
                // Ignore
            }
        }
    }

    public JSONObject getConfigs() {
        // Returns the live cache object, so a caller's changes to it stay until the next reset.
        return configs;
    }

    public Map<String, String> getAllConfigs() {
        // Builds a new map from ConfigHelper on each call instead of reading the cache.
        return loadAllConfigs();
    }

    public void refreshConfigs() {
        ConfigHelper.INSTANCE.syncDuidAndUpdate();
    }

}
