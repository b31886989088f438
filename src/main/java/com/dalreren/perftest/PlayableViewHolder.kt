package com.dalreren.perftest

import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode

/**
 * An adapter item whose holders play video. The video-list adapters find it for a position
 * (getPlayableViewHolder) and ask it whether the bound holder starts or stops by itself, then have
 * it start or stop that holder. Items play through [playerStrategy]; by default a holder starts
 * and stops with the scroll, and stopping stops the strategy's current playback.
 */
interface PlayableViewHolder<H : AbsMultiItemTypeAdapter.ViewHolder> {

    var playerStrategy: PlayStrategy

    fun shouldAutoStart(holder: H): Boolean = true

    fun shouldAutoStop(holder: H): Boolean = true

    /** Items that play override this with their own playable and player view. */
    fun startPlay(holder: H, mode: PlayMode) {
        Logger3.d("PlayableViewHolder", "startPlay: ${holder.javaClass.simpleName} has no player, mode=$mode")
    }

    fun stopPlay(holder: H, mode: StopMode) {
        playerStrategy.stop()
    }
}
