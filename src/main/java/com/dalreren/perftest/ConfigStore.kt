package com.dalreren.perftest

/**
 * Where a config module keeps its values on the device: the configs and their sids, and the
 * module's own settings (request times, versions, signs).
 */
interface ConfigStore {
    fun getString(key: String, default: String): String

    fun putString(key: String, value: String?)

    /** The sid stored for config [code], else [default]. */
    fun getSid(code: String, default: String): String

    fun putSids(sids: Map<String, String>)

    /** Drops the configs and sids of [keys]. */
    fun removeKeys(keys: List<String>)

    /** The value of config [code], else [default]. */
    fun getConfig(code: String, default: String): String

    fun putConfigs(configs: Map<String, String>)

    fun getAllConfigs(): Map<String, String>

    /** Config [code] read as a switch, else [default]. */
    fun getConfigBoolean(code: String, default: Boolean): Boolean

    fun getInt(key: String, default: Int): Int

    fun putInt(key: String, value: Int?)

    fun getBoolean(key: String, default: Boolean): Boolean

    fun putBoolean(key: String, value: Boolean?)

    fun getFloat(key: String, default: Float): Float

    fun putFloat(key: String, value: Float?)
}
