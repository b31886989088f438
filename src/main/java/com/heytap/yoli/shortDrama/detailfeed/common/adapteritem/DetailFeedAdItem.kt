package com.heytap.yoli.shortDrama.detailfeed.common.adapteritem

import com.heytap.mid_kit.common.bean.AutoPlaySetting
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

    /** The item's entity, which is what it plays. */
    fun getEntity(): T

    fun getPlayKey(): Playable = getEntity()

    fun isPlayable(): Boolean

    /** Starts this item's playback, not in theater mode. */
    fun startPlay() = play()

    /** Whether the item starts by itself when it gets focus: the auto-play setting decides. */
    fun isAutoPlayAllowed(): Boolean = AutoPlaySetting.getInstance().canPlay("type")

    fun setController(player: PlayStrategy?)

    fun getController(): PlayStrategy?

    fun isPlaying(): Boolean

}
