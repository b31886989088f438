package com.dalreren.perftest

/**
 * The media cache a player fills ahead of playback (made by the player's cache factory).
 */
interface CacheSource {
    /** Stops caching the given url. */
    fun stopCache(url: String)

    fun stopAllCache()
}
