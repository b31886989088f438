/*
 * Keeps one shared set of compliance settings read from the SafetyComplianceControl config group:
 * a fictional-plot text, an audio-focus pause flag and a teen-mode status. The init block,
 * loadConfig and onConfigUpdated all call readConfig, so each refresh overwrites all three fields
 * together.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger

object ComplianceConfigManager : GroupConfigManager() {
    private const val TAG: String = "ComplianceConfigManager"

    private const val CONFIG_GROUP_NAME = "SafetyComplianceControl"

    private const val KEY_SHOW_FICTIONAL_PLOT_TEXT = "showFictionalPlotText"
    private const val KEY_SHOW_TEEN_MODE_WHEN_UPDATE = "showTeenModeWhenUpdate"
    private const val KEY_PAUSE_ON_LOSS_AUDIO_FOCUS = "pauseOnLossAudioFocus"

    private const val DEFAULT_TEEN_MODE = 0

    var fictionalPlotText: String = ""

    var isPauseOnLossAudioFocus: Boolean = false

    private var teenModeStatus: Int = DEFAULT_TEEN_MODE

    init {
        readConfig()
    }

    /**
     * The group object may be null and is passed as is to each getter with a fallback. A missing
     * group or key therefore leaves an empty text, a true pause flag or a status of 0.
     */
    private fun readConfig() {
        val config: JSONObject? = getJSONObject(CONFIG_GROUP_NAME)
        ShortDramaLogger.i(TAG, "config = $config")
        fictionalPlotText = getStringFromOrDefault(KEY_SHOW_FICTIONAL_PLOT_TEXT, config, "")
        isPauseOnLossAudioFocus = getBooleanFrom(KEY_PAUSE_ON_LOSS_AUDIO_FOCUS, config, true)
        teenModeStatus = getIntFrom(KEY_SHOW_TEEN_MODE_WHEN_UPDATE, config, DEFAULT_TEEN_MODE)
    }

    override fun initDefaults() {
        // NOP
    }

    override fun loadConfig() {
        readConfig()
    }

    override fun onConfigUpdated(list: MutableList<String?>?) {
        super.onConfigUpdated(list)
        readConfig()
    }

    /**
     * Any nonzero status counts as enabled, so 2 gives true, while the fallback 0 gives false.
     */
    fun isTeenModeEnabled(): Boolean {
        return teenModeStatus != 0
    }
}
