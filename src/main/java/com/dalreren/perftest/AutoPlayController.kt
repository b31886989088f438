package com.dalreren.perftest

/**
 * What a play page asks of its auto-play controller over the page's life: play, pause, resume,
 * stop and release (from [PlaybackControls]), and whether the page itself is being dragged
 * (a pull to refresh), during which nothing may start.
 */
interface AutoPlayController : PlaybackControls {
    fun pause()
    fun resume()
    fun setDragging(dragging: Boolean)
}
