package com.dalreren.perftest

/**
 * The media cache a player fills ahead of playback (made by the player's cache factory).
 */
interface CacheSource {
    fun addListener(listener: PlayerCacheListener)

    fun removeListener(listener: PlayerCacheListener)

    /** Caches len bytes of the source from startOffset. */
    fun startCache(url: DataSource, startOffset: Long, len: Long)

    /** Stops caching the given url. */
    fun stopCache(url: String)

    fun stopAllCache()
}
