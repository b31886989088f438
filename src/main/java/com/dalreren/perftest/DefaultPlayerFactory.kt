/*
 * Builds the player behind the PlayerFactory interface. It reads render mode, playback buffer size
 * and a high-performance flag from the optional parameter's config. It logs them and wraps them,
 * with the held Context, in a TblPlayerImpl. A null parameter leads to a null config being handed
 * to every lookup.
 */
package com.dalreren.perftest

import android.content.Context

import com.heytap.browser.player.core.PlayerFactoryParam

/**
 * Creates players backed by [TblPlayerImpl].
 */
class DefaultPlayerFactory(private val mContext: Context
) : PlayerFactory<PlayerControl, PlayerFactoryParam?> {
    /**
     * Creates a [TblPlayerImpl] instance.
     *
     * @return Tbl player instance
     */
    override fun create(param: PlayerFactoryParam?): PlayerControl {
        val config = param?.getConfig()
        val enable = ConfigUtils[config, PlayerConfigKeys.ENABLE_KEY, Boolean::class.java, true]
        val statisticsExtra =
            ConfigUtils[config, PlayerConfigKeys.EXTRA_KEY, String::class.java, ""]
        val playbackBufferMs =
            ConfigUtils[config, PlayerConfigKeys.playbackBufferMsKey, Int::class.java, 500]
        val highPerformanceEnable = ConfigUtils[config, PlayerConfigKeys.highPerformanceKey, Boolean::class.java, false]
        // The lookups for these three values list fallbacks of 0 for render mode, 500 for buffer
        // milliseconds and false for high performance.
        val renderMode = ConfigUtils[config, PlayerConfigKeys.RENDER_MODE_KEY, Int::class.java, 0]
        val isForcePlayerType = param?.playerType == param?.forcePlayerType
        AppLogger.info("PlayerCore", TAG, "create player" +
                " renderMode: $renderMode" +
                " playbackBufferMs = $playbackBufferMs" +
                " highPerformanceEnable = $highPerformanceEnable")
        // Arguments go in positional order: context, render mode, buffer milliseconds, then the
        // high-performance flag. A new instance is built on every call.
        return TblPlayerImpl(mContext, renderMode, playbackBufferMs, highPerformanceEnable)
    }

    companion object {
        private const val TAG = "DefaultPlayerFactory"
    }
}
