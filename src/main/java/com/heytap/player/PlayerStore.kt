/*
 * Holds the process-wide main and ad players and two lazily created strategies. submitPlayable
 * does nothing until bindPlayers has set the main player. PlayStatWatcher uses commonStrategy by
 * default.
 */
package com.heytap.player

import com.dalreren.perftest.CoverPreviewHolder
import com.dalreren.perftest.CommonPlayerStrategy
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PlayerController3

object PlayerStore {

    var player: PlayerController3? = null
    var adPlayer: PlayerController2? = null

    fun bindPlayers(player: PlayerController3, adPlayer: PlayerController2) {
        this.player = player
        this.adPlayer = adPlayer
    }
    fun submitPlayable(playable: Playable) {
        this.player?.setCurrentPlayable(playable)
    }

    @JvmStatic
    val commonStrategy by lazy {
        CommonPlayerStrategy("short_drama")
    }

    @JvmStatic
    val theaterStrategy by lazy {
        CoverPreviewHolder("bus_channel_cover_preview")
    }

}
