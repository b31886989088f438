/*
 * Holds the small-window toast trigger settings as mutable fields, filled once at object
 * initialisation from the JSON object stored under videoWidgetToastTriggerConfiguration, with each
 * key read through getIntFrom and its listed default. An update naming that key calls loadConfig,
 * which here only logs, while loadConfig14 runs only from init.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager

/**
 * 小窗Toast弹出配置
 */
object VideoWidgetToastConfig : GroupConfigManager() {
    private const val CONFIG_KEY = "videoWidgetToastTriggerConfiguration"
    private const val PLAY_INTERVAL_KEY = "playInterval"
    private const val LIMITED_TIME_KEY = "limitedTime"
    private const val LIMITED_COUNT_KEY = "limitedCount"
    private const val LEFT_DIALOG_SWITCH_KEY = "leftDialogSwitch"
    private const val REFUSE_TIME_KEY = "refuseTime"
    private const val REFUSE_COUNT_KEY = "refuseCount"
    private const val TOAST_TIME_KEY = "toastTime"

    /**
     * Resolves to "VideoWidgetToastConfig".
     */
    val TAG = VideoWidgetToastConfig::class.java.getSimpleName()

    //播放间隔
    var playInterval = 10
    //限制时间
    var limitedTime = 24
    //限制次数
    var limitedCount = 1
    var leftDialogSwitch = 1
    //拒绝后无操作的时间，默认168
    var refuseTime = 168
    //拒绝后的无操作次数
    var refuseCount = 3
    //倒计时时长
    var toastTime = 5

    init {
        Logger3.d(TAG, "init")
        // Runs on first access to the object, so the fields reflect the config available at that
        // moment.
        loadConfig14()
    }

    private fun loadConfig14() {
        // getObject may return null; the nullable object is passed to every getIntFrom call
        // together with its default.
        val configObj = getObject<JSONObject?>(CONFIG_KEY, JSONObject::class.java)
        playInterval = getIntFrom(PLAY_INTERVAL_KEY, configObj, 10)
        limitedTime = getIntFrom(LIMITED_TIME_KEY, configObj, 24)
        limitedCount = getIntFrom(LIMITED_COUNT_KEY, configObj, 1)
        leftDialogSwitch = getIntFrom(LEFT_DIALOG_SWITCH_KEY, configObj, 1)
        refuseTime = getIntFrom(REFUSE_TIME_KEY, configObj, 168)
        refuseCount = getIntFrom(REFUSE_COUNT_KEY, configObj, 3)
        toastTime = getIntFrom(TOAST_TIME_KEY, configObj, 5)
    }

    override fun onConfigUpdated(list: List<String>?) {
        Logger3.d(TAG, "onDataRefresh")
        super.onConfigUpdated(list)
        // A null list, or one without CONFIG_KEY, leads only to the super call and the log line.
        if (list != null && list.contains(CONFIG_KEY)) {
            loadConfig()
        }
    }

    /**
     * Defaults come from the field initialisers instead.
     */
    override fun initDefaults() {
    }

    override fun loadConfig() {
        Logger3.d(TAG, "onDataLoad")
    }

}
