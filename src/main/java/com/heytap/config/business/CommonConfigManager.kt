/*
 * Holds the flags of the CommonControl config group in a singleton and turns them into typed
 * answers for callers. The fields start as null. initDefaults fills them with fixed values, and
 * loadConfig and onConfigUpdated re-read every key through parseConfig, passing the same default
 * values as fallback arguments. Getters read only the cached fields and map a null field to their
 * own default. The two delay values are not stored: they are derived on every read by splitting
 * the dramaHistoryControl string. isManualSwitch is kept apart from parsing.
 */
package com.heytap.config.business

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

object CommonConfigManager : GroupConfigManager() {
    private const val TAG = "CommonConfigManager"

    /**
     * Static field for Java callers, so Java can write CommonConfigManager.instance.
     */
    @JvmField
    val instance: CommonConfigManager = this
        private const val CONTROL_GROUP_KEY = "CommonControl"
        private const val SEARCH_SWITCH_KEY = "searchSwitch"
        private const val UPDATE_SHOW_LIMIT_KEY = "updateShowLimitByDay"
        private const val ALLOW_IMAGE_DISTORTION_KEY = "allowImageDistortion"
        private const val DP_BAN_AD_PARAMS_KEY = "dpBanAdParamsEnable"
        private const val HIDE_THEATER_HISTORY_KEY = "hideTheaterHistory"
        private const val CHANNEL_OFF_SCREEN_LIMIT_KEY = "channelOffScreenPageLimit"
        private const val USE_MINE_TAB_V2_KEY = "useMineTabV2"
        private const val PLAY_PAGE_SWITCH_KEY = "playPageSwitch"
        private const val CLEAR_SCREEN_SWITCH_KEY = "clearScreenSwitch"
        private const val AI_ENTRY_SWITCH_KEY = "aiEntrySwitch"
        private const val DRAMA_HISTORY_CONTROL_KEY = "dramaHistoryControl"
        private const val OPEN_INTRO_KEY = "openIntroAndScrollToSimilar"

        // 默认值常量
        private const val DEFAULT_INT_VALUE = 0
        private const val DEFAULT_ONE_VALUE = 1
        private const val DEFAULT_FIRST_DELAY_SEC = 5L
        private const val DEFAULT_SECOND_DELAY_SEC = 0L
        /**
         * Read as two second counts joined by KEY_SEPARATOR: "5_0" gives 5 and 0, the same numbers
         * as the two delay defaults above.
         */
        private const val DEFAULT_DRAMA_HISTORY_CONTROL = "5_0"
        private const val DEFAULT_FLAG_VALUE = 0

        // 默认值常量-公共
        private const val DEFAULT_SWITCH_ON = 1
        private const val DEFAULT_UPDATE_DAYS = 1
        private const val DEFAULT_ZERO_A = 0
        private const val DEFAULT_TRUE_A = true
        private const val DEFAULT_TRUE_B = true
        private const val DEFAULT_ZERO_B = 0
        private const val DEFAULT_ZERO_C = 0
        private const val DEFAULT_ZERO_D = 0
        private const val KEY_SEPARATOR = "_"

        // 内部状态变量
        private var searchSwitch: Int? = null
        private var updateShowLimitByDayConfig: Int? = null
        private var allowImageDistortion: Int? = null
        private var dpBanAdParamsEnable: Boolean? = null
        private var hideTheaterHistory: Boolean? = null
        private var channelOffScreenPageLimitConfig: Int? = null
        /**
         * Neither initDefaults nor parseConfig touches this; it changes only through
         * setManualSwitch.
         */
        private var isManualSwitch = false
        private var useMineTabV2 = DEFAULT_INT_VALUE
        private var clearScreenSwitch: Int? = null
        private var aiEntrySwitch: Int? = null
        private var dramaHistoryControl: String? = null
        private var openIntroAndScrollToSimilar: Int? = null

        /**
         * True only when the stored value is exactly 1; null, 0 and any other number give false.
         */
        val isOpenIntroAndScrollToSimilar get() = openIntroAndScrollToSimilar == DEFAULT_ONE_VALUE

        val manualSwitch get() = isManualSwitch

        // 公共配置访问属性
        @get:JvmName("channelOffScreenPageLimitValue")
        val channelOffScreenPageLimit get() = channelOffScreenPageLimitConfig ?: DEFAULT_INT_VALUE

        /**
         * The property getter above is renamed on the JVM because its default name,
         * getChannelOffScreenPageLimit, would clash with this function. A null field reads as 0.
         */
        fun getChannelOffScreenPageLimit(): Int = channelOffScreenPageLimit

        /**
         * Re-parsed on every read and never cached. "5_0" gives 0 * 1000 = 0 ms and "8_3" gives
         * 3000 ms. A value that does not split into two numbers falls back to 0 ms.
         */
        val secondDelayMs: Long
            @JvmName("secondDelayMsValue")
            get() {
                val pair = parseLoopConfig()
                return (pair?.second ?: DEFAULT_SECOND_DELAY_SEC) * 1000L
            }

        fun getSecondDelayMs(): Long = secondDelayMs

        /**
         * Uses the first number of dramaHistoryControl. "5_0" gives 5000 ms and "12_3" gives 12000
         * ms. An unparsable value such as "7" or "a_b" falls back to 5 s, that is, 5000 ms.
         */
        val firstDelayMs: Long
            get() {
                val pair = parseLoopConfig()
                return (pair?.first ?: DEFAULT_FIRST_DELAY_SEC) * 1000L
            }
        /**
         * A null field, before any init or parse, reads as 1.
         */
        @get:JvmName("updateShowLimitByDayValue")
        val updateShowLimitByDay get() = updateShowLimitByDayConfig ?: DEFAULT_ONE_VALUE

        fun getUpdateShowLimitByDay(): Int = updateShowLimitByDay
        val isAllowImageDistortion get() = allowImageDistortion == DEFAULT_ONE_VALUE
        val isDpBanAdParamsEnable get() = dpBanAdParamsEnable ?: DEFAULT_TRUE_B
        val isHideTheaterHistory get() = hideTheaterHistory ?: DEFAULT_TRUE_A
        val isSearchSwitchOn get() = searchSwitch == DEFAULT_SWITCH_ON

        /**
         * True when the field is unset or holds any non-zero value. After initDefaults the field
         * is 0, so this reads false until the config supplies a non-zero number.
         */
        @get:JvmName("clearScreenEnabledValue")
        val isClearScreenEnabled get() = clearScreenSwitch == null || clearScreenSwitch != DEFAULT_FLAG_VALUE

        fun isClearScreenEnabled(): Boolean = isClearScreenEnabled


        // 配置解析工具方法：将 dramaHistoryControl 按 "_" 拆成两个秒数
        private fun parseLoopConfig(): Pair<Long, Long>? {
            // Needs at least two parts and ignores any extra ones, so "10_3_x" gives (10, 3). A
            // null string, a single part, or a non-numeric first or second part yields null, and
            // the callers then use their defaults.
            return dramaHistoryControl?.let { control ->
                control.split(KEY_SEPARATOR).let { parts ->
                    if (parts.size > 1) {
                        val first = parts[0].toLongOrNull()
                        val second = parts[1].toLongOrNull()
                        if (first != null && second != null) Pair(first, second) else null
                    } else {
                        null
                    }
                }
            }
        }

        // 内部配置解析方法 - CommonConfigManager特有
        private fun parseConfig() {

            // 从config中取出CommonControl对应的JSON数据
            val commonConfig = getJSONObject(CONTROL_GROUP_KEY)
            // Runs before searchSwitch is reassigned, so the log shows the previous value, or null
            // on the first parse.
            ShortDramaLogger.logInfoMsg(TAG, "config = $commonConfig  searchSwitch = $searchSwitch")
            // searchSwitch
            searchSwitch = getIntFrom(
                SEARCH_SWITCH_KEY,
                commonConfig,
                DEFAULT_SWITCH_ON
            )

            // 每天最大弹出次数
            updateShowLimitByDayConfig = getIntFrom(
                UPDATE_SHOW_LIMIT_KEY,
                commonConfig,
                DEFAULT_UPDATE_DAYS
            )

            // allowImageDistortion
            allowImageDistortion = getIntFrom(
                ALLOW_IMAGE_DISTORTION_KEY,
                commonConfig,
                DEFAULT_ZERO_A
            )

            // dpBanAdParamsEnable
            dpBanAdParamsEnable = getBooleanFrom(
                DP_BAN_AD_PARAMS_KEY,
                commonConfig,
                DEFAULT_TRUE_A
            )

            // hideTheaterHistory
            hideTheaterHistory = getBooleanFrom(
                HIDE_THEATER_HISTORY_KEY,
                commonConfig,
                DEFAULT_TRUE_B
            )

            // channelOffScreenPageLimit
            channelOffScreenPageLimitConfig = getIntFrom(
                CHANNEL_OFF_SCREEN_LIMIT_KEY,
                commonConfig,
                DEFAULT_ZERO_B
            )

            // useMineTabV2
            useMineTabV2 = getIntFrom(
                USE_MINE_TAB_V2_KEY,
                commonConfig,
                DEFAULT_ZERO_C
            )

            // clearScreenSwitch
            clearScreenSwitch = getIntFrom(
                CLEAR_SCREEN_SWITCH_KEY,
                commonConfig,
                DEFAULT_ZERO_D
            )

            aiEntrySwitch = getIntFrom(
                AI_ENTRY_SWITCH_KEY,
                commonConfig,
                DEFAULT_ZERO_D
            )

            // dramaHistoryControl
            dramaHistoryControl = getStringFromOrDefault(
                DRAMA_HISTORY_CONTROL_KEY,
                commonConfig,
                DEFAULT_DRAMA_HISTORY_CONTROL
            ).apply { ShortDramaLogger.logDebug(TAG) { "dramaHistoryControl :$this" } }

            openIntroAndScrollToSimilar = getIntFrom(
                OPEN_INTRO_KEY,
                commonConfig,
                DEFAULT_ZERO_D
            )

        }


        // 配置事件处理
        override fun onConfigUpdated(result: List<String>?) {
            // The base update handling runs first; then every field is re-read from the group
            // object.
            super.onConfigUpdated(result)
            parseConfig()
        }

        // 初始化默认配置方法
        override fun initDefaults() {
            // Assigns the same values that parseConfig passes as fallbacks and leaves
            // isManualSwitch as it is.
            updateShowLimitByDayConfig = DEFAULT_ONE_VALUE
            searchSwitch = DEFAULT_SWITCH_ON
            allowImageDistortion = DEFAULT_ZERO_A
            dpBanAdParamsEnable = DEFAULT_TRUE_A
            hideTheaterHistory = DEFAULT_TRUE_B
            channelOffScreenPageLimitConfig = DEFAULT_ZERO_B
            useMineTabV2 = DEFAULT_ZERO_C
            clearScreenSwitch = DEFAULT_ZERO_D
            aiEntrySwitch = DEFAULT_ZERO_D
            dramaHistoryControl = DEFAULT_DRAMA_HISTORY_CONTROL
            openIntroAndScrollToSimilar = DEFAULT_ZERO_A

        }

        // 外部访问方法
        fun setManualSwitch(value: Boolean) {
            isManualSwitch = value
        }

        /**
         * Any non-zero value counts as on, unlike the search, image-distortion and intro flags,
         * which need exactly 1.
         */
        val isUseMineTabV2: Boolean get() = useMineTabV2 != DEFAULT_ZERO_C
        /**
         * Only parses; it does not call initDefaults first.
         */
        override fun loadConfig() {
            parseConfig()
        }
    }
