package com.dalreren.perftest

/**
 * Default implementations of the [Playable] members, for implementations to call.
 */
object PlayableDefaults {

    @JvmStatic
    fun getContentId(playable: Playable): String? = playable.id

    @JvmStatic
    fun getCoverUrl(playable: Playable): String = ""

    @JvmStatic
    fun getPlayableKey(playable: Playable): String? = playable.id

    @JvmStatic
    fun getSourceSite(playable: Playable): String? = ""

    @JvmStatic
    fun getPlayResTitle(playable: Playable): String = ""

    /**
     * The playable key, else the id; "type:" in front when the type is known.
     */
    @JvmStatic
    fun getPlayIdentity(playable: Playable): String {
        val key = playable.playableKey ?: playable.id ?: ""
        val type = playable.type
        return if (type.isNullOrEmpty()) key else "$type:$key"
    }

    @JvmStatic
    fun isPlayable(playable: Playable): Boolean = !playable.playUrl.isNullOrEmpty()

    @JvmStatic
    fun isValidPlayable(playable: Playable): Boolean =
        !playable.id.isNullOrEmpty() && !playable.playUrl.isNullOrEmpty()

    @JvmStatic
    fun isSamePlayable(playable: Playable, other: Playable?): Boolean {
        if (other == null) return false
        if (playable === other) return true
        return playable.playIdentity == other.playIdentity
    }

    @JvmStatic
    fun isPreview(playable: Playable): Boolean = false

    @JvmStatic
    fun isLocal(playable: Playable): Boolean {
        val url = playable.playUrl ?: return false
        return url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:")
    }
}
