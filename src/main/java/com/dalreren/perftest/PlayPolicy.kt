package com.dalreren.perftest

/**
 * What a player asks before and while it plays: whether a playable may play now in a view, and
 * what to do when the network changes.
 */
interface PlayPolicy {
    fun canPlay(player: PlayerController2, bizId: String?, playable: Playable, view: PlayerView3?): Boolean

    fun onNetworkChanged(player: PlayerController2, bizId: String?, isConnected: Boolean, oldType: Int, currentType: Int)

    /**
     * The resource a player opens for a playable of a business: its play url and id, to start at
     * currentDuration and, when preloading, to start playing at once or not.
     */
    fun getBizMediaResource(
        playable: Playable?, bizId: String?, currentDuration: Long, startPlayImmediatelyOnPreload: Boolean
    ): MediaResource? =
        if (playable == null) null else MediaResource(playable, currentDuration, startPlayImmediatelyOnPreload)

    /** The resource to open a playable from, for no business in particular. */
    fun getMediaResource(playable: Playable?, currentDuration: Long, startPlayImmediatelyOnPreload: Boolean): MediaResource? =
        getBizMediaResource(playable, "", currentDuration, startPlayImmediatelyOnPreload)

    /** The url to play a playable from: by default its own play url and type. */
    fun resolvePlayUrl(playable: Playable?): PlayUrlResult =
        PlayUrlResult(playable?.playUrl, playable?.type, null, null)
}
