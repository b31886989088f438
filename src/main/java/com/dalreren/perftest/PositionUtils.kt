package com.dalreren.perftest

/**
 * Maps a banner's adapter position to the index of the real item it shows.
 */
object PositionUtils {
    /**
     * In loop mode the banner adapter puts two helper pages before the real items (and two after),
     * each showing a copy of a real item.
     */
    private const val LOOP_OFFSET = 2

    @JvmStatic
    fun getRealPosition(isInfiniteLoop: Boolean, position: Int, realCount: Int): Int {
        if (!isInfiniteLoop || realCount <= 0) {
            return position
        }
        return ((position - LOOP_OFFSET) % realCount + realCount) % realCount
    }
}
