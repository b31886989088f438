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

    /** The speed range the players offer (0.5x to 2.0x, as a player's speed list) and the speed they start at. */
    fun getMaxSpeedLimit(): Float = MAX_SPEED

    fun getMinSpeedLimit(): Float = MIN_SPEED

    fun getDefaultSpeed(): Float = ConfigUtils[playConfig, PlayerConfigKeys.speedKey, Float::class.java, NORMAL_SPEED]

    private companion object {
        const val MAX_SPEED = 2.0f
        const val MIN_SPEED = 0.5f
        const val NORMAL_SPEED = 1.0f
    }

    fun getPlayerConfig(): PlayerConfig = playConfig

    /** The business entries live in the player config, keyed by business id. */
    fun getBusinessConfig(): PlayerConfig = playConfig
}
