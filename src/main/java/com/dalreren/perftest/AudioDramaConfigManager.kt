/*
 * Holds three integer switches for audio drama playback, read from the config group object under
 * the AudioDramaControl key. loadConfig reads that object into three nullable fields.
 * onConfigUpdated reruns loadConfig after the base class has handled the update. initDefaults
 * resets the fields to their constants. The getters only read the fields, so they reflect
 * whichever of these ran last.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * 获取声音控制配置
 */
private const val CONFIG_KEY: String = "AudioDramaControl"
private const val LISTEN_SHORT_DRAMA_KEY: String = "listenShortDrama"//听短剧
private const val SNACK_BAR_SHOW_LIMITS_KEY: String = "snackBarShowLimits"//点播toast提示次数
private const val AUTO_UNLOCK_KEY: String = "autoUnlock" //自动解锁配置

private const val LISTEN_SHORT_DRAMA_DEFAULT: Int = 0
private const val SNACK_BAR_SHOW_LIMITS_DEFAULT: Int = 2
private const val AUTO_UNLOCK_DEFAULT: Int = 0

private const val TAG: String = "AudioDramaConfigManager"
object AudioDramaConfigManager : GroupConfigManager() {
    private var listenShortDrama: Int? = null//是否听短剧
    private var snackBarShowLimits: Int? = null//提示次数
    private var autoUnlock: Int? = null//自动解锁

    override fun loadConfig() {
        val config = getJSONObject(CONFIG_KEY)
        ShortDramaLogger.i(
            TAG,
            "config = $config"
        )
        listenShortDrama = getIntFrom(LISTEN_SHORT_DRAMA_KEY, config, LISTEN_SHORT_DRAMA_DEFAULT)
        snackBarShowLimits = getIntFrom(SNACK_BAR_SHOW_LIMITS_KEY, config, SNACK_BAR_SHOW_LIMITS_DEFAULT)
        autoUnlock = getIntFrom(AUTO_UNLOCK_KEY, config, AUTO_UNLOCK_DEFAULT)

    }

    override fun onConfigUpdated(groupNameList: List<String>?) {
        super.onConfigUpdated(groupNameList)
        loadConfig()
    }

    override fun initDefaults() {
        listenShortDrama = LISTEN_SHORT_DRAMA_DEFAULT
        snackBarShowLimits = SNACK_BAR_SHOW_LIMITS_DEFAULT
        autoUnlock = AUTO_UNLOCK_DEFAULT
    }

    /**
     * 获取小窗toast展示次数
     */
    fun getSnackBarShowLimits(): Int {
        // Before loadConfig or initDefaults has run, the field is still null, so the default limit
        // of 2 is returned instead.
        return snackBarShowLimits ?: SNACK_BAR_SHOW_LIMITS_DEFAULT
    }

    /**
     * 是否听短剧
     */
    fun isListenShortDrama():Boolean{
        // Only the exact value 1 turns this on; 0, any other number or a still-null field all read
        // as false.
        return listenShortDrama == 1
    }

    /**
     * 是否自动解锁剧集
     */
    fun isAutoUnlock():Boolean{
        return autoUnlock == 1
    }

}
