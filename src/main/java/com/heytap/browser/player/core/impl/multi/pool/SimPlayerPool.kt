/*
 * Keeps a set of SimPlayer instances in insertion order, plus the one holding focus. Callers check
 * isFull before adding, and reusePlayer recycles a pooled player, stops it and moves it to the
 * end. switchFocus notifies both players, while setFocusedPlayer only stores the reference.
 */
package com.heytap.browser.player.core.impl.multi.pool

import com.heytap.browser.player.core.impl.multi.player.SimPlayer
import com.dalreren.perftest.PlayerLogger as PlayerLog

class SimPlayerPool(private val capacity: Int) {
    private val players = LinkedHashSet<SimPlayer>()
    private var focusedPlayer: SimPlayer? = null

    /**
     * Returns the backing set itself, so changes made by callers alter the pool.
     */
    fun getPlayers(): HashSet<SimPlayer> {
        return players
    }

    fun isFull(): Boolean {
        // addPlayer does not enforce capacity, so callers consult this first.
        return players.size >= capacity
    }

    fun getFocusedPlayer(): SimPlayer? {
        return focusedPlayer
    }

    fun describePlayers(): String {
        val sb = StringBuilder()
        players.forEach {
            sb.append(it.hashCode()).append("-").append(it.getPlayable()?.getPlayResTitle())
                .append("-")
                .append(it.getPlayerState()).append("\n")
        }
        return sb.toString()
    }

    fun addPlayer(player: SimPlayer) {
        players.add(player)
    }

    fun removePlayer(player: SimPlayer) {
        players.removeIf { it == player  }
    }

    fun switchFocus(player: SimPlayer) {
        focusedPlayer?.onPlayerFocusLost()
        focusedPlayer = player
        player.onPlayerFocusGain()
    }

    fun reusePlayer(): SimPlayer {
        // With no players, first() throws NoSuchElementException.
        PlayerLog.logLazy("SimPlayersManager") { "reusePlayer start playerPool:${describePlayers()}" }
        // Take the first player whose state is not 3, otherwise the oldest one, and move it to the end
        val reuseTarget =
            players.firstOrNull { it.getPlayerState() != 3 } ?: players.first()
        // The player is removed before being added again because add leaves an existing element's
        // position unchanged in a LinkedHashSet.
        players.remove(reuseTarget)
        players.add(reuseTarget)
        reuseTarget.stop()
        PlayerLog.logLazy("SimPlayersManager") { "reusePlayer end playerPool:${describePlayers()}" }
        return reuseTarget
    }

    fun containsPlayer(player: SimPlayer): Boolean {
        return players.any { it == player }
    }

    fun setFocusedPlayer(player: SimPlayer?) {
        focusedPlayer = player
    }

}
