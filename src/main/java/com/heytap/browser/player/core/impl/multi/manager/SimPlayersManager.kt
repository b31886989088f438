/*
 * Keeps a bounded pool of SimPlayer instances and routes each playback request to one of them,
 * looked up by Playable identity. obtainPlayer is the single entry for choosing a player: it picks
 * one already holding the playable, else recycles one from a full pool, else creates and registers
 * a new one. The play calls move pool focus to the chosen player, and play() and getPlayer() then
 * act on that focused player. Preloading checks the playable and its resolved URL, then hands off
 * to the preloader under a class-wide lock.
 */
package com.heytap.browser.player.core.impl.multi.manager

import android.content.Context
import android.text.TextUtils
import com.heytap.browser.player.core.impl.PlayerHolder
import com.dalreren.perftest.SimPlayerFactory
import com.heytap.browser.player.core.impl.multi.pool.SimPlayerPool
import com.dalreren.perftest.PlayerListener2
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.PlayPolicy
import com.dalreren.perftest.PlayerView2
import com.dalreren.perftest.AdListener
import com.heytap.browser.player.core.impl.multi.player.SimPlayer
import com.dalreren.perftest.GlobalPlayConfig as PlayersConfig
import com.dalreren.perftest.AdListenerGroup
import com.dalreren.perftest.CompositeListener as PlayerListenerSet
import com.dalreren.perftest.PlayerLogger as PlayerLog

class SimPlayersManager(
    context: Context,
    capacity: Int,
    playersConfig: PlayersConfig
) :
    BasePlayersManager(context, playersConfig) {

    /**
     * Wrapped into the listener group of each player this manager creates; found or recycled
     * players are not given a new group here.
     */
    private val listeners: MutableSet<PlayerListener2> = mutableSetOf()
    private var callbacks: MutableSet<AdListener> = mutableSetOf()
    private val playerFactory: SimPlayerFactory =
        SimPlayerFactory(context, playersConfig.playConfig, audioPlayManager = handler)
    /**
     * Capacity decides when obtainPlayer stops creating players and starts recycling them through
     * reusePlayer.
     */
    private val playerPool: SimPlayerPool = SimPlayerPool(capacity)

    override fun prepare(url: String?, playable: Playable, startPosition: Long, control: PlayerView3?) {
        // prepare does not switch focus, so a later play() starts the focused player, which need
        // not be this one.
        val player = obtainPlayer(playable)
        PlayerLog.logLazy(TAG) { "prepare playable = ${playable.playResTitle} playerPool size = ${playerPool.getPlayers().size}" }
        player.prepare(url.orEmpty(), playable, startPosition, control)
    }

    override fun play() {
        PlayerLog.logLazy(TAG) { "play directly focus playable = ${playable?.playResTitle} playerPool size = ${playerPool.getPlayers().size}" }
        // With no focused player this does nothing.
        getPlayer()?.play()
    }

    override fun setPolicy(policy: PlayPolicy) = applyPolicy(policy)

    override fun stop() {}

    override fun releasePlayer(playable: Playable) {
        // An unknown playable leaves the pool unchanged; only the size is logged.
        val player = findPlayer(playable)
        if (player != null) {
            player.release()
            // Removing the released player frees a slot, so the next obtainPlayer can create a
            // fresh player instead of recycling.
            playerPool.removePlayer(player)
        }
        PlayerLog.logLazy(TAG) { "releasePlayer playerPool size = ${playerPool.getPlayers().size}" }
    }

    override fun release() {
        for (player in playerPool.getPlayers()) {
            player.release()
        }
        // Players are all released before the pool list is cleared, so none is dropped while still
        // holding resources.
        playerPool.getPlayers().clear()
    }

    override fun addCallback(listener: AdListener) {
        callbacks.add(listener)
    }

    override fun removeCallback(listener: AdListener) {
        callbacks.remove(listener)
    }

    override fun addListener(listener: PlayerListener2) {
        listeners.add(listener)
    }

    override fun removeListener(listener: PlayerListener2) {
        listeners.remove(listener)
    }

    override fun playWithView(
        url: String?, playable: Playable, startPosition: Long, muteControl: PlayerView3?
    ) {
        val player = obtainPlayer(playable)
        playerPool.switchFocus(player)
        // A player already on the same content continues from where it is: at 12000 ms with
        // startPosition 0, playback goes on from 12000.
        val position = if (playable.isSame(player.getPlayable())) player.getCurrentPosition() else startPosition
        // A plain resume needs both the same view and a state of 2, 4 or 6; any other case
        // restarts through playWithView with the chosen position.
        if (muteControl == player.getPlayerView() && isPlayingState(player)) {
            PlayerLog.logLazy(TAG) { "play with view focus resume focus playable = ${playable.playResTitle} player = $player" }
            player.play()
        } else {
            PlayerLog.logLazy(TAG) { "play with view play standard focus playable = ${playable.playResTitle} player = $player" }
            player.playWithView(url.orEmpty(), playable, position, muteControl)
        }
    }

    override fun playWithoutView(url: String?, playable: Playable, startPosition: Long) {
        val player = obtainPlayer(playable)
        playerPool.switchFocus(player)
        PlayerLog.logLazy(TAG) { "play without player view focus playable = ${playable.playResTitle} player = $player" }
        // Here the choice depends only on the player state, with no view or position check.
        if (isPlayingState(player)) {
            PlayerLog.logLazy(TAG) { "play without player play resume" }
            player.play()
        } else {
            PlayerLog.logLazy(TAG) { "play without player play standard" }
            player.playWithoutViewFocus(url.orEmpty(), playable, startPosition)
        }
    }

    // Players in state 2, 4 or 6 are resumed with play() instead of being started again
    private fun isPlayingState(player: SimPlayer?): Boolean =
        player != null && (player.getPlayerState() == 2
                || player.getPlayerState() == 4
                || player.getPlayerState() == 6)

    override fun obtainPlayer(playable: Playable): SimPlayer {
        PlayerLog.logLazy(TAG) { "obtainPlayer playerPool:${playerPool.describePlayers()}" }
        // Found players are returned as they are, without a new policy or event listener.
        findPlayer(playable)?.let { it ->
            PlayerLog.logLazy(TAG) { "obtainPlayer find player in playerPool = $it playable = ${playable.playResTitle}" }
            return it
        }
        // With capacity 3 and three players, none holding this playable, a pooled player is
        // recycled rather than a fourth one created.
        return if (playerPool.isFull()) {
            val player = playerPool.reusePlayer()
            PlayerLog.logLazy(TAG) { "obtainPlayer reuse player in playerPool = $player playable = ${playable.playResTitle}" }
            player
        } else {
            val player = playerFactory.createPlayer(listener = PlayerListenerSet(listeners),
                adListener = AdListenerGroup(callbacks)) as SimPlayer
            // Only new players get the policy and event listener here, before logging, so recycled
            // players keep their earlier setup.
            player.setPlayPolicy(dataSource)
            playerPool.addPlayer(player)
            player.setEventListener(this.playerListener)
            PlayerLog.logLazy(TAG) { "obtainPlayer crate new player = $player playable = ${playable.playResTitle}" }
            player
        }
    }

    private fun findPlayer(playable: Playable): SimPlayer? {
        for (player in playerPool.getPlayers()) {
            // Matching is by reference, so an equal but distinct Playable object is not found and
            // leads to reuse or creation.
            if (playable === player.getPlayable()) {
                PlayerLog.logLazy(TAG) { "findPlayer playable = $playable find player in playerPool = $player playable = ${playable.playResTitle}" }
                return player
            }
        }
        return null
    }

    override fun getPlayer(): PlayerView2? {
        return playerPool.getFocusedPlayer()
    }

    override fun getPlayerPool(): SimPlayerPool {
        return playerPool
    }

    override fun preload(url: String?, playable: Playable?,
                         duration: Long, bitrate: Long) {
        if (playable == null) {
            PlayerLog.logDebug(TAG, "preload ignore due to null playable")
            return
        }
        // The check uses the URL resolved by dataSource, while the url argument is what is passed
        // to the preloader.
        if (TextUtils.isEmpty(dataSource.resolvePlayUrl(playable).url)) {
            PlayerLog.logDebug(TAG, "preload ignore due to null url, videoId:$playable")
            return
        }
        // Preloading is serialized on the PlayerHolder class, so it also excludes any other code
        // locking that class.
        synchronized(PlayerHolder::class.java) {
            preloader.prepareWithRange(url, playable, duration, bitrate);
        }
    }

    companion object {
        const val TAG = "SimPlayersManager"
    }
}
