package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * In-flow ad-free settings from the "inflowAdFree" group: whether a viewer may earn ad-free time,
 * how many minutes it lasts, and how many contents must have been shown before it is offered.
 *
 * Values are read from the current config on each access, with their defaults when unset, so
 * nothing set while the base constructor runs is lost to this object's own initialisation.
 */
object AdFreeConfig : GroupConfigManager() {
    private const val TAG = "AdFreeConfig"
    private const val CONFIG_KEY = "inflowAdFree"
    private const val KEY_ENABLE = "enable"
    private const val KEY_AD_FREE_TIME = "adFreeTime"
    private const val KEY_CONTENT_NUMBER = "adFreeContentNumber"
    private const val KEY_REMAIN_TIMES = "adFreeRemainTimes"

    private const val DEFAULT_ENABLE = false
    private const val DEFAULT_AD_FREE_TIME = 30
    private const val DEFAULT_CONTENT_NUMBER = 10

    /** Whether ad-free time is offered at all. */
    val enable: Boolean
        get() = getBooleanFrom(KEY_ENABLE, getJSONObject(CONFIG_KEY), DEFAULT_ENABLE)

    /** Length of one ad-free period in minutes. */
    val adFreeTime: Int
        get() = getIntFrom(KEY_AD_FREE_TIME, getJSONObject(CONFIG_KEY), DEFAULT_AD_FREE_TIME)

    /** Contents that must have been exposed before the ad-free offer shows. */
    val adFreeContentNumber: Int
        get() = getIntFrom(KEY_CONTENT_NUMBER, getJSONObject(CONFIG_KEY), DEFAULT_CONTENT_NUMBER)

    @JvmStatic
    val instance: AdFreeConfig
        get() = this

    /** How many more ad-free periods the user can still get, as the config grants (0 when unset). */
    fun getRemainTimes(): Int = getIntFrom(KEY_REMAIN_TIMES, getJSONObject(CONFIG_KEY), 0)

    /** The defaults live in the getters. */
    override fun initDefaults() {
    }

    override fun loadConfig() {
        ShortDramaLogger.i(TAG, "config = ${getJSONObject(CONFIG_KEY)}")
    }
}
