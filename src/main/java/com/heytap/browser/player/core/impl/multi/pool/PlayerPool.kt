/*
 * Keeps a bounded pool of PlayerView2 instances in an ObservableList ordered by use: moveToEnd
 * puts the player just obtained at the tail, so the head holds the least recently used ones.
 * obtainPlayer is the entry point. It returns a matching player, or creates one, reuses the oldest
 * of the same business, or creates one and releases another, depending on the pool and
 * per-business limits. At most one player is focused, and focusing unmutes it and mutes the
 * previous one. A completion listener drops each created player from the pool and hands its focus
 * to the newest player left.
 */
package com.heytap.browser.player.core.impl.multi.pool

import com.dalreren.perftest.AdListener
import com.dalreren.perftest.AdListenerGroup
import com.dalreren.perftest.CompositeListener
import com.dalreren.perftest.DebugFormat
import com.dalreren.perftest.GlobalPlayConfig
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerListener2
import com.dalreren.perftest.PlayerLogger
import com.dalreren.perftest.PlayerTypeResolver
import com.dalreren.perftest.PlayerView2
import com.dalreren.perftest.SimPlayerFactory
import java.util.Collections
import java.util.LinkedList

class PlayerPool(
    private val globalPlayConfig: GlobalPlayConfig,
    private val playerFactory: SimPlayerFactory,
    private var playerListeners: Set<PlayerListener2>,
    private var adPlayerListeners: Set<AdListener>
) {
    /**
     * The backing list is a synchronized LinkedList, and the observer logs the whole pool after
     * each notified change, one line per player.
     */
    private val players = ObservableList(
        Collections.synchronizedList(LinkedList()),
        object : ObservableList.Observer2<PlayerView2> {
            override fun onDataChanged(newData: List<PlayerView2>) {
                PlayerLogger.logError("PlayersManager", "****************players changed start****************")
                newData.forEachIndexed { index, player ->
                    PlayerLogger.logError(
                        "PlayersManager",
                        "index = $index playable = ${player.getPlayable()?.playResTitle} player = ${player.objectHash()} " +
                            "playerView = ${player.getPlayerView().objectHash()}"
                    )
                }
                PlayerLogger.logError("PlayersManager", "****************players changed end****************")
            }
        }
    )

    /**
     * 当前播放的播放项
     */
    var focusedPlayer: PlayerView2? = null
        /**
         * Only applyFocus assigns this, which keeps it in step with the mute state and
         * focusChangeListener.
         */
        private set

    /**
     * 播放项更换监听
     */
    var focusChangeListener: ((PlayerView2?) -> Unit)? = null

    //-----------------------播放项操作区-----------------------------

    fun getPlayers(): MutableList<PlayerView2> {
        return players
    }

    fun containsPlayer(simPlayer: PlayerView2): Boolean {
        return players.any { it == simPlayer }
    }

    fun removePlayer(simPlayer: PlayerView2) {
        players.remove(simPlayer)
    }

    /**
     * 播放链表轮换操作
     */
    fun reusePlayer(): PlayerView2 {
        PlayerLogger.logLazy("PlayersManager") { "reusePlayer start playerPool:${toDebugString()}" }
        // 优先复用非播放中（3）的播放项
        val player = players.firstOrNull { it.getPlayState() != 3 } ?: players.first()
        players.remove(player)
        players.add(player)
        player.stop()
        PlayerLogger.logLazy("PlayersManager") { "reusePlayer end playerPool:${toDebugString()}" }
        return player
    }

    fun toDebugString(): String {
        val sb = StringBuilder()
        sb.append("focusPlayer:${focusedPlayer?.hashCode() ?: 0}\t")
        sb.append("playerPool:")
        players.forEachIndexed { index, player ->
            sb.append("${player.hashCode()}-${player.getPlayable()?.playResTitle}-${player.getPlayState().stateName()}")
            if (index < players.size - 1) sb.append("||")
        }
        return sb.toString()
    }

    private fun Any?.objectHash(): String = DebugFormat.hexHash(this)

    /**
     * Turns getPlayState codes into names for logs; any code outside 0..8 gives an empty string.
     */
    private fun Int.stateName(): String = when (this) {
        0 -> "START"
        1 -> "PREPARING"
        2 -> "PREPARED"
        3 -> "PLAYING"
        4 -> "PAUSED"
        5 -> "STOPPED"
        6 -> "COMPLETED"
        7 -> "ERROR"
        8 -> "IDLE"
        else -> ""
    }

    /**
     * findLast returns the match nearest the tail, which is the most recently used one. When
     * businessId is given, it is compared with getSourceUrl().
     */
    fun findPlayer(playable: Playable, businessId: String? = null): PlayerView2? {
        // 查找播放项
        return if (businessId == null) {
            players.findLast { playable.isSame(it.getPlayable()) }
        } else {
            players.findLast { playable.isSame(it.getPlayable()) && it.getSourceUrl() == businessId }
        }
    }

    private fun isPoolFull(): Boolean = players.size >= globalPlayConfig.getMaxPoolSize()

    /**
     * Counts the players whose getSourceUrl() equals businessId and checks that count against the
     * per-business maximum the resolver reads from the business config.
     */
    private fun isBusinessLimitReached(businessId: String): Boolean =
        players.count { it.getSourceUrl() == businessId } >=
            PlayerTypeResolver.Resolver.getBusinessMaxCount(globalPlayConfig.getBusinessConfig(), businessId)

    private fun applyFocus(f: PlayerView2?) {
        // The incoming player gets setMuted(false) and the outgoing one setMuted(true). Swapping
        // these two calls would change which player ends up muted.
        PlayerLogger.logError("PlayersManager", "focusedPlayerItem changed old:${focusedPlayer.objectHash()} to new:${f.objectHash()}")
        focusedPlayer?.setMuted(true)
        f?.setMuted(false)
        // The listener runs before focusedPlayer is reassigned, so reading focusedPlayer inside it
        // still gives the outgoing player.
        focusChangeListener?.invoke(f)
        focusedPlayer = f
    }

    fun obtainPlayer(businessId: String, playable: Playable, isFocus: Boolean, callback: (() -> Unit)? = null): PlayerView2 {
        PlayerLogger.logError("PlayersManager", "obtainPlayer start: playable = ${playable.playResTitle} playerPool:${toDebugString()}")
        val player = findPlayer(playable, businessId)?.also {
            moveToEnd(it)
            if (isFocus) focusPlayer(it, callback)
        } ?: when {
            !isPoolFull() && !isBusinessLimitReached(businessId) -> createPlayer(businessId, isFocus, callback)
            isBusinessLimitReached(businessId) -> reuseById(businessId, isFocus, callback)
            else -> createAndReleaseOther(businessId, isFocus, callback)
        }
        PlayerLogger.logError("PlayersManager", "obtainPlayer end: playable = ${playable.playResTitle} playerPool:${toDebugString()}")
        return player
    }

    private fun reuseById(businessId: String, isFocus: Boolean, callback: (() -> Unit)?): PlayerView2 {
        // first() takes the oldest player of this business, the one nearest the head.
        val player = players.first { it.getSourceUrl() == businessId }
        if (isFocus) {
            player.stop()
            moveToEnd(player)
            focusPlayer(player, callback)
        } else {
            player.stop()
            moveToEnd(player)
        }
        return player
    }

    private fun moveToPenultimate(rw: PlayerView2) {
        players.remove(rw)
        players.add((players.size - 1).coerceAtLeast(0), rw)
    }

    private fun focusPlayer(rw: PlayerView2, callback: (() -> Unit)?) {
        // Does nothing when the player is already focused, so the callback is skipped too. The old
        // player gets onPlayerFocusLost while still focused, then applyFocus swaps the mute, then
        // the callback runs, and onPlayerFocusGain goes last.
        if (rw != focusedPlayer) {
            focusedPlayer?.onPlayerFocusLost()
            applyFocus(rw)
            callback?.invoke()
            focusedPlayer?.onPlayerFocusGain()
        }
    }

    private fun createAndReleaseOther(businessId: String, isFocus: Boolean, callback: (() -> Unit)?): PlayerView2 {
        // The new player is created before a victim is chosen, so it is already at the tail and,
        // with isFocus, already focused. The victim is the oldest player of another business, or
        // else the head. If that player is focused, nothing is released, and the pool stays one
        // above its maximum.
        val player = createPlayer(businessId, isFocus, callback)
        // 释放一个其他业务的播放项，没有则释放最早的一个（当前焦点除外）
        (players.firstOrNull { it.getSourceUrl() != businessId } ?: players.firstOrNull())
            ?.takeIf { it != focusedPlayer }?.let {
                players.remove(it)
                it.release()
            }
        return player
    }

    private fun createPlayer(businessId: String, isFocus: Boolean, callback: (() -> Unit)?): PlayerView2 {
        // Each player gets new CompositeListener and AdListenerGroup wrappers built from the
        // listener sets held at this moment.
        val player = playerFactory.createPlayer(
            businessId,
            CompositeListener(playerListeners),
            AdListenerGroup(adPlayerListeners)
        )
        player.setPlayerConfig(globalPlayConfig.getPlayerConfig())
        registerPlayer(player)
        when (isFocus) {
            true -> {
                players.add(player)
                focusPlayer(player, callback)
            }
            false -> {
                // The remove inside moveToEnd finds nothing for a new player, so this only appends
                // it and leaves focus alone.
                moveToEnd(player)
            }
        }
        return player
    }

    private fun moveToEnd(rw: PlayerView2) {
        // For a player already in the pool, this notifies observers twice; [p0, p1, p2] with rw =
        // p0 becomes [p1, p2, p0].
        players.remove(rw)
        players.add(rw)
    }

    private fun registerPlayer(rw: PlayerView2) {
        PlayerLogger.logError("PlayersManager","registerPlayer:${rw.hashCode()} start ${toDebugString()}")
        // On completion the player leaves the pool. If it was focused, applyFocus hands focus to
        // the tail player, or to null when the pool is empty, with no onPlayerFocusLost or
        // onPlayerFocusGain calls.
        rw.setOnCompleteListener {
            PlayerLogger.logError("PlayersManager","${rw.hashCode()} receive release action start ${toDebugString()}")
            players.remove(rw)
            if (focusedPlayer === rw) {
                applyFocus(players.lastOrNull())
                PlayerLogger.logError("PlayersManager","release action focusPlayer update ${toDebugString()}")
            }
            PlayerLogger.logError("PlayersManager","${rw.hashCode()} receive release action end ${toDebugString()}")
        }
        PlayerLogger.logError("PlayersManager","registerPlayer:${rw.hashCode()} end ${toDebugString()}")
    }
}
