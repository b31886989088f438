/*
 * Persists server configuration and sid values in one MMKV store, giving each kind its own key
 * prefix so both can share the store and be listed or removed by logical key. Config and sid
 * writers batch all entries into one editor and apply once, while the typed put and get methods
 * use the raw key with no prefix. Readers catch exceptions, log them and return the caller's
 * default, and empty keys return the default without touching storage.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import androidx.core.content.edit
import com.tencent.mmkv.MMKV
import java.util.Locale

/**
 * MMKV based implementation of [ConfigStore].
 */
class MmkvPreferenceStrategy(context: Context) : ConfigStore {

    private val mmkv: MMKV

    /**
     * MMKV must be initialized with the context before mmkvWithID is called, so these two steps
     * must stay in this order.
     */
    init {
        MMKV.initialize(context)
        mmkv = MMKV.mmkvWithID(PREFERENCE_NAME)
    }

    override fun putConfigs(configs: Map<String, String>) {
        val editor = mmkv.edit()
        configs.forEach { (key, value) ->
            editor.putString(configKey(key), value)
        }
        editor.apply()
    }

    /**
     * Scans every key and keeps only config entries, returning them under their logical names:
     * stored key config.timeout comes back as timeout. Sid and unprefixed keys are skipped, and an
     * entry that fails to read is logged and left out.
     */
    override fun getAllConfigs(): Map<String, String> {
        val result = HashMap<String, String>()
        mmkv.allKeys()?.forEach { key ->
            if (key.startsWith(PREF_CONFIG_PREFIX)) {
                try {
                    result[key.replace(PREF_CONFIG_PREFIX, "")] = mmkv.getString(key, "") ?: ""
                } catch (e: Exception) {
                    Logger3.error(TAG, "getConfigs, error : " + e.message)
                }
            }
        }
        return result
    }

    /**
     * Each logical key is removed under both prefixes, so one call clears both the config and the
     * sid stored for it.
     */
    override fun removeKeys(keys: List<String>) {
        val editor = mmkv.edit()
        keys.forEach { key ->
            editor.remove(configKey(key))
            editor.remove(sidKey(key))
        }
        editor.apply()
    }

    override fun getConfig(key: String, defaultValue: String): String {
        if (TextUtils.isEmpty(key)) {
            return defaultValue
        }
        return try {
            mmkv.getString(configKey(key), defaultValue) ?: defaultValue
        } catch (e: Exception) {
            Logger3.error(TAG, "getConfigValue, error : " + e.message)
            defaultValue
        }
    }

    override fun putSids(sids: Map<String, String>) {
        val editor = mmkv.edit()
        sids.forEach { (key, value) ->
            editor.putString(sidKey(key), value)
        }
        editor.apply()
    }

    override fun getSid(key: String, defaultValue: String): String {
        if (TextUtils.isEmpty(key)) {
            return defaultValue
        }
        return try {
            mmkv.getString(sidKey(key), defaultValue) ?: defaultValue
        } catch (e: Exception) {
            Logger3.error(TAG, "getSidValue, error : " + e.message)
            defaultValue
        }
    }

    /**
     * A null value is stored as false; putInt and putFloat likewise store 0 and 0f for null.
     */
    override fun putBoolean(key: String, value: Boolean?) {
        mmkv.edit {
            putBoolean(key, value ?: false)
        }
    }

    override fun putInt(key: String, value: Int?) {
        mmkv.edit {
            putInt(key, value ?: 0)
        }
    }

    override fun putFloat(key: String, value: Float?) {
        mmkv.edit {
            putFloat(key, value ?: 0f)
        }
    }

    override fun putString(key: String, value: String?) {
        mmkv.edit {
            putString(key, value)
        }
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.getBoolean(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return mmkv.getInt(key, defaultValue)
    }

    override fun getFloat(key: String, defaultValue: Float): Float {
        return mmkv.getFloat(key, defaultValue)
    }

    override fun getString(key: String, defaultValue: String): String {
        if (TextUtils.isEmpty(key)) {
            return defaultValue
        }
        return try {
            mmkv.getString(key, defaultValue) ?: defaultValue
        } catch (e: Exception) {
            Logger3.error(TAG, "getStringValue, error : " + e.message)
            defaultValue
        }
    }

    /**
     * Only a stored config value equal to true, ignoring case, yields true; any other non-empty
     * value such as yes yields false, and a missing or empty value returns defaultValue.
     */
    override fun getConfigBoolean(key: String, defaultValue: Boolean): Boolean {
        if (TextUtils.isEmpty(key)) {
            return defaultValue
        }
        var result = defaultValue
        val s = getConfig(key, "")
        if (!TextUtils.isEmpty(s)) {
            result = TextUtils.equals("true", s.lowercase(Locale.ROOT))
        }
        return result
    }

    private fun configKey(key: String): String {
        return String.format("%s%s", PREF_CONFIG_PREFIX, key)
    }

    private fun sidKey(key: String): String {
        return String.format("%s%s", PREF_SID_PREFIX, key)
    }

    companion object {
        private const val PREFERENCE_NAME = "server_config"
        private const val PREF_CONFIG_PREFIX = "config."
        private const val PREF_SID_PREFIX = "sid."
        private const val TAG = "MmkvPreferenceStrategy"
    }
}
