package com.dalreren.perftest

/**
 * Default implementations of the preload description of an entry, for implementations to call.
 */
object DvDefaultImpls {

    /**
     * The image that describes an entry for preloading: its cover when it is a playable with one,
     * else none.
     */
    @JvmStatic
    fun getDescription(info: PreloadInfo): String? = (info as? Playable)?.coverUrl?.takeIf { it.isNotEmpty() }
}
