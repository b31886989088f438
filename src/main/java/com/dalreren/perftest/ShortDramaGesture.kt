package com.dalreren.perftest

/**
 * What the detail feed's gesture view (DetailFeedGestureControllerView) tells the item it covers:
 * a long press starting and ending (fast play while it is held), the end of a horizontal swipe,
 * and whether the item takes taps at all.
 */
interface ShortDramaGesture {
    /** A long press began on the item. */
    fun startLongClick()

    /** The long press ended: the finger was lifted or the gesture cancelled. */
    fun endLongClick()

    /** A horizontal swipe over the item ended or was cancelled. */
    fun resetSwipe() {}

    /** Whether the gesture view takes taps for the item instead of passing them on. */
    fun isEnabled(): Boolean = true

    /** The finger was released after a long press; the long press ends. */
    fun onReleased() = endLongClick()
}
