package com.dalreren.perftest

/**
 * A page fragment that starts, pauses and stops its exposure tracking and playback as it is
 * shown and hidden inside a container. Its pages name the accessor of that control in three
 * ways; each name leads to the same control.
 */
interface VisibilityAwareFragment {
    fun getPageExposeHelper(): PlaybackControl? = null

    fun getExposeHelper(): PlaybackControl? = getPageExposeHelper()

    fun getPlaybackControl(): PlaybackControl? = getExposeHelper()

    /** Told when the container leaves this page for another; pages with leave-time work override it. */
    fun onPageLeave() {}
}
