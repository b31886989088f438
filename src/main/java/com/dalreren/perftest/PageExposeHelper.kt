package com.dalreren.perftest

/**
 * Decides when a page inside a paged container may report its exposures: while it is the
 * container's selected page and not stopped. When the container settles on the page ([start]),
 * [onExpose] runs so the page reports what is on screen now.
 */
open class PageExposeHelper(private val onExpose: () -> Unit) : PlaybackControl {
    @Volatile
    private var selected = true

    @Volatile
    private var stopped = false

    override fun start() {
        stopped = false
        if (selected) {
            onExpose()
        }
    }

    /** Called by the container with whether this page is now its selected page. */
    override fun setPaused(paused: Boolean) {
        selected = paused
    }

    override fun stop() {
        stopped = true
    }

    fun shouldExpose(): Boolean = selected && !stopped
}
