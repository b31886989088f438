package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

/**
 * Limits of the add-to-home-screen prompt from the config group "shortcutConfig": at most
 * showCount prompts in showHours, prompting stops after addCount refusals in addHours, and the
 * snack bar after an add stays snackBarDuration seconds.
 */
class ShortConfig private constructor() : GroupConfigManager() {
    private var showHours = DEFAULT_SHOW_HOURS
    private var showCount = DEFAULT_SHOW_COUNT
    private var addHours = DEFAULT_ADD_HOURS
    private var addCount = DEFAULT_ADD_COUNT
    private var snackBarDuration = DEFAULT_SNACK_BAR_DURATION

    override fun initDefaults() {
        showHours = DEFAULT_SHOW_HOURS
        showCount = DEFAULT_SHOW_COUNT
        addHours = DEFAULT_ADD_HOURS
        addCount = DEFAULT_ADD_COUNT
        snackBarDuration = DEFAULT_SNACK_BAR_DURATION
    }

    override fun loadConfig() {
        val config = getJSONObject(CONFIG_KEY) ?: return
        showHours = getIntFrom("showHours", config, DEFAULT_SHOW_HOURS)
        showCount = getIntFrom("showCount", config, DEFAULT_SHOW_COUNT)
        addHours = getIntFrom("addHours", config, DEFAULT_ADD_HOURS)
        addCount = getIntFrom("addCount", config, DEFAULT_ADD_COUNT)
        snackBarDuration = getIntFrom("snackBarDuration", config, DEFAULT_SNACK_BAR_DURATION)
    }

    override fun onConfigUpdated(changedKeys: MutableList<String>?) {
        loadConfig()
    }

    fun getShowHours(): Int = showHours

    fun getShowCount(): Int = showCount

    fun getAddHours(): Int = addHours

    fun getAddCount(): Int = addCount

    /** Seconds. */
    fun getSnackBarDuration(): Int = snackBarDuration

    companion object {
        private const val CONFIG_KEY = "shortcutConfig"
        private const val DEFAULT_SHOW_HOURS = 24
        private const val DEFAULT_SHOW_COUNT = 1
        private const val DEFAULT_ADD_HOURS = 72
        private const val DEFAULT_ADD_COUNT = 3
        private const val DEFAULT_SNACK_BAR_DURATION = 5

        @JvmStatic
        val instance: ShortConfig by lazy { ShortConfig() }
    }
}
