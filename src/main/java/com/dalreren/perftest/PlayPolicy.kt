package com.dalreren.perftest

/**
 * What a player asks before and while it plays: whether a playable may play now in a view, and
 * what to do when the network changes.
 */
interface PlayPolicy {
    fun canPlay(player: PlayerController2, bizId: String?, playable: Playable, view: PlayerView3?): Boolean

    fun onNetworkChanged(player: PlayerController2, bizId: String?, isConnected: Boolean, oldType: Int, currentType: Int)
}
