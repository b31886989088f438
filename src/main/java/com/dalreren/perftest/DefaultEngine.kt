package com.dalreren.perftest

import android.content.Context

/**
 * The play policy a player starts with: every playable may play, a network change changes nothing,
 * and a playable is opened from its own play url. Policies that decide more extend it.
 */
open class DefaultEngine(@JvmField protected val context: Context) : PlayPolicy {
    override fun canPlay(player: PlayerController2, bizId: String?, playable: Playable, view: PlayerView3?): Boolean = true

    override fun onNetworkChanged(player: PlayerController2, bizId: String?, isConnected: Boolean, oldType: Int, currentType: Int) {
    }
}
