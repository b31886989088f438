/*
 * Switches are stored as raw Ints and read through small is…Enabled methods, most of which compare
 * against VALUE_ON exactly, so a stray value such as 2 reads as off. Private fields and fields
 * with a private setter change only inside parseConfig, which reassigns every runtime field on
 * each run. Public vars without a private setter can also be written by callers, but such a write
 * lasts only until the next parse. The field initializers must all run before the init block,
 * which sits at the end of the object for that reason.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * Holds the short-drama switches and limits read from the "shortDramaControl" group; each field
 * starts at its default and parseConfig overwrites it on init, on loadConfig and on every config
 * update.
 */
object ShortDramaConfigManager : GroupConfigManager() {

    private const val TAG = "ShortDramaConfigManager"

    /**
     * Lets Java read the object as ShortDramaConfigManager.instance; this field and getInstance()
     * both return the same object.
     */
    @JvmField
    val instance: ShortDramaConfigManager = this

    @JvmStatic
    fun getInstance(): ShortDramaConfigManager = this
    /**
     * With 0, the bottom watched-record task stays off until config sends a nonzero value, because
     * isBottomWatchedTaskEnabled tests != VALUE_OFF.
     */
    private const val DEF_BOTTOM_TASK_DEFAULT_ENABLED = 0
    /**
     * Public so callers can compare with the whole-scope marker; isDramaInScope treats a scope
     * exactly equal to this value as matching every id.
     */
    const val ALL_SCOPE = "all"
    private const val SHORT_DRAMA_CONTROL = "shortDramaControl"
    private const val SHOW_NEXT_EPISODE_VIEW = "showNextEpisodeView"
    private const val AUTO_JUMP_TO_DETAIL_PLAY = "autoJumpToDetailPlay"
    private const val MUTE_PLAY = "mutePlay"
    private const val SHORTCUT_REWARD_SWITCH = "shortcutRewardSwitch"
    private const val SHORTCUT_REWARD_DRAMA = "shortcutRewardDrama"
    private const val SHORTCUT_NUMBER_OF_REWARD = "shortcutNumberOfReward"
    private const val SHORTCUT_SHOW_LIMIT_ALL_BY_DAY = "shortcutShowLimitAllByDay"
    private const val SHORTCUT_SHOW_LIMIT_DRAMA_BY_DAY = "shortcutShowLimitDramaByDay"
    private const val NOTIFICATION_SHOW_SWITCH = "notificationShowSwitch"
    private const val NOTIFICATION_SHOW_LIMIT_BY_DAY = "notificationShowLimitByDay"
    private const val NOTIFICATION_CLEAR_BY_OS = "notificationClearByOS"
    private const val SHOW_ALL_LOG = "showAllLog"
    private const val PLAY_OPTIMIZATION_BY_PRELOAD = "playOptimizationByPreload"
    private const val PLAY_OPTIMIZATION_BY_ADVANCE = "playOptimizationByAdvance"
    private const val QUALIFICATION_SHOWTIME = "qualificationShowtime"
    private const val DEFAULT_PLAY_SPEED = "defaultPlaySpeed"   // 优质短剧播放倍速
    private const val DEFAULT_SPLASH_COUNT = "defaultSplashCount" // 优质短剧内部视频插入开屏广告密度
    private const val SPLASH_COUNT_TIME = "splashCountTime" // 优质短剧内部视频插入开屏广告间隔秒数
    private const val UNLOCK_AD_COUNTDOWN_TIME = "unlockAdCountdownTime" // 视频解锁广告后的倒计时长，单位 s
    private const val PLAY_SHOW_COVER = "playShowCover" // 播放页是否显示封面图
    private const val PRELOAD_DETAIL_VIDEO_POSITION = "preloadDetailVideoPosition" // 详情页预加载视频时机
    private const val CONTINUOUS_PLAY_V2 = "continuousPlayV2" // 是否开启连续播放v2

    private const val DP_BACK_TAB = "dpBackTab"
    private const val DP_BACK_PAGE = "dpBackPage"

    // 追剧弹窗
    private const val SHOW_BINGE_WATCH_CONFIRM_DIALOG_KEY = "showBingeWatchConfirmDialog"
    private const val SHOW_BINGE_WATCH_CONFIRM_DIALOG_COUNT_KEY = "showBingeWatchConfirmDialogCount"

    //WATCH_RECORD
    private const val WATCH_RECORD_CARD_CLOSE_NUMBER_KEY = "watchRecordCardCloseNumber"
    private const val WATCH_RECORD_CARD_CLOSE_DAY_KEY = "watchRecordCardCloseDay"
    private const val WATCH_RECORD_CARD_COLOR_KEY = "watchRecordCardColor"

    //底部收集 Task 时长阈值
    private const val WATCHED_TIME_LIMIT = "watchedTimeLimit"

    //底部收集 Task 短剧集数阈值
    private const val WATCHED_EPISODE_LIMIT = "watchedEpisodeLimit"

    /**
     * 底部 观看记录 任务开关
     */
    private const val SHOW_BOTTOM_WATCHED_TASK_ENABLED = "showBottomWatchedTask"

    /**
     * Config switches use 0 for off and 1 for on; the checks below compare with one of these two
     * values.
     */
    private const val VALUE_OFF = 0
    private const val VALUE_ON = 1

    // 默认值为 关
    private const val OPEN_PLAY_OPTIMIZATION_BY_PRELOAD_DEFAULT = VALUE_OFF

    // 是否开启提前播放优化
    private const val OPEN_PLAY_OPTIMIZATION_BY_ADVANCE_DEFAULT = VALUE_OFF

    // ==========================================
    //  默认值常量
    // ==========================================

    private const val SCOPE_ALL = ALL_SCOPE
    /**
     * Kept as a String because shortcutNumberOfReward is read and stored as text and never parsed
     * to a number here.
     */
    private const val REWARD_NUMBER_DEFAULT = "3"


    // 以下是解析后的显示默认值
    private const val DEFAULT_SHOW_NEXT_EPISODE_VIEW = VALUE_OFF
    private const val DEFAULT_AUTO_JUMP_TO_DETAIL_PLAY = VALUE_ON
    private const val DEFAULT_MUTE_PLAY = VALUE_OFF
    private const val DEFAULT_CONTINUOUS_PLAY_V2 = VALUE_ON
    private const val DEFAULT_UNLOCK_AD_COUNTDOWN_TIME = 10L
    private const val DEFAULT_PLAY_SHOW_COVER = VALUE_ON
    private const val DEFAULT_PRELOAD_DETAIL_VIDEO_POSITION = 10

    private const val DEFAULT_QUALITY_SHORT_DRAMA_SHOW_TIME = 5_000
    private const val DEFAULT_QUALITY_SHORT_DRAMA_PLAY_SPEED = 1.0f
    private const val DEFAULT_QUALITY_SHORT_DRAMA_SPLASH_COUNT = 3
    private const val DEFAULT_QUALITY_SHORT_DRAMA_SPLASH_COUNT_TIME = 5
    private const val DEFAULT_SHORTCUT_SHOW_LIMIT_ALL_BY_DAY = 5
    private const val DEFAULT_SHORTCUT_SHOW_LIMIT_DRAMA_BY_DAY = 1

    /**
     * A plain val rather than const, so it only holds 1 once the object initializer reaches this
     * line; parseConfig, which reads it, must therefore run after it.
     */
    private val DEFAULT_NOTIFICATION_SHOW_SWITCH = VALUE_ON

    private val DEFAULT_NOTIFICATION_SHOW_LIMIT_BY_DAY = 5

    private const val DEFAULT_DP_BACK_TAB = ""
    private const val DEFAULT_DP_BACK_PAGE = ""

    private const val DEFAULT_SHOW_BINGE_WATCH_CONFIRM_DIALOG_COUNT = 1

    private const val WATCH_RECORD_CARD_CLOSE_NUMBER_DEFAULT = 2

    private const val WATCH_RECORD_CARD_CLOSE_DAY_DEFAULT = 5

    private const val WATCH_RECORD_CARD_COLOR_DEFAULT = 0

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000, which is seven days in milliseconds; the 7L makes the
     * constant a Long.
     */
    private const val WATCHED_TIME_LIMIT_DEFAULT = 7L * 24 * 60 * 60 * 1000

    private const val WATCHED_EPISODE_LIMIT_DEFAULT = 30

    // ==========================================
    //  运行时状态变量
    // ==========================================

    private var bottomWatchedTaskEnabled: Int = DEF_BOTTOM_TASK_DEFAULT_ENABLED

    /**
     * isNextEpisodeViewHidden tests for VALUE_OFF, so only 0 counts as hidden, and 1 or 2 both
     * count as not hidden.
     */
    private var showNextEpisodeViewSettings: Int = VALUE_OFF

    var watchedEpisodeLimit: Int = WATCHED_EPISODE_LIMIT_DEFAULT
        private set

    private var autoJumpToDetailPlaySettings: Int = VALUE_ON

    //短剧连续播放
    private var continuousPlayV2Settings: Int = VALUE_ON

    private var muteSettings: Int = VALUE_OFF

    /**
     * Can hold a negative value from config; it is read only through getUnlockAdCountdownTime,
     * which replaces negatives with the default of 10.
     */
    private var unlockAdCountdownTime : Long = DEFAULT_UNLOCK_AD_COUNTDOWN_TIME

    /**
     * Starts at 1, and parseConfig also passes 1 as the default for its key.
     */
    private var shortcutRewardSwitch: Int = VALUE_ON

    /**
     * The getter gets a different JVM name so it does not clash with the explicit
     * getQualificationShowtime() below, which has the same JVM signature.
     */
    @get:JvmName("qualificationShowtimeValue")
    var qualificationShowtime: Int = DEFAULT_QUALITY_SHORT_DRAMA_SHOW_TIME

    /**
     * Renamed on the JVM for the same reason, so that getDefaultPlaySpeed() can exist.
     */
    @get:JvmName("defaultPlaySpeedValue")
    var defaultPlaySpeed: Float = DEFAULT_QUALITY_SHORT_DRAMA_PLAY_SPEED
        private set

    var preloadDetailVideoPosition: Int = DEFAULT_PRELOAD_DETAIL_VIDEO_POSITION

    var defaultSplashCount: Int = DEFAULT_QUALITY_SHORT_DRAMA_SPLASH_COUNT
        private set

    var splashCountTime: Int = DEFAULT_QUALITY_SHORT_DRAMA_SPLASH_COUNT_TIME

    var dpBackTab: String = DEFAULT_DP_BACK_TAB

    var dpBackPage: String = DEFAULT_DP_BACK_PAGE

    // 追剧确认弹窗开关
    private var bingeWatchConfirmDialogSwitch: Int = VALUE_ON

    /**
     * JVM getter renamed so that getBingeWatchConfirmDialogCount() below does not clash with it.
     */
    @get:JvmName("bingeWatchConfirmDialogCountValue")
    var bingeWatchConfirmDialogCount: Int = DEFAULT_SHOW_BINGE_WATCH_CONFIRM_DIALOG_COUNT
        private set

    /**
     * Read-only for callers; only parseConfig changes it, using a default of 2.
     */
    var watchRecordCardCloseNumber: Int = WATCH_RECORD_CARD_CLOSE_NUMBER_DEFAULT
        private set

    /**
     * isWatchRecordCardColorDefault reports true only while this is 0.
     */
    private var watchRecordCardColor: Int = WATCH_RECORD_CARD_COLOR_DEFAULT

    var watchedTimeLimit: Long = WATCHED_TIME_LIMIT_DEFAULT
        private set

    var watchRecordCardCloseDay: Int = WATCH_RECORD_CARD_CLOSE_DAY_DEFAULT
        private set

    private var playShowCover: Int = DEFAULT_PLAY_SHOW_COVER

    // 短剧号按天垫片
    var shortcutShowLimitAllByDay: Int = DEFAULT_SHORTCUT_SHOW_LIMIT_ALL_BY_DAY

    /**
     * Together with shortcutShowLimitAllByDay, this gives two separate daily caps: 5 across all
     * dramas and 1 per drama by default. Both are public vars that callers can overwrite until the
     * next parse.
     */
    var shortcutShowLimitDramaByDay: Int = DEFAULT_SHORTCUT_SHOW_LIMIT_DRAMA_BY_DAY

    // 解析后的奖励 Props
    var shortcutRewardDramaScope: String = SCOPE_ALL

    @get:JvmName("shortcutNumberOfRewardValue")
    var shortcutNumberOfReward: String = REWARD_NUMBER_DEFAULT

    /**
     * isShowAllLogEnabled returns true only when this holds 1; the default 0 keeps it false.
     */
    private var showAllLogOff: Int = VALUE_OFF

    /**
     * Both playback optimizations start off and need an exact 1 from config to be turned on.
     */
    private var preloadOptimizationSwitch: Int = OPEN_PLAY_OPTIMIZATION_BY_PRELOAD_DEFAULT

    private var advanceOptimizationSwitch: Int = VALUE_OFF


    // 新版本短剧通知栏
    var notificationShowSwitch: Int = DEFAULT_NOTIFICATION_SHOW_SWITCH // 是否开启新版本短剧通知

    /**
     * Returned by getNotificationShowLimit with no range check, so 0 or a negative value reaches
     * callers exactly as sent.
     */
    var notificationShowLimitByDay: Int = DEFAULT_NOTIFICATION_SHOW_LIMIT_BY_DAY // 新短剧通知每天展示次数上限

    /**
     * Starts at 1, so isNotificationClearedByOs is false unless config sends 0.
     */
    private var notificationClearByOS: Int = VALUE_ON


    /**
     * Splits at every underscore and trims nothing: "3_12_45" gives [3, 12, 45], and " 12" would
     * not equal "12". Null or empty input returns an empty list before split is called.
     */
    private fun toList(value: String?): List<String> {
        if (value.isNullOrEmpty()) {
            return listOf()
        }
        return value.split("_")
    }

    /**
     * Left empty because each field already gets its default from its own initializer.
     */
    override fun initDefaults() {
        // 无需初始化，直接使用变量默认值
    }

    /**
     * Runs the same parse as the init block and onConfigUpdated, so the same config always leaves
     * the same state.
     */
    override fun loadConfig() {
        parseConfig()
    }

    // ==========================================
    //  核心逻辑解耦：查询方法
    // ==========================================

    /**
     * 判断以 _ 分隔的配置组中是否包含目标配置
     */
    fun containsConfigValue(configGroup: String?, targetConfig: String): Boolean {
        // Example: the group "101_202" with the target "202" becomes [101, 202] and returns true;
        // a null group returns false.
        val list = toList(configGroup)
        if (list.isEmpty()) {
            return false
        }
        return list.contains(targetConfig)
    }

    /**
     * 判断 短剧 是否在配置的列表中
     */
    fun isDramaInScope(id: String): Boolean {
        //全量
        if (shortcutRewardDramaScope == SCOPE_ALL) {
            // An exact, case-sensitive match, so only the scope value "all" itself takes this
            // shortcut; "ALL" goes through the list check.
            return true
        }

        // This matches whole underscore-separated items, so id "12" does not match a scope of
        // "123_45".
        return containsConfigValue(shortcutRewardDramaScope, id)
    }

    /**
     * 是否开启提前播放优化
     */
    fun isAdvanceOptimizationEnabled(): Boolean {
        // Logs the raw Int before comparing, so a value such as 2 appears in the log while the
        // method returns false.
        ShortDramaLogger.i(TAG, "openPlayOptimizationByAdvance:$advanceOptimizationSwitch")
        return advanceOptimizationSwitch == VALUE_ON
    }

    /**
     * 是否开启预加载播放优化
     */
    fun isPreloadOptimizationEnabled(): Boolean {
        // Same pattern as isAdvanceOptimizationEnabled: it logs the raw value and is true only for
        // 1.
        ShortDramaLogger.i(TAG, "openPlayOptimizationByPreload:$preloadOptimizationSwitch")
        return preloadOptimizationSwitch == VALUE_ON
    }

    /**
     * 下一集浮层是否隐藏，默认 0（隐藏）
     */
    fun isNextEpisodeViewHidden(): Boolean = showNextEpisodeViewSettings == VALUE_OFF

    /**
     * 是否自动跳转详情页播放，默认 1
     */
    fun isAutoJumpToDetailPlayEnabled(): Boolean = autoJumpToDetailPlaySettings == VALUE_ON

    /**
     * 是否静音播放，默认 0
     */
    fun isMutePlayEnabled(): Boolean = muteSettings == VALUE_ON

    /**
     * 是否输出全部日志，默认 0
     */
    fun isShowAllLogEnabled(): Boolean = showAllLogOff == VALUE_ON

    /**
     * 优质短剧播放页封面图
     * 默认： 1：显示
     */
    fun isPlayShowCoverEnabled(): Boolean {
        // Any value other than 1, including 0 or 2, makes this return false.
        return playShowCover == VALUE_ON
    }

    //连续播放
    fun isContinuousPlayV2Enabled(): Boolean {
        return continuousPlayV2Settings == VALUE_ON
    }

    /**
     * notificationShowSwitch is a public var, so a write by a caller changes this result until the
     * next parse.
     */
    fun isNotificationShowEnabled(): Boolean {
        return notificationShowSwitch == VALUE_ON
    }

    // 新短剧通知每天展示次数上限
    fun getNotificationShowLimit(): Int = notificationShowLimitByDay

    // 判断垫片功能是否开启(视频播放补齐)
    fun isShortcutRewardEnabled(): Boolean = shortcutRewardSwitch == VALUE_ON

    /**
     * Only the exact value 1 enables the dialog; the field starts at 1, and parseConfig passes 1
     * as its default.
     */
    fun isConfirmDialogEnabled(): Boolean = bingeWatchConfirmDialogSwitch == VALUE_ON

    fun getBingeWatchConfirmDialogCount(): Int = bingeWatchConfirmDialogCount

    @JvmStatic
    fun getShortcutNumberOfReward(): String = shortcutNumberOfReward

    fun getDefaultPlaySpeed(): Float = defaultPlaySpeed

    fun getQualificationShowtime(): Int = qualificationShowtime

    /**
     * The page id comes from dpBackPage, and getDeepLinkTabType below reads dpBackTab.
     */
    @JvmStatic
    fun getDeepLinkPageId(): String = dpBackPage

    @JvmStatic
    fun getDeepLinkTabType(): String = dpBackTab

    // ==========================================
    //  底部任务进度条
    // ==========================================
    // 判断 底部 观看记录 任务是否开启
    fun isBottomWatchedTaskEnabled(): Boolean {
        // Unlike most switches here, this tests != VALUE_OFF, so any nonzero value, such as 2 or
        // -1, enables the task.
        return bottomWatchedTaskEnabled != VALUE_OFF
    }


    /**
     * Compares with the literal 0, so it is true only when config sends 0; the default of 1 gives
     * false.
     */
    fun isNotificationClearedByOs(): Boolean = notificationClearByOS == 0

    /**
     * 获取视频解锁广告后的倒计时长
     */
    fun getUnlockAdCountdownTime(): Long {
        // Only negative values are replaced: -3 returns 10, while 0 is returned as 0.
        if(unlockAdCountdownTime < 0){
            return DEFAULT_UNLOCK_AD_COUNTDOWN_TIME
        }
        return unlockAdCountdownTime
    }

    /**
     * True only for 0, which is also the default; any other color value from config makes this
     * false.
     */
    fun isWatchRecordCardColorDefault() : Boolean {
        return watchRecordCardColor == VALUE_OFF
    }

    // ==========================================
    //  核心逻辑：加载配置
    // ==========================================

    override fun onConfigUpdated(sceneTips: List<String>?) {
        // super runs first, and parseConfig then re-reads the whole group and reassigns every
        // field.
        super.onConfigUpdated(sceneTips)
        parseConfig()
    }

    private fun parseConfig() {
        val ctrl = getJSONObject(SHORT_DRAMA_CONTROL)
        // Logs the whole group object on every parse, including the one triggered by the init
        // block.
        ShortDramaLogger.i(TAG, "config = $ctrl")

        // 1. 直接赋值给状态变量（使用默认值兜底）
        showNextEpisodeViewSettings = getIntFrom(SHOW_NEXT_EPISODE_VIEW, ctrl, DEFAULT_SHOW_NEXT_EPISODE_VIEW)
        autoJumpToDetailPlaySettings = getIntFrom(AUTO_JUMP_TO_DETAIL_PLAY, ctrl, DEFAULT_AUTO_JUMP_TO_DETAIL_PLAY)
        muteSettings = getIntFrom(MUTE_PLAY, ctrl, DEFAULT_MUTE_PLAY)

        // 垫片功能
        shortcutRewardSwitch = getIntFrom(SHORTCUT_REWARD_SWITCH, ctrl, VALUE_ON)
        // 视频播放补齐配置下发
        shortcutRewardDramaScope = getStringFromOrDefault(SHORTCUT_REWARD_DRAMA, ctrl, SCOPE_ALL)
        // Stored as text, with no check that it is numeric.
        shortcutNumberOfReward = getStringFromOrDefault(SHORTCUT_NUMBER_OF_REWARD, ctrl, REWARD_NUMBER_DEFAULT)


        // 2. 每日短剧号垫片展示次数上限下发(整体上限/单短剧上限)
        shortcutShowLimitAllByDay = getIntFrom(SHORTCUT_SHOW_LIMIT_ALL_BY_DAY, ctrl, DEFAULT_SHORTCUT_SHOW_LIMIT_ALL_BY_DAY)
        shortcutShowLimitDramaByDay = getIntFrom(SHORTCUT_SHOW_LIMIT_DRAMA_BY_DAY, ctrl, DEFAULT_SHORTCUT_SHOW_LIMIT_DRAMA_BY_DAY)

        // 2.1 新版本短剧通知栏通知控制
        notificationShowSwitch = getIntFrom(NOTIFICATION_SHOW_SWITCH, ctrl, DEFAULT_NOTIFICATION_SHOW_SWITCH)
        notificationShowLimitByDay = getIntFrom(
            NOTIFICATION_SHOW_LIMIT_BY_DAY,
            ctrl,
            DEFAULT_NOTIFICATION_SHOW_LIMIT_BY_DAY
        )
        // The default passed here is VALUE_ON, the same as the field's initializer.
        notificationClearByOS =
            getIntFrom(NOTIFICATION_CLEAR_BY_OS, ctrl, VALUE_ON)

        // 3. 底层状态读取
        showAllLogOff = getIntFrom(SHOW_ALL_LOG, ctrl, VALUE_OFF)

        // 4. 播放优化
        preloadOptimizationSwitch = getIntFrom(
            PLAY_OPTIMIZATION_BY_PRELOAD,
            ctrl,
            OPEN_PLAY_OPTIMIZATION_BY_PRELOAD_DEFAULT
        )
        advanceOptimizationSwitch = getIntFrom(
            PLAY_OPTIMIZATION_BY_ADVANCE,
            ctrl,
            OPEN_PLAY_OPTIMIZATION_BY_ADVANCE_DEFAULT
        )


        // 5. 资质展示时长配置
        qualificationShowtime = getIntFrom(
            QUALIFICATION_SHOWTIME,
            ctrl,
            DEFAULT_QUALITY_SHORT_DRAMA_SHOW_TIME
        )

        // Read as a Float, with 1.0f passed as the default.
        defaultPlaySpeed = getFloatFrom(
            DEFAULT_PLAY_SPEED,
            ctrl,
            DEFAULT_QUALITY_SHORT_DRAMA_PLAY_SPEED
        )

        playShowCover = getIntFrom(PLAY_SHOW_COVER, ctrl, DEFAULT_PLAY_SHOW_COVER)

        preloadDetailVideoPosition = getIntFrom(
            PRELOAD_DETAIL_VIDEO_POSITION,
            ctrl,
            DEFAULT_PRELOAD_DETAIL_VIDEO_POSITION
        )

        defaultSplashCount = getIntFrom(
            DEFAULT_SPLASH_COUNT,
            ctrl,
            DEFAULT_QUALITY_SHORT_DRAMA_SPLASH_COUNT
        )

        splashCountTime = getIntFrom(
            SPLASH_COUNT_TIME,
            ctrl,
            DEFAULT_QUALITY_SHORT_DRAMA_SPLASH_COUNT_TIME
        )
        // A negative value from config is stored as it is; getUnlockAdCountdownTime handles it
        // when the value is read.
        unlockAdCountdownTime = getLongFrom(
            UNLOCK_AD_COUNTDOWN_TIME,
            ctrl,
            DEFAULT_UNLOCK_AD_COUNTDOWN_TIME
        )

        //短剧连续播放开关
        continuousPlayV2Settings = getIntFrom(CONTINUOUS_PLAY_V2, ctrl, DEFAULT_CONTINUOUS_PLAY_V2)

        dpBackTab = getStringFromOrDefault(DP_BACK_TAB, ctrl, DEFAULT_DP_BACK_TAB)
        dpBackPage = getStringFromOrDefault(DP_BACK_PAGE, ctrl, DEFAULT_DP_BACK_PAGE)

        // The switch and the count are read separately: the switch defaults to 1 and the count to
        // DEFAULT_SHOW_BINGE_WATCH_CONFIRM_DIALOG_COUNT, which is also 1.
        bingeWatchConfirmDialogSwitch = getIntFrom(SHOW_BINGE_WATCH_CONFIRM_DIALOG_KEY, ctrl, VALUE_ON)
        bingeWatchConfirmDialogCount = getIntFrom(
            SHOW_BINGE_WATCH_CONFIRM_DIALOG_COUNT_KEY,
            ctrl,
            DEFAULT_SHOW_BINGE_WATCH_CONFIRM_DIALOG_COUNT
        )

        watchRecordCardCloseNumber = getIntFrom(
            WATCH_RECORD_CARD_CLOSE_NUMBER_KEY,
            ctrl,
            WATCH_RECORD_CARD_CLOSE_NUMBER_DEFAULT
        )

        watchRecordCardCloseDay = getIntFrom(
            WATCH_RECORD_CARD_CLOSE_DAY_KEY,
            ctrl,
            WATCH_RECORD_CARD_CLOSE_DAY_DEFAULT
        )

        watchRecordCardColor = getIntFrom(
            WATCH_RECORD_CARD_COLOR_KEY,
            ctrl,
            WATCH_RECORD_CARD_COLOR_DEFAULT
        )

        // Passes the field's current value as the default instead of WATCHED_TIME_LIMIT_DEFAULT.
        // If the helper returns the default for a missing key, the value from the previous parse
        // is kept rather than reset. On the first parse that value is still 604,800,000.
        watchedTimeLimit = getLongFrom(
            WATCHED_TIME_LIMIT,
            ctrl,
            watchedTimeLimit
        )

        // Same pattern as watchedTimeLimit: the default is the current value, which starts at 30.
        watchedEpisodeLimit = getIntFrom(
            WATCHED_EPISODE_LIMIT,
            ctrl,
            watchedEpisodeLimit
        )
        // Passes 0 as the default, so the bottom task stays off when the key yields the default.
        bottomWatchedTaskEnabled = getIntFrom(
            SHOW_BOTTOM_WATCHED_TASK_ENABLED,
            ctrl,
            DEF_BOTTOM_TASK_DEFAULT_ENABLED
        )

    }

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * last. Parsing any earlier would let later initializers overwrite the parsed values, and it
     * would read DEFAULT_NOTIFICATION_SHOW_SWITCH and the watched limits before they are set.
     */
    init {
        parseConfig()
    }
}
