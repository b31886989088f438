package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

/**
 * Play-page settings from the server config group "PlayControl". Values are read from the current
 * config on each call, so an updated config takes effect at once.
 */
class PlayConfig private constructor() : GroupConfigManager() {

    companion object {
        private const val CONTROL_KEY = "PlayControl"
        private const val RECOMMEND_COUNTDOWN_TIME = "recommendCountdownTime"

        // The countdown before a recommended drama plays by itself after a play error, in ms.
        private const val DEFAULT_RECOMMEND_COUNTDOWN_TIME = 4000L

        @JvmStatic
        val instance: PlayConfig by lazy { PlayConfig() }
    }

    override fun initDefaults() {}

    override fun loadConfig() {}

    /** Countdown of the recommend list shown after a play error, in ms; non-positive values fall back to 4 s. */
    fun getRecommendCountdownTime(): Long {
        val time = getLongFrom(RECOMMEND_COUNTDOWN_TIME, getJSONObject(CONTROL_KEY), DEFAULT_RECOMMEND_COUNTDOWN_TIME)
        return if (time > 0) time else DEFAULT_RECOMMEND_COUNTDOWN_TIME
    }
}
