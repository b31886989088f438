package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity

/**
 * The theater list's items per category selection (key: the joined category names, or
 * [getDefaultKey] without a category) and whether the server has more pages of it, so switching
 * back to a category shows its list again without a request.
 */
object CategoryCache {

    private const val DEFAULT_KEY = "theater_default_category"

    private val items = HashMap<String, MutableList<UnifiedFeedsContentEntity>>()
    private val hasMore = HashMap<String, Boolean>()

    /** The key of the list shown without a category. */
    fun getDefaultKey(): String = DEFAULT_KEY

    /** The cached items of [key], the stored list itself (empty when nothing is cached). */
    @Synchronized
    fun getItems(key: String): MutableList<UnifiedFeedsContentEntity> =
        items.getOrPut(key) { ArrayList() }

    /** Adds a loaded page to the end of the cached items of [key]. */
    @Synchronized
    fun cacheItems(key: String, list: List<UnifiedFeedsContentEntity>) {
        getItems(key).addAll(list)
    }

    @Synchronized
    fun setHasMore(key: String, more: Boolean) {
        hasMore[key] = more
    }

    /** Whether more pages of [key] can be loaded; true until a load says otherwise. */
    @Synchronized
    fun hasMore(key: String): Boolean = hasMore[key] ?: true
}
