package com.dalreren.perftest

/**
 * A list item that wants to hear when the list's scrolling changes state; it overrides only what
 * it reacts to.
 */
interface DefaultHandler {
    /** The list's scroll state became [newState] (RecyclerView.SCROLL_STATE_*) while the item sat at [position]. */
    fun onScrollStateChanged(position: Int, newState: Int) {}
}
