package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

/**
 * Switches for premium users, read from the "PremiumUserConfig" group: whether a feed drama opens
 * its detail page by itself, and whether a cold launch jumps to the detail page of the drama
 * last played. Both stay off while the group or the key is absent.
 */
object PremiumUserConfigManager : GroupConfigManager() {
    private const val GROUP_NAME = "PremiumUserConfig"
    private const val AUTO_JUMP_TO_DETAIL_PLAY_KEY = "autoJumpToDetailPlay"
    private const val AUTO_JUMP_TO_DETAIL_PLAY_HISTORY_KEY = "autoJumpToDetailPlayHistory"

    @Volatile
    var isAutoJumpToDetailPlay = false
        private set

    @Volatile
    private var autoJumpToDetailPlayHistory = false

    @JvmStatic
    fun isAutoJumpToDetailPlayHistory(): Boolean = autoJumpToDetailPlayHistory

    private fun loadSwitches() {
        val config = getJSONObject(GROUP_NAME)
        isAutoJumpToDetailPlay = getBooleanFrom(AUTO_JUMP_TO_DETAIL_PLAY_KEY, config, false)
        autoJumpToDetailPlayHistory = getBooleanFrom(AUTO_JUMP_TO_DETAIL_PLAY_HISTORY_KEY, config, false)
    }

    override fun loadConfig() {
        loadSwitches()
    }

    override fun initDefaults() {
    }

    override fun onConfigUpdated(groupNames: MutableList<String>?) {
        super.onConfigUpdated(groupNames)
        loadSwitches()
    }
}
