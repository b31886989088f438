/*
 * Caches the cloud-controlled settings for the short video widget dialog from the JSON object
 * under "shortVideoWidgetDialog". The object loads once on first use and again whenever the base
 * manager reports changed keys. If the config object is missing, all cached values stay as they
 * were. Each scalar missing from the object falls back to its own default.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

/**
 * 短视频小组件弹窗的云控配置
 */
object ShortVideoWidgetConfig : GroupConfigManager() {

    // 短视频组件配置
    const val DEFAULT_ENABLED = 1 // 默认开启
    /**
     * 60 * 60 * 1000 gives 3,600,000.
     */
    const val MILLIS_PER_HOUR = 60 * 60 * 1000 // 毫秒

    private const val CONFIG_KEY = "shortVideoWidgetDialog"//云控对应key
    private const val DIALOG_SWITCH_KEY = "dialogSwitch"//弹窗开关
    private const val LIMITED_COUNT_KEY = "limitedCount"//弹窗阈值
    private const val TIME_GAP_KEY = "timeGap"//时间间隔列表，默认值为72
    private const val PLAY_TIME_KEY = "playTime"//评论区滞留，整数s，默认60s

    private const val DEFAULT_DIALOG_SWITCH = 0
    private const val DEFAULT_TIME_GAP = 72
    private const val DEFAULT_LIMITED_COUNT = 5
    private const val DEFAULT_PLAY_TIME = 60L //单位s

    private const val MILLIS_PER_SECOND = 1000

    private var timeGapList: ArrayList<Int>? = null
    private var dialogSwitch = DEFAULT_DIALOG_SWITCH
    private var limitedCount = DEFAULT_LIMITED_COUNT
    private var playTime = DEFAULT_PLAY_TIME//单位s

    init {
        loadConfig()
    }

    override fun onConfigUpdated(changedKeys: MutableList<String>?) {
        super.onConfigUpdated(changedKeys)
        loadConfig()
    }

    // 延迟创建时间间隔列表
    fun getTimeGapList(): ArrayList<Int> {
        if (timeGapList == null) {
            timeGapList = arrayListOf()
        }
        // The check above has just assigned the list, so it is non-null here.
        return timeGapList!!
    }

    override fun initDefaults() {
        // This appends 72 to whatever the list already holds; it does not clear the list first.
        getTimeGapList().add(DEFAULT_TIME_GAP)
    }

    fun reloadConfig() {
        loadConfig()
    }

    override fun loadConfig() {
        val config = getJSONObject(CONFIG_KEY)
        if (config == null) {
            return
        }
        dialogSwitch = getIntFrom(DIALOG_SWITCH_KEY, config, DEFAULT_DIALOG_SWITCH)
        limitedCount = getIntFrom(LIMITED_COUNT_KEY, config, DEFAULT_LIMITED_COUNT)
        playTime = getLongFrom(PLAY_TIME_KEY, config, DEFAULT_PLAY_TIME)
        try {
            if (config.containsKey(TIME_GAP_KEY)) {
                // The list is cleared before the new values are added, so a failure while
                // converting the array leaves it empty. A missing key leaves the old list
                // untouched.
                getTimeGapList().clear()
                getTimeGapList().addAll(config.getJSONArray(TIME_GAP_KEY).toJavaList(Int::class.javaPrimitiveType!!))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //弹窗开关
    fun getDialogSwitch(): Int {
        return dialogSwitch
    }

    //弹窗阈值
    fun getLimitedCount(): Int {
        return limitedCount
    }

    //评论区滞留时间,ms
    fun getPlayTimeMillis(): Long {
        // Seconds times 1000, so the default of 60 gives 60000 ms.
        return playTime * MILLIS_PER_SECOND
    }
}
