package com.dalreren.perftest

object TrackPageConstants {
    /** Key for the track-page extra. */
    const val TRACK_PAGE_EXTRA = "track_page_extra"
}
