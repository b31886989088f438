/*
 * Keeps one integer priority read from the remote config group and reloads it on init and on each
 * config update, so callers can ask whether it still equals 0.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

object ActorTagPriorityManager : GroupConfigManager() {
    private const val TAG = "ActorTagPriorityConfigManager"
    private const val CONFIG_GROUP = "actorTagPriority"
    private const val CONFIG_KEY = "actorTagPriority"
    private const val DEFAULT_VALUE = 0
    private var priority = DEFAULT_VALUE

    override fun loadConfig() {
        val config: JSONObject? = getJSONObject(CONFIG_GROUP)

        ShortDramaLogger.i(TAG, "config = $config")

        priority = getIntFrom(CONFIG_KEY, config, DEFAULT_VALUE)
    }

    fun onInitConfig() {
        loadConfig()
    }

    override fun initDefaults() {
        priority = DEFAULT_VALUE
    }

    override fun onConfigUpdated(keys: List<String>?) {
        // Runs the superclass handling first, then rereads the whole group whatever keys changed.
        super.onConfigUpdated(keys)
        loadConfig()
    }

    fun isDefaultPriority(): Boolean {
        return priority == DEFAULT_VALUE
    }
}
