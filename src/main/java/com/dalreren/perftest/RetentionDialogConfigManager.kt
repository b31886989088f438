package com.dalreren.perftest

import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

/**
 * The detail page's retention pop-ups, from the "retentionDialogControl" config group: where each
 * pop-up may show (scenes joined by "_", e.g. "homescreen_other"; empty: nowhere) and after how
 * many minutes of watching the welfare one shows (negative: never).
 */
object RetentionDialogConfigManager : GroupConfigManager() {

    private const val TAG = "RetentionDialogConfigManager"
    private const val CONFIG_KEY = "retentionDialogControl"
    private const val RETENTION_DIALOG_SHOW_SWITCH = "retentionDialogShowSwitch"
    private const val WELFARE_DIALOG_SHOW_SWITCH = "welfareDialogShowSwitch"
    private const val WELFARE_DIALOG_SHOW_TIME = "welfareDialogShowTime"
    private const val SHOW_TIME_OFF = -1

    // Read from the current config on each call: the base constructor applies the cached config
    // before this object's own fields would be set.
    override fun initDefaults() = Unit

    override fun loadConfig() {
        ShortDramaLogger.i(TAG, "config = ${getJSONObject(CONFIG_KEY)}")
    }

    override fun onConfigUpdated(changedKeys: List<String>?) {
        super.onConfigUpdated(changedKeys)
        loadConfig()
    }

    @JvmStatic
    fun getRetentionDialogShowSwitch(): String? = getStringFrom(RETENTION_DIALOG_SHOW_SWITCH, getJSONObject(CONFIG_KEY))

    @JvmStatic
    fun getWelfareDialogShowSwitch(): String? = getStringFrom(WELFARE_DIALOG_SHOW_SWITCH, getJSONObject(CONFIG_KEY))

    /** Minutes of watching before the welfare pop-up, negative when it is off. */
    @JvmStatic
    fun getWelfareDialogShowTime(): Int = getIntFrom(WELFARE_DIALOG_SHOW_TIME, getJSONObject(CONFIG_KEY), SHOW_TIME_OFF)
}
