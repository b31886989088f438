package com.dalreren.perftest

import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.core.PlayerFactoryParam

/**
 * A player's media settings tied to the media cache: once a playable starts playing, the player
 * reads it itself, so caching its url ahead is stopped. The cache source is made on first use.
 */
class CachePlayerMonitor(
    private val cacheFactory: PlayerFactory<CacheSource, PlayerFactoryParam>,
    private val config: PlayerConfig?,
    private var playPolicy: PlayPolicy
) : MediaConfig {
    private val cacheSource: CacheSource by lazy {
        cacheFactory.create(PlayerFactoryParam().reset(null, 0, config))
    }

    override fun onPlay(playable: Playable) {
        val url = playable.playUrl
        if (!url.isNullOrEmpty()) {
            cacheSource.stopCache(url)
        }
    }

    override fun setPlayPolicy(policy: PlayPolicy) {
        playPolicy = policy
    }
}
