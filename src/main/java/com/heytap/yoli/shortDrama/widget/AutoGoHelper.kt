package com.heytap.yoli.shortDrama.widget

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo

/**
 * Remembers the dramas whose auto-go countdown has started in this process, so a drama jumps to
 * its detail page by itself only once.
 */
object AutoGoHelper {

    private val started = HashSet<String>()

    @Synchronized
    fun isAutoGoBlocked(shortDramaInfo: ShortDramaInfo): Boolean = shortDramaInfo.uniqueId in started

    @Synchronized
    fun startAutoGo(shortDramaInfo: ShortDramaInfo) {
        started.add(shortDramaInfo.uniqueId)
    }
}
