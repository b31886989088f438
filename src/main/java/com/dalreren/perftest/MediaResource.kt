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

    /** The playable's type, the open parameters sent with the url, and a backup url with its type. */
    var type: String? = null
    var ocParams: OcParams? = null
    var backupUrl: String? = null
    var backupType: String? = null

    constructor(url: String?, type: String?, ocParams: OcParams?, playStartPosition: Long, autoStart: Boolean) :
        this(url, null, playStartPosition, autoStart) {
        this.type = type
        this.ocParams = ocParams
    }

    /** A main url with a backup url to fall back on. */
    constructor(
        url: String?, backupUrl: String?, type: String?, backupType: String?, resourceId: String?,
        ocParams: OcParams?, playStartPosition: Long, autoStart: Boolean
    ) : this(url, resourceId, playStartPosition, autoStart) {
        this.type = type
        this.ocParams = ocParams
        this.backupUrl = backupUrl
        this.backupType = backupType
    }

    /** The sources to open, as the player's media url takes them: the main url, then the backup url if any. */
    val urls: Array<MediaSourceInfo>
        get() = if (backupUrl.isNullOrEmpty()) {
            arrayOf(MediaSourceInfo(resourceUrl, type, null))
        } else {
            arrayOf(MediaSourceInfo(resourceUrl, type, null), MediaSourceInfo(backupUrl, backupType, null))
        }

    /** A resource can be played once it has a url. */
    val isVaild: Boolean
        get() = !resourceUrl.isNullOrEmpty()

    override fun toString(): String =
        "MediaResource(id=$resourceId, url=$resourceUrl, seek=$seekPosition, autoPlay=$isAutoPlay)"
}
