/*
 * Implements CacheSource on top of a TBLCacheManager: cache start and stop calls are passed
 * straight through. Each PlayerCacheListener is wrapped in a TBLCacheListenerAdapter and stored
 * with it, so the same adapter instance can later be unregistered.
 */
package com.heytap.browser.player.core.impl.tbl

import android.content.Context
import com.dalreren.perftest.CacheSource
import com.dalreren.perftest.DataSource
import com.dalreren.perftest.PlayerCacheListener
import com.dalreren.perftest.TBLCacheListenerAdapter
import com.oplus.tblplayer.cache.TBLCacheManager

class TBLCacheImpl(appCtx: Context) : CacheSource {
    companion object {
        const val TAG = "TBLCacheImpl"
    }

    private val cacheManager = TBLCacheManager.getCacheManager(appCtx, false)
    private val mListeners: MutableList<Pair<PlayerCacheListener, TBLCacheListenerAdapter>> by lazy {
        ArrayList<Pair<PlayerCacheListener, TBLCacheListenerAdapter>>()
    }

    private fun findListener(listener: PlayerCacheListener): Pair<PlayerCacheListener, TBLCacheListenerAdapter>? {
        return mListeners.find { it.first == listener }
    }

    override fun addListener(listener: PlayerCacheListener) {
        // Adding the same listener twice does nothing, so each listener keeps exactly one adapter
        // registered.
        if (findListener(listener) != null) {
            return
        }
        val pair = Pair(listener, TBLCacheListenerAdapter(listener))
        mListeners.add(pair)
        cacheManager.registerCacheListener(pair.second)
    }

    override fun removeListener(listener: PlayerCacheListener) {
        // A listener that was never added is ignored; the stored adapter is unregistered because
        // it was the instance registered with the manager.
        val pair = findListener(listener) ?: return
        mListeners.remove(pair)
        cacheManager.unregisterCacheListener(pair.second)
    }

    override fun stopCache(url: String) {
        cacheManager.stopCache(url)
    }

    override fun startCache(url: DataSource, startOffset: Long, len: Long) {
        // No backup is passed, so only the primary URL and headers reach the cache request.
        cacheManager.startCache(MediaUrlFactory.createMediaUrl2TBL(url, null), startOffset, len)
    }

    override fun stopAllCache() {
        cacheManager.stopAllCache()
    }
}
