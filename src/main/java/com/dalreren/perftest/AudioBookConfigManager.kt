/*
 * Holds the audiobook play-position record interval read from the "AudioBookConfig" group, with
 * 3000 ms as the default passed to getLongFrom; it is loaded by loadConfig and reloaded after
 * every config update, once the superclass has handled it.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

object AudioBookConfigManager: GroupConfigManager() {
    private const val GROUP_NAME = "AudioBookConfig"
    private const val RECORD_INTERVAL_KEY = "playPositionRecordInterval"
    private const val DEFAULT_RECORD_INTERVAL = 3000L//默认为 3 秒

    var recordInterval = DEFAULT_RECORD_INTERVAL

    private fun loadRecordInterval() {
        val config = getJSONObject(GROUP_NAME)
        recordInterval = getLongFrom(RECORD_INTERVAL_KEY, config, DEFAULT_RECORD_INTERVAL)
    }
    override fun loadConfig() {
        loadRecordInterval()
    }

    override fun initDefaults() {
    }

    override fun onConfigUpdated(groupNames: MutableList<String>?) {
        super.onConfigUpdated(groupNames)
        loadRecordInterval()
    }
}
