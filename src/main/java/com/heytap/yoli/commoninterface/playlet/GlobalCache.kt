/*
 * Keeps in-memory, least-recently-used caches of short-drama play positions and current episodes,
 * each capped at MAX_CACHE_SIZE entries. Episodes are stored and looked up by the drama's
 * uniqueId.
 */
package com.heytap.yoli.commoninterface.playlet

import android.util.LruCache
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

// 最大缓存数
const val MAX_CACHE_SIZE = 50

val playPositionLruCache by lazy {
    // 短剧播放进度缓存
    LruCache<String, Long>(MAX_CACHE_SIZE)
}

private val playCurrentEpisodeLruCache by lazy {
    // 短剧当前集缓存
    LruCache<String, ShortDramaEpisode>(MAX_CACHE_SIZE)
}

fun getCachedEpisode(dramaInfo: ShortDramaInfo): ShortDramaEpisode? {
    return playCurrentEpisodeLruCache[dramaInfo.uniqueId]
}

fun cacheCurrentEpisode(dramaInfo: ShortDramaInfo) {
    // Replaces any episode stored earlier for the same drama.
    playCurrentEpisodeLruCache.put(dramaInfo.uniqueId, dramaInfo.currentEpisode)
}
