package com.dalreren.perftest

import com.heytap.yoli.component.app.PageStatistics

/**
 * A list page's tracking values: besides its own page id (PageStatistics), the page it was opened
 * from, the channel it shows, the track id its items report with, and the episode in focus.
 */
interface PageTrackable : PageStatistics, EpiPositionProvider {
    fun trackSourcePageID(): String?

    fun trackChannelName(): String?

    fun trackChannelID(): String?

    fun getPageTrackId(): String?
}
