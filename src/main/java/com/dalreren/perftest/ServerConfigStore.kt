/*
 * Implements ConfigStore on a private SharedPreferences file that holds three key spaces: plain
 * keys, configs under the "config." prefix and sids under the "sid." prefix. String getters return
 * the default for an empty key or code. Each put or remove is written in a single edit batch.
 */
package com.dalreren.perftest

import android.content.Context
import android.text.TextUtils
import androidx.core.content.edit
import java.util.HashMap

class ServerConfigStore(context: Context) : ConfigStore {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun getString(key: String, default: String): String {
        if (TextUtils.isEmpty(key)) {
            return default
        }
        // getString is declared nullable, so the Elvis operator falls back to the default.
        return prefs.getString(key, default) ?: default
    }

    override fun putString(key: String, value: String?) {
        // Passing a null value removes the key, following SharedPreferences semantics.
        prefs.edit { putString(key, value) }
    }

    override fun getSid(code: String, default: String): String {
        if (TextUtils.isEmpty(code)) {
            return default
        }
        return prefs.getString(sidKey(code), default) ?: default
    }

    override fun putSids(sids: Map<String, String>) {
        prefs.edit { sids.forEach { putString(sidKey(it.key), it.value) } }
    }

    override fun removeKeys(keys: List<String>) {
        // Each code removes both its config entry and its sid entry; a plain key with the same
        // name is left untouched.
        prefs.edit { keys.forEach { remove(configKey(it)); remove(sidKey(it)) } }
    }

    override fun getConfig(code: String, default: String): String {
        if (TextUtils.isEmpty(code)) {
            return default
        }
        return prefs.getString(configKey(code), default) ?: default
    }

    override fun putConfigs(configs: Map<String, String>) {
        prefs.edit { configs.forEach { putString(configKey(it.key), it.value) } }
    }

    override fun getAllConfigs(): Map<String, String> {
        val result = HashMap<String, String>()
        // prefs.all lists every key in the file; only the config-prefixed ones are returned.
        prefs.all.forEach { (key, _) ->
            if (key.startsWith(CONFIG_PREFIX)) {
                // E.g. "config.autoplay" is returned under the key "autoplay".
                val realKey = key.replace(CONFIG_PREFIX, "")
                result[realKey] = prefs.getString(key, "") ?: ""
            }
        }
        return result
    }

    override fun getConfigBoolean(code: String, default: Boolean): Boolean {
        if (TextUtils.isEmpty(code)) {
            return default
        }
        // A missing or empty config gives the default; otherwise only a case-insensitive "true"
        // counts, e.g. "TRUE" gives true and "yes" gives false.
        val data = getConfig(code, "")
        return if (TextUtils.isEmpty(data)) default else TextUtils.equals(TRUE_VALUE, data.lowercase())
    }

    override fun getInt(key: String, default: Int): Int {
        // Plain key with no prefix and no empty-key check.
        return prefs.getInt(key, default)
    }

    override fun putInt(key: String, value: Int?) {
        // Null is stored as 0 rather than removed, so a later getInt returns 0, not the caller's
        // default.
        prefs.edit { putInt(key, value ?: 0) }
    }

    override fun getBoolean(key: String, default: Boolean): Boolean {
        return prefs.getBoolean(key, default)
    }

    override fun putBoolean(key: String, value: Boolean?) {
        prefs.edit { putBoolean(key, value ?: false) }
    }

    override fun getFloat(key: String, default: Float): Float {
        return prefs.getFloat(key, default)
    }

    override fun putFloat(key: String, value: Float?) {
        prefs.edit { putFloat(key, value ?: 0.0f) }
    }

    private fun configKey(code: String): String {
        // E.g. code "abc" becomes "config.abc"; sidKey likewise gives "sid.abc".
        return String.format("%s%s", CONFIG_PREFIX, code)
    }

    private fun sidKey(code: String): String {
        return String.format("%s%s", SID_PREFIX, code)
    }

    companion object {
        private const val PREFS_NAME = "server_config"
        private const val CONFIG_PREFIX = "config."
        private const val SID_PREFIX = "sid."
        private const val TRUE_VALUE = "true"
    }
}
