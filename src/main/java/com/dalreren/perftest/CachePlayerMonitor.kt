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

    /**
     * Caches the playable's url ahead of playback, from start for length (the preload's buffer
     * size); a playable the policy resolves no url for is skipped.
     */
    fun prepareWithRange(businessId: String?, playable: Playable, start: Long, length: Long) {
        val resolved = playPolicy.resolvePlayUrl(playable)
        if (resolved.url.isNullOrEmpty()) {
            return
        }
        cacheSource.startCache(DataSource(resolved.url, null, resolved.type), start, length)
    }

    override fun setPlayPolicy(policy: PlayPolicy) {
        playPolicy = policy
    }
}
