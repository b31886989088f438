/*
 * Holds two integer switches for the theater page, read from the config group object, and turns
 * them into booleans. loadConfig fills the fields and onConfigUpdated reruns it after the base
 * class has handled the update. initDefaults resets both fields to 0.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * 获取剧场配置
 */
private const val TAG = "TheaterConfigManager"
/**
 * Serves as the config key in loadConfig, so the group object is looked up under the same text as
 * the log tag.
 */
private const val TAG_ALIAS = "TheaterConfigManager"
private const val SHOW_UI_STYLE_KEY: String = "theaterShowUiStyle"
private const val COVER_PLAY_SWITCH_KEY: String = "theaterCoverPlaySwitch"

private const val SHOW_UI_STYLE_DEFAULT: Int = 0
private const val COVER_PLAY_SWITCH_DEFAULT: Int = 0 // 封面播放开关 默认0就是关闭 1 是打开

private const val SHOW_UI_STYLE_OFF: Int = 1// 两个条件都满足时才显示
private const val SHOW_UI_STYLE_ON: Int = 2// 总是显示

object TheaterConfigManager : GroupConfigManager() {

    /* 显示UI样式 */
    var showUiStyle: Int? = null

    /* 封面播放开关 */
    private var coverPlaySwitch: Int? = null

    override fun loadConfig() {
        val config = getJSONObject(TAG_ALIAS)
        ShortDramaLogger.i(
            TAG,
            "config = $config"
        )
        // Defaults are assigned before reading, so the fields already hold 0 if either getIntFrom
        // call below throws.
        showUiStyle = SHOW_UI_STYLE_DEFAULT
        coverPlaySwitch = COVER_PLAY_SWITCH_DEFAULT

        showUiStyle = getIntFrom(SHOW_UI_STYLE_KEY, config, SHOW_UI_STYLE_DEFAULT)
        coverPlaySwitch = getIntFrom(COVER_PLAY_SWITCH_KEY, config, COVER_PLAY_SWITCH_DEFAULT)

    }

    override fun onConfigUpdated(groupNameList: List<String>?) {
        super.onConfigUpdated(groupNameList)
        loadConfig()
    }

    override fun initDefaults() {
        showUiStyle = SHOW_UI_STYLE_DEFAULT
        coverPlaySwitch = COVER_PLAY_SWITCH_DEFAULT
    }

    /**
     * 根据当前UI的样式，判断是否显示
     *
     * @param isTheater 样式为 [SHOW_UI_STYLE_OFF] 时需要满足的条件之一
     * @param isMobWebHost 样式为 [SHOW_UI_STYLE_OFF] 时需要满足的条件之一
     */
    fun shouldShowUiStyle(isTheater:Boolean,isMobWebHost:Boolean):Boolean{
        // Example: style 1 with isTheater true and isMobWebHost false gives false, while style 2
        // gives true for any inputs. The default 0, a null field and any other value all give
        // false.
        return when(showUiStyle){
            SHOW_UI_STYLE_OFF -> isMobWebHost && isTheater
            SHOW_UI_STYLE_ON -> true
            else -> false
        }
    }

    fun isCoverPlaySwitchOn(): Boolean {
        // Only the exact value 1 counts as on, so the default 0 and any other value read as off.
        return coverPlaySwitch == 1
    }


}
