package com.heytap.browser.player.core.impl.multi.manager

import android.content.Context
import com.dalreren.perftest.AdListener
import com.dalreren.perftest.CachePlayerMonitor
import com.dalreren.perftest.GlobalPlayConfig
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerEventListener2
import com.dalreren.perftest.PlayerListener2
import com.dalreren.perftest.PlayerView2
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.PlayPolicy
import com.heytap.browser.player.core.impl.AudioPlayManager
import com.heytap.browser.player.core.impl.multi.player.SimPlayer
import com.heytap.browser.player.core.impl.multi.pool.SimPlayerPool

/**
 * Base of a pooled players manager: the audio focus manager the players are made with, the play
 * policy that resolves each playable's url, the preloader that caches urls ahead of playback and
 * the stats listener new players report to. The pooling itself is the subclass's.
 */
abstract class BasePlayersManager(context: Context, playersConfig: GlobalPlayConfig) {

    protected val handler: AudioPlayManager = AudioPlayManager(context)

    protected var dataSource: PlayPolicy = playersConfig.playPolicy
        private set

    protected val preloader = CachePlayerMonitor(
        playersConfig.cacheFactory,
        playersConfig.getPlayerConfig(),
        playersConfig.playPolicy
    )

    /** The play stats listener each newly made player reports to. */
    var playerListener: PlayerEventListener2? = null

    /** The playable of the focused player, null when no player has focus. */
    val playable: Playable?
        get() = getPlayer()?.getPlayable()

    /** The policy resolves urls for the players made from now on and for the preloader. */
    protected fun applyPolicy(policy: PlayPolicy) {
        dataSource = policy
        preloader.setPlayPolicy(policy)
    }

    abstract fun prepare(url: String?, playable: Playable, startPosition: Long, control: PlayerView3?)

    abstract fun play()

    abstract fun setPolicy(policy: PlayPolicy)

    abstract fun stop()

    abstract fun releasePlayer(playable: Playable)

    abstract fun release()

    abstract fun addCallback(listener: AdListener)

    abstract fun removeCallback(listener: AdListener)

    abstract fun addListener(listener: PlayerListener2)

    abstract fun removeListener(listener: PlayerListener2)

    abstract fun playWithView(url: String?, playable: Playable, startPosition: Long, muteControl: PlayerView3?)

    abstract fun playWithoutView(url: String?, playable: Playable, startPosition: Long)

    abstract fun obtainPlayer(playable: Playable): SimPlayer

    abstract fun getPlayer(): PlayerView2?

    abstract fun getPlayerPool(): SimPlayerPool

    abstract fun preload(url: String?, playable: Playable?, duration: Long, bitrate: Long)
}
