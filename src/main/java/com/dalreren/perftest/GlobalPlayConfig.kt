package com.dalreren.perftest

import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.core.PlayerFactoryParam

/**
 * What every pooled player shares: how many players the pool may hold, the player config (per
 * business entries included), the play policy and the player and cache factories.
 */
class GlobalPlayConfig(
    private val maxPlayerSize: Int,
    playerConfig: PlayerConfig,
    val playPolicy: PlayPolicy,
    val playerFactory: PlayerFactory<PlayerControl, PlayerFactoryParam>,
    val cacheFactory: PlayerFactory<CacheSource, PlayerFactoryParam>
) {
    val playConfig: PlayerConfig = playerConfig

    fun getMaxPoolSize(): Int = maxPlayerSize

    fun getPlayerConfig(): PlayerConfig = playConfig

    /** The business entries live in the player config, keyed by business id. */
    fun getBusinessConfig(): PlayerConfig = playConfig
}
