package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * In-flow ad mixing settings from the "inflowAdMixSort" group: whether pooled ads go to the slot
 * they were mixed for, how many ads one batch of episodes takes at most, and below which batch size
 * the count is taken from the batch size instead.
 *
 * Values are read from the current config on each call, with their defaults when unset, so nothing
 * set while the base constructor runs is lost to this object's own initialisation.
 */
object AdMixSortConfig : GroupConfigManager() {
    private const val TAG = "AdMixSortConfig"
    private const val CONFIG_KEY = "inflowAdMixSort"
    private const val KEY_ENABLE = "enable"
    private const val KEY_MAX_INSERT_COUNT = "maxInsertCount"
    private const val KEY_MIN_LIST_SIZE = "minListSize"

    private const val DEFAULT_ENABLE = false
    private const val DEFAULT_MAX_INSERT_COUNT = 3
    private const val DEFAULT_MIN_LIST_SIZE = 8

    /** The defaults live in the getters. */
    override fun initDefaults() {
    }

    override fun loadConfig() {
        ShortDramaLogger.i(TAG, "config = ${getJSONObject(CONFIG_KEY)}")
    }

    fun isMixSortEnabled(): Boolean = getBooleanFrom(KEY_ENABLE, getJSONObject(CONFIG_KEY), DEFAULT_ENABLE)

    fun maxInsertCount(): Int = getIntFrom(KEY_MAX_INSERT_COUNT, getJSONObject(CONFIG_KEY), DEFAULT_MAX_INSERT_COUNT)

    fun minListSize(): Int = getIntFrom(KEY_MIN_LIST_SIZE, getJSONObject(CONFIG_KEY), DEFAULT_MIN_LIST_SIZE)
}
