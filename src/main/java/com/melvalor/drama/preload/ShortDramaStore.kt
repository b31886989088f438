/*
 * Holds short-drama state. The most recently played drama is persisted as JSON in shared
 * preferences. In-memory LRU caches hold drama info (20 entries) and cover and actor-avatar
 * colours (30 entries each). cacheDramaInfo feeds the info cache and, when isJustQuit is set, also
 * the persisted record; readers can test presence with the has* methods before fetching. The LRU
 * caches live only in memory, so they start empty in a new process while the saved recent drama
 * persists.
 */
package com.melvalor.drama.preload

import android.util.LruCache
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.usercenter.accountsdk.utils.GsonUtil
import com.heytap.yoli.commoninterface.data.drama.ContinuousPlayInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.sp.SpManager
import com.dalreren.perftest.BuildConfigReader

/**
 * 短剧本地缓存
 */
object ShortDramaStore {
    private const val TAG = "ShortDramaStore"

    /** The store itself, for callers that reach it as `ShortDramaStore.instance`. */
    @JvmStatic
    val instance: ShortDramaStore
        get() = this

    /**
     * 本地保存的最近一次播放的短剧
     */
    @JvmStatic
    fun getRecentShortDramaInfo(): ShortDramaInfo? {
        // Reads the same preference file and key that saveRecentShortDramaInfo writes with Gson.
        return GsonUtil.fromJson(
            SpManager.getString(
                "short_drama", "recent_short_drama_info", null
            ),
            ShortDramaInfo::class.java
        )
    }

    @JvmStatic
    fun saveRecentShortDramaInfo(dramaInfo: ShortDramaInfo?) {
        SpManager.putString(
            "short_drama", "recent_short_drama_info",
            GsonUtil.toJson(dramaInfo)
        )
    }

    /**
     * 连续播放信息
     */
    var continuousPlayInfo: ContinuousPlayInfo? = null


    /**
     * Keyed by ShortDramaInfo.uniqueId; once 20 entries are held, adding one evicts the least
     * recently used.
     */
    private val dramaInfoCache = LruCache<String, ShortDramaInfo>(20)

    /**
     * 内存缓存短剧封面图片颜色
     */
    private val coverColorCache = LruCache<Int, Int>(30)

    /**
     * 内存缓存主角头像颜色
     */
    private val actorAvatarColorCache = LruCache<Long, Int>(30)

    fun getActorAvatarColorCache(dramaId: Long): Int? {
        val color = actorAvatarColorCache.get(dramaId)
        ShortDramaLogger.e(TAG) { "getActorAvatarColorCache 获取到的颜色值：$color"}
        return color
    }

    fun getCoverColorCache(dramaId: Int): Int? {
        val color =  coverColorCache.get(dramaId)
        ShortDramaLogger.e(TAG) { "getCoverColorCache 获取到的颜色值：$color"}
        return color
    }

    fun printCache(): String {
        var totalTitles = ""
        // Titles are collected only in debug builds; otherwise the result is an empty string.
        if (BuildConfigReader.DEBUG) {
            // snapshot() is a copy ordered from least to most recently accessed, so titles come
            // out in that order.
            val data = dramaInfoCache.snapshot()
            val sb = StringBuilder()
            for (drama in data.values) {
                sb.append(drama.title).append(" ")
            }
            ShortDramaLogger.e(TAG) { sb.toString() }
            totalTitles = sb.toString()
        }
        return totalTitles
    }

    fun putActorAvatarColorCache(actorId: Long, color: Int) {
        ShortDramaLogger.e(TAG){"putActorAvatarColorCache 存储颜色值actorId：${actorId}，color：$color"}
        // Negative ids are ignored, so putting a colour for id -1 leaves the cache unchanged.
        if (actorId >= 0) {
            actorAvatarColorCache.put(actorId, color)
        }
    }


    /**
     * Info whose current episode is locked is neither cached nor persisted. Unlocked info is
     * cached as its deepCopy() result, and the caller's own object is what gets saved when
     * isJustQuit is true.
     */
    fun cacheDramaInfo(dramaInfo: ShortDramaInfo, isJustQuit: Boolean = false) {
        if (!dramaInfo.currentEpisode.unlock) {
            ShortDramaLogger.i(TAG, "drama unlock status is false")
            return
        }
        dramaInfoCache.put(dramaInfo.uniqueId, dramaInfo.deepCopy())
        if (isJustQuit) {
            saveRecentShortDramaInfo(dramaInfo)
        }
    }

    fun getDramaInfo(uniqueId: String): ShortDramaInfo? {
        return dramaInfoCache.get(uniqueId)
    }

    fun hasDramaInfo(uniqueId: String): Boolean {
        return getDramaInfo(uniqueId) != null
    }

    fun hasCoverColor(dramaId: Int): Boolean {
        // A stored colour of 0 counts as absent. Each call does up to two lookups, and each lookup
        // logs.
        return getCoverColorCache(dramaId) != null && getCoverColorCache(dramaId) != 0
    }

    fun hasActorAvatarColor(dramaId: Long): Boolean {
        return getActorAvatarColorCache(dramaId) != null && getActorAvatarColorCache(dramaId) != 0
    }

    fun putCoverColor(dramaId: Int, color: Int) {
        if (dramaId >= 0) {
            coverColorCache.put(dramaId, color)
        }
    }
}
