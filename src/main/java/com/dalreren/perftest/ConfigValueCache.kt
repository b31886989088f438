/*
 * Wraps ConfigHelper lookups with an in-memory string cache guarded by its own lock, with typed
 * and grouped variants on top. Plain keys are cached under the key itself, and members of a JSON
 * group value under "groupKey-member". Any config change empties the whole cache, but only after
 * registerListener has added this object to ConfigHelper.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.heytap.config.core.ConfigHelper
import com.dalreren.perftest.DebugConfig.DEBUG

/**
 * config get 接口 设计
 */
object ConfigValueCache : ConfigChangeListener {

    const val TAG = "ConfigGetHelper"

    private val cache = LinkedHashMap<String, String>()

    const val VALUE_TRUE = "1"

    const val VALUE_FALSE = "0"

    const val EMPTY_JSON = "{}"

    fun getString(key: String, defaultValue: String): String {
        var value = defaultValue
        synchronized(cache) {
            if (cache.containsKey(key)) {
                if (DEBUG) {
                    Logger2.debug(TAG, "cache get [$key] is [${cache[key]}]")
                }
                cache[key]?.let { value = it }
            } else {
                // A miss stores whatever ConfigHelper returns, including the caller's default, so
                // later calls see that value even with another default until the cache is cleared.
                value = ConfigHelper.getConfigValue(key, value)
                cache[key] = value
                if (DEBUG) {
                    Logger2.debug(TAG, "config get [$key] is [${cache[key]}]")
                }
            }
        }
        return value
    }

    fun getInt(key: String, defaultValue: Int): Int {
        var value = defaultValue
        try {
            // A value that does not parse, such as "abc", is logged and the default is returned,
            // while the string stays cached.
            value = getString(key, defaultValue.toString()).toInt()
        } catch (e: Exception) {
            Logger2.error(TAG, "convert Int fail：" + e.message)
        }
        return value
    }

    fun getLong(key: String, defaultValue: Long): Long {
        var value = defaultValue
        try {
            value = getString(key, defaultValue.toString()).toLong()
        } catch (e: Exception) {
            Logger2.error(TAG, "convert Long fail：" + e.message)
        }
        return value
    }

    fun getStringInGroup(key: String, defaultValue: String, groupKey: String): String {
        var value = defaultValue
        // getString below locks the same monitor again; JVM monitors are reentrant, so the nested
        // call does not block.
        synchronized(cache) {
            if (cache.containsKey(buildGroupKey(key, groupKey))) {
                if (DEBUG) {
                    Logger2.debug(TAG, "cache get [${buildGroupKey(key, groupKey)}] is [${cache[buildGroupKey(key, groupKey)]}]")
                }
                cache[buildGroupKey(key, groupKey)]?.let { value = it }
            } else {
                val jsonStr = getString(groupKey, EMPTY_JSON)
                var result: String? = null
                try {
                    // One parse caches every member of the group; for group g holding
                    // {"a":1,"b":2} this stores g-a="1" and g-b="2". A key absent from the JSON is
                    // not cached and gets the default, and a value that is not a JSON object is
                    // logged and also falls back to the default.
                    val json = JSON.parse(jsonStr) as JSONObject
                    val keys: MutableSet<String> = json.keys
                    keys.forEach {
                        if (key == it) {
                            result = json[key].toString()
                        }
                        cache[buildGroupKey(it, groupKey)] = json[it].toString()
                    }

                    if (DEBUG) {
                        Logger2.debug(TAG, "config get [${buildGroupKey(key, groupKey)}] is [${cache[buildGroupKey(key, groupKey)]}]")
                    }
                    result?.let {
                        value = it
                    }
                } catch (e: Exception) {
                    Logger2.error(TAG, e.message.toString())
                }
            }
        }

        return value
    }

    fun getIntInGroup(key: String, defaultValue: Int, groupKey: String): Int {
        var value = defaultValue
        try {
            value = getStringInGroup(key, defaultValue.toString(), groupKey).toInt()
        } catch (e: Exception) {
            Logger2.error(TAG, "convert Int fail：" + e.message)
        }
        return value
    }

    fun getLongInGroup(key: String, defaultValue: Long, groupKey: String): Long {
        var value = defaultValue
        try {
            value = getStringInGroup(key, defaultValue.toString(), groupKey).toLong()
        } catch (e: Exception) {
            Logger2.error(TAG, "convert Long fail：" + e.message)
        }
        return value
    }

    override fun onConfigChanged(changeConfigKeys: List<String>, sidMap: Map<String, String>) {
        // Every entry is dropped whatever keys changed, so the next reads go back to ConfigHelper.
        synchronized(cache) {
            cache.clear()
        }
    }

    private fun buildGroupKey(key: String, groupKey: String): String {
        return "${groupKey}-${key}"
    }

    fun registerListener() {
        ConfigHelper.addConfigListener(this)
    }
}
