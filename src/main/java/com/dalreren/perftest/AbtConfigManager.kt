/*
 * Holds A/B experiment settings read from the "ABTConfig" JSON object of a GroupConfigManager:
 * vibration switches, bottom-navigation options, short-video list thresholds, scroll tuning and
 * the feed style. parseConfigs is the single path that copies JSON values into the mutable fields.
 * It runs once from init, again from loadConfig, and on every onConfigUpdated call with a non-null
 * list. Callers read the results through the public properties and getters, some of which replace
 * non-positive values. When the config object is absent a pass changes nothing, so fields keep
 * their previous values or declared defaults.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager

object AbtConfigManager : GroupConfigManager() {

    const val NO_EDGE_SIMPLE_STYLE = "noEdgeSimpleStyle"
    const val NO_EDGE_CLASSIC_STYLE = "noEdgeClassicStyle"

    private const val DEFAULT_FEED_STYLE = "noEdgeClassicStyle"
    private const val FEED_STYLE_KEY = "feedStyle"

    private const val DEFAULT_STOP_RATE = 0.7
    private const val DEFAULT_START_RATE = 0.9
    private const val DEFAULT_VIDEO_RATE = 0.92
    private const val DEFAULT_VIDEO_RATE_ALT = 0.95
    private const val DEFAULT_SCROLL_OFFSET = 0L
    private const val SHORT_VIDEO_LIST_CONFIG_KEY = "shortVideoListConfig"
    private const val IDLE_REFRESH_THRESHOLD_KEY = "idleRefreshThreshold"
    private const val START_VIDEO_RATE_KEY = "startVideoRate"
    private const val STOP_VIDEO_RATE_KEY = "stopVideoRate"
    private const val SCROLL_OFFSET_KEY = "scrollOffset"
    private var scrollOffset = DEFAULT_SCROLL_OFFSET

    private const val LOG_TAG = "ABTConfigManager"
    private const val CONFIG_KEY = "ABTConfig"

    private const val VIBRATION_KEY = "vibration"
    private const val FOLLOW_VIBRATION_KEY = "followVibration"
    private const val LIKE_VIBRATION_KEY = "likeVibration"
    private var followVibration = false
    private var likeVibration = false
    const val GRAPHIC_STYLE = "graphicStyle"

    private const val BOTTOM_NAVIGATION_KEY = "bottomNavigation"
    private const val BOTTOM_NAVIGATION_CACHE_KEY = "bottomNavigationCache"
    private const val DEFAULT_TAB_KEY = "defaultTab"
    private const val DEFAULT_TAB_TYPE_VALUE_KEY = "defaultTabTypeValue"
    private var bottomNavigationCache = false

    private const val SCROLL_RATE_KEY = "scrollRate"
    private const val SCROLL_SCALE_KEY = "scrollScale"
    private const val DAMPING_KEY = "damping"
    const val DEFAULT_SCROLL_SCALE = 1.0
    const val DEFAULT_DAMPING = 1.0
    private var feedStyleParsed = false

    var defaultTab: String = ""
    var defaultTabTypeValue: String = ""
    var scrollScale = DEFAULT_SCROLL_SCALE
    var damping = DEFAULT_DAMPING

    /**
     * Returns the style stored under key only when it appears in validStyles; a missing or
     * unlisted value yields defaultStyle, so "cardStyle" checked against [noEdgeStyle] falls back
     * to the default.
     */
    private fun resolveStyle(
        key: String,
        config: JSONObject?,
        defaultStyle: String,
        validStyles: List<String>
    ): String {
        return getStringFromOrDefault(key, config, defaultStyle)
            .takeIf { isStyleEffective(it, validStyles) } ?: defaultStyle
    }

    /**
     * A null style can never be in a List<String>, so it is rejected; every check is logged with
     * its result.
     */
    private fun isStyleEffective(style: String?, validStyles: List<String>): Boolean {
        val isValid = validStyles.contains(style)
        Logger2.logFormat(LOG_TAG, "style is %s, is effective: %s", style, isValid)
        return isValid
    }

    private fun parseConfigs() {
        // Without the ABTConfig object the whole pass is skipped, so every field keeps its current
        // value instead of resetting to defaults.
        val configs = getJSONObject(CONFIG_KEY) ?: return
        Logger2.log(LOG_TAG, "Parse configs=$configs")
        // Each nested object is read once and handed to the typed getters together with the
        // default for that key.
        val vibration = getJSONObjectFrom(VIBRATION_KEY, configs)
        followVibration = getBooleanFrom(FOLLOW_VIBRATION_KEY, vibration, false)
        likeVibration = getBooleanFrom(LIKE_VIBRATION_KEY, vibration, false)
        val bottomNavigation = getJSONObjectFrom(BOTTOM_NAVIGATION_KEY, configs)
        bottomNavigationCache = getBooleanFrom(BOTTOM_NAVIGATION_CACHE_KEY, bottomNavigation, false)
        defaultTab = getStringFromOrDefault(DEFAULT_TAB_KEY, bottomNavigation, "")
        defaultTabTypeValue = getStringFromOrDefault(DEFAULT_TAB_TYPE_VALUE_KEY, bottomNavigation, "")
        val shortVideoListConfig = getJSONObjectFrom(SHORT_VIDEO_LIST_CONFIG_KEY, configs)
        // The config gives minutes; multiplying by 60 * 1000 stores milliseconds, so 15 becomes
        // 900000 and the debug default of 1 becomes 60000.
        idleRefreshInterval =
            getLongFrom(IDLE_REFRESH_THRESHOLD_KEY, shortVideoListConfig, DEFAULT_IDLE_REFRESH_MINUTES) * 60 * 1000
        startVideoRate = getDoubleFrom(START_VIDEO_RATE_KEY, shortVideoListConfig, DEFAULT_START_RATE)
        stopVideoRate = getDoubleFrom(STOP_VIDEO_RATE_KEY, shortVideoListConfig, DEFAULT_STOP_RATE)
        scrollOffset = getLongFrom(SCROLL_OFFSET_KEY, shortVideoListConfig, DEFAULT_SCROLL_OFFSET)
        val scrollRate = getJSONObjectFrom(SCROLL_RATE_KEY, configs)
        // Raw values are stored unchecked; getValidScrollScale and getValidDamping replace zero or
        // negative ones when read.
        scrollScale = getDoubleFrom(SCROLL_SCALE_KEY, scrollRate, DEFAULT_SCROLL_SCALE)
        damping = getDoubleFrom(DAMPING_KEY, scrollRate, DEFAULT_DAMPING)
        // the feed style is taken from the config only once per process
        if (!feedStyleParsed && TextHelper.isNotEmpty(feedStyle)) {
            // The flag is set before the read, so even a pass that only yields the default locks
            // the style against later updates.
            feedStyleParsed = true
            parsedFeedStyle = getStringFromOrDefault(FEED_STYLE_KEY, configs, DEFAULT_FEED_STYLE)
            feedStyle = parsedFeedStyle!!
        }
    }

    val isFollowVibrationEnabled: Boolean
        get() = followVibration

    val isBottomNavigationCacheEnabled: Boolean
        get() = bottomNavigationCache

    /**
     * Debug builds use 1 minute, others 15. This must be initialised before init runs
     * parseConfigs, which its place above init guarantees.
     */
    private val DEFAULT_IDLE_REFRESH_MINUTES: Long = if (DebugConfig.DEBUG) 1L else 15L
    private val DEFAULT_IDLE_REFRESH_INTERVAL = DEFAULT_IDLE_REFRESH_MINUTES * 60 * 1000
    /**
     * Milliseconds; overwritten by every parse that finds ABTConfig.
     */
    var idleRefreshInterval = DEFAULT_IDLE_REFRESH_INTERVAL

    fun getDefaultIdleRefreshInterval() = DEFAULT_IDLE_REFRESH_INTERVAL

    /**
     * Zero or negative damping, such as -0.5, becomes 1.0; positive values pass through.
     */
    fun getValidDamping() = if (damping <= 0) 1.0 else damping

    fun getDefaultScrollDuration() = 200L

    fun getValidScrollScale() = if (scrollScale <= 0) 1.0 else scrollScale

    /**
     * Picks one of two fixed rates and ignores the config: true gives 0.92, while false or no
     * argument gives 0.95.
     */
    fun getScrollRateForMode(mode: Boolean = false) =
        if (mode) DEFAULT_VIDEO_RATE else DEFAULT_VIDEO_RATE_ALT

    fun getDefaultIdleStopRate() = 0.85

    private var stopVideoRate = DEFAULT_STOP_RATE
    private var startVideoRate: Double = DEFAULT_START_RATE

    /**
     * True for any of the three no-edge names; SIMPLE_CARD_STYLE or any other value gives false.
     * The default feed style is the classic no-edge one, so this starts out true.
     */
    val isNoEdgeStyle: Boolean
        get() = feedStyle == NO_EDGE_STYLE
                || feedStyle == NO_EDGE_SIMPLE_STYLE
                || feedStyle == NO_EDGE_CLASSIC_STYLE

    const val NO_EDGE_STYLE = "noEdgeStyle"
    const val SIMPLE_CARD_STYLE = "simpleCardStyle"
    /**
     * Publicly writable; parseConfigs overwrites it at most once, on the first pass that gets past
     * the feedStyleParsed guard.
     */
    var feedStyle: String = DEFAULT_FEED_STYLE
    private var parsedFeedStyle: String? = DEFAULT_FEED_STYLE

    val isLikeVibrationEnabled: Boolean
        get() = likeVibration

    /**
     * Any non-null list, even an empty one, triggers a full reparse; null is ignored.
     */
    override fun onConfigUpdated(code: MutableList<String>?) {
        if (code != null) {
            parseConfigs()
        }
    }

    override fun initDefaults() {}

    override fun loadConfig() {
        parseConfigs()
    }

    /**
     * Sits after every property declaration so that all defaults are set before the first parse;
     * if moved higher, parseConfigs would see fields such as DEFAULT_IDLE_REFRESH_MINUTES still at
     * 0.
     */
    init {
        parseConfigs()
    }
}
