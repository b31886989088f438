package com.dalreren.perftest

import com.oplus.tblplayer.cache.CacheListener

/**
 * Passes the engine cache manager's callbacks on to the app's cache listener.
 */
class TBLCacheListenerAdapter(private val listener: PlayerCacheListener) : CacheListener {
    override fun onCacheStart(url: String?) = listener.onCacheStart(url)

    override fun onCacheEnd(url: String?, cachedBytes: Long) = listener.onCacheEnd(url, cachedBytes)

    override fun onCacheError(url: String?, code: Int, message: String?) = listener.onCacheError(url, code, message)
}
