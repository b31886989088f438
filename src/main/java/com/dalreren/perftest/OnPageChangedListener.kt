package com.dalreren.perftest

/**
 * Told when the pager list's scroll state changes on the page at [position]
 * (ViewPager2.SCROLL_STATE_IDLE, DRAGGING or SETTLING); nothing to do by default.
 */
interface OnPageChangedListener {
    fun onPageChanged(position: Int, newState: Int) {}
}
