package com.heytap.yoli.shortDrama.detailfeed.common.adapteritem

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.dalreren.perftest.Playable
import com.dalreren.perftest.PlayStrategy
import com.dalreren.perftest.PlayerView3

/**
 * Playback contract for feed items; resume, pause and play run in non-theater mode when called
 * without an argument.
 */
interface DetailFeedAdItem<T : UnifiedFeedsContentEntity> : DetailFeedViewHolderCallbacks<T>{

    fun getPlayerView(): PlayerView3?

    fun resume(theaterMode: Boolean = false)

    fun pause(theaterMode: Boolean = false)

    fun play(theaterMode: Boolean = false)

    fun stop()

    fun release()

    fun getPlayKey(): Playable

    fun setController(player: PlayStrategy?)

    fun getController(): PlayStrategy?

    fun isPlaying(): Boolean

}
