package com.dalreren.perftest

/**
 * A list item that wants to hear when the list's scrolling changes state; it overrides only what
 * it reacts to.
 */
interface DefaultHandler {
    /** The list's scroll state became [newState] (RecyclerView.SCROLL_STATE_*) while the item sat at [position]. */
    fun onScrollStateChanged(position: Int, newState: Int) {}

    /** The page holding the list was shown ([isVisible]) or hidden (another screen, e.g. landscape, took it) while the item sat at [position]. */
    fun onPageVisible(position: Int, isVisible: Boolean) {}

    /** The page holding the list was selected or left while the item sat at [position]. */
    fun onPageSelected(position: Int, isSelected: Boolean) {}
}
