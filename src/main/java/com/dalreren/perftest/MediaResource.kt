package com.dalreren.perftest

/**
 * What a player opens: the url to play, the id it is known by (for logs and reports), where to
 * start (a negative position starts at the beginning) and whether to start playing once ready.
 */
class MediaResource @JvmOverloads constructor(
    val resourceUrl: String?,
    val resourceId: String? = null,
    var seekPosition: Long = -1L,
    var isAutoPlay: Boolean = false
) {
    /** The resource of a playable: its play url and id. */
    constructor(playable: Playable, playStartPosition: Long = -1L, autoStart: Boolean = false) :
        this(playable.playUrl, playable.id, playStartPosition, autoStart)

    /** A resource can be played once it has a url. */
    val isVaild: Boolean
        get() = !resourceUrl.isNullOrEmpty()

    override fun toString(): String =
        "MediaResource(id=$resourceId, url=$resourceUrl, seek=$seekPosition, autoPlay=$isAutoPlay)"
}
