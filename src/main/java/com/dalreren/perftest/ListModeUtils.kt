package com.dalreren.perftest

import com.heytap.yoli.shortDrama.constant.ListBusinessMode

/**
 * What a feed list may do in its business mode: the channel feed (DEFAULT) loads pages and
 * refreshes; a drama's detail list (SHORT_DRAMA_DETAIL) holds the drama's own episodes and does
 * neither.
 */
object ListModeUtils {
    @JvmStatic
    fun isSupportList(mode: ListBusinessMode): Boolean = mode == ListBusinessMode.DEFAULT

    @JvmStatic
    fun isSupportRefresh(mode: ListBusinessMode): Boolean = mode == ListBusinessMode.DEFAULT

    /** The ad tag a list asks with when none was given: its category, or none. */
    @JvmStatic
    fun getDefaultCategory(category: String?): String = category ?: ""
}
