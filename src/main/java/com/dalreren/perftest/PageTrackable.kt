package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.component.app.PageStatistics

/**
 * A playing list page's tracking values: besides its own page id (PageStatistics), the page it was
 * opened from, the channel it shows, the track id its items report with, the episode in focus and
 * the play scene its stats go out under.
 */
interface PageTrackable : PageStatistics, EpiPositionProvider {
    fun trackSourcePageID(): String?

    fun trackChannelName(): String?

    fun trackChannelID(): String?

    fun getPageTrackId(): String?

    fun getEpiPosition(): EpiPosition? = getCurrentEpiPosition()

    fun getPlayScene(): String?
}

typealias IPlayablePage = PageTrackable
