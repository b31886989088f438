/*
 * Builds a fresh SimPlayer on every createPlayer call from the shared context, config, player and
 * cache factories and audio manager, then attaches whichever optional listeners are given before
 * returning it as a PlayerView2.
 */
package com.dalreren.perftest

import android.content.Context
import com.heytap.browser.player.common.PlayerConfig
import com.heytap.browser.player.core.PlayerFactoryParam
import com.heytap.browser.player.core.impl.AudioPlayManager
import com.heytap.browser.player.core.impl.multi.player.SimPlayer

/**
 * audioPlayManager has no default and follows defaulted parameters, so callers relying on the
 * defaults must pass it by name.
 */
class SimPlayerFactory(private val context: Context,
                       private val config: PlayerConfig,
                       private val playerFactory: PlayerFactory<PlayerControl, PlayerFactoryParam> = DefaultPlayerFactory(context),
                       private val cacheFactory: PlayerFactory<CacheSource, PlayerFactoryParam> = PlayerNetworkMonitor(context),
                       private val audioPlayManager: AudioPlayManager) {

    fun createPlayer(customId: String? = null, listener: PlayerListener2? = null, adListener: AdListener? = null): PlayerView2 {
        val simPlayer = SimPlayer(context, config, playerFactory, cacheFactory, audioPlayManager)
        listener?.let {
           simPlayer.addPlayerListener(it)
        }
        adListener?.let {
            simPlayer.setAdListener(adListener)
        }
        return simPlayer
    }
}
