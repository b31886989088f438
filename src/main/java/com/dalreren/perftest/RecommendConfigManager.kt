/*
 * Holds recommend page settings read from the recommendControl JSON group: whether the recommend
 * scene is on, and the auto-play delay. The fields are parsed on load and again after each config
 * update. initDefaults seeds them with 0 and 5. Callers read the delay in milliseconds and a scene
 * value of 4 or 1.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * 推荐页相关配置：自动播放时间，以及场景值（正常/加快）。
 */
internal object RecommendConfigManager : GroupConfigManager() {

    private const val TAG = "RecommendConfigManager"

    override fun loadConfig() {
        parseConfig()
    }

    private var sceneShowList: Int? = null
    private var autoPlayTime: Int? = null

    private const val KEY_RECOMMEND_CONTROL = "recommendControl"
    private const val KEY_PLAY_SCENE_SHOW_LIST = "playSceneShowList"
    private const val KEY_PLAY_SCENE_AUTO_PLAY_TIME = "playSceneAutoPlayTime"

    private const val DEFAULT_SHOW_LIST = 0
    private const val DEFAULT_AUTO_PLAY_TIME = 5

    /** 自动播放时间（秒转毫秒） */
    fun getAutoPlayTimeMs(): Long {
        // Seconds are scaled to milliseconds; a null field falls back to 5, giving 5000 ms, and a
        // stored 3 gives 3000 ms.
        return (autoPlayTime ?: DEFAULT_AUTO_PLAY_TIME) * 1000L
    }

    /** 场景值：开启推荐时为加快值4，否则为正常值1 */
    fun getSceneFps(): Int {
        // Only a sceneShowList of exactly 1 yields 4; 0, any other number, or null yields 1.
        return  if (isRecommendEnabled()) FPS_SPEED_UP else FPS_NORMAL
    }

    /** 是否开启推荐（playSceneShowList == 1） */
    fun isRecommendEnabled(): Boolean = sceneShowList ==1

    private const val FPS_NORMAL = 1//正常
    private const val FPS_SPEED_UP = 4//加速

    override fun onConfigUpdated(changedKeys: List<String>?) {
        super.onConfigUpdated(changedKeys)
        // super runs first, so the fields are reparsed only after the base class has handled the
        // update.
        parseConfig()
    }


    private fun parseConfig() {
        val baseKrotoConfig = getJSONObject(KEY_RECOMMEND_CONTROL)
        ShortDramaLogger.i(TAG, "config = $baseKrotoConfig")
        sceneShowList = getIntFrom(KEY_PLAY_SCENE_SHOW_LIST, baseKrotoConfig, DEFAULT_SHOW_LIST)
        autoPlayTime = getIntFrom(KEY_PLAY_SCENE_AUTO_PLAY_TIME, baseKrotoConfig, DEFAULT_AUTO_PLAY_TIME)
    }

    override fun initDefaults() {
        sceneShowList = DEFAULT_SHOW_LIST
        autoPlayTime = DEFAULT_AUTO_PLAY_TIME
    }
}
