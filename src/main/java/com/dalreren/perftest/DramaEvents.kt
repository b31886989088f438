package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Payloads posted on LiveDataBus channels about dramas: "like_drama", "event_follow_drama_status_change",
 * "event_follow_remove_operation", "event_refresh_follow_drama", "refresh_playing_episode".
 */
object DramaEvents {

    /** An event about one drama; observers of the follow channels read shortDramaInfo. */
    open class DramaInfoEvent(val shortDramaInfo: ShortDramaInfo)

    /** An event about several dramas at once (removing follows). */
    open class DramaListEvent(val shortDramaInfoList: List<ShortDramaInfo>)

    /** The follow state of a drama changed. */
    class FollowStatusChanged(shortDramaInfo: ShortDramaInfo) : DramaInfoEvent(shortDramaInfo)

    /** A play record of a followed drama was uploaded: first is the retry flag, second the drama. */
    class FollowDramaChanged(val change: Pair<Boolean, ShortDramaInfo>)

    /** The introduction page chose an episode for the detail page that opened it. */
    class RefreshPlayingEpisode(val dramaId: String?, val index: Int?)

    /** Dramas were liked (isLike) or unliked. */
    class LikeDramaEvent(val isLike: Boolean, val dramaList: List<ShortDramaInfo>) {
        val liked: Boolean get() = isLike
        val dramas: List<ShortDramaInfo> get() = dramaList
    }
}
