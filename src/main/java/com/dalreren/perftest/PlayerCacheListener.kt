package com.dalreren.perftest

/**
 * Hears how caching a url ahead of playback went.
 */
interface PlayerCacheListener {
    fun onCacheStart(url: String?)

    fun onCacheEnd(url: String?, cachedBytes: Long)

    fun onCacheError(url: String?, code: Int, message: String?)
}
