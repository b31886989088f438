package com.dalreren.perftest

/**
 * A tab as page statistics see it: its track id and name, and whether it is the default tab.
 */
interface TrackableTab {
    fun isDefaultTab(): Boolean

    fun getTrackTabId(): String?

    fun getTrackTabName(): String?
}
