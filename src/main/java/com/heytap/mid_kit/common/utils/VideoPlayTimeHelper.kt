package com.heytap.mid_kit.common.utils

/**
 * Counts how long the current video has really played, from the player's position updates:
 * forward steps of normal playback add up, while jumps (seeks) and steps back add nothing.
 */
object VideoPlayTimeHelper {

    /** A forward step longer than this between two position updates is taken for a seek. */
    private const val MAX_PLAY_STEP_MS = 2000L

    private val timeMap = HashMap<Int, Long>()
    private var currentKey = 0
    private var lastPosition = -1L

    /**
     * Starts counting afresh for the video with the given key.
     */
    @Synchronized
    fun resetTimeMap(key: Int) {
        timeMap.clear()
        currentKey = key
        timeMap[key] = 0L
        lastPosition = -1L
    }

    /**
     * Takes a new position (ms); returns the real play time so far (ms), or -1 when this update
     * added nothing.
     */
    @Synchronized
    fun calculateTimeByPosition(positionMs: Long): Long {
        val last = lastPosition
        lastPosition = positionMs
        if (last < 0) {
            return -1
        }
        val step = positionMs - last
        if (step <= 0 || step > MAX_PLAY_STEP_MS) {
            return -1
        }
        val total = (timeMap[currentKey] ?: 0L) + step
        timeMap[currentKey] = total
        return total
    }

    @Synchronized
    fun getRealPlayTime(): Long = timeMap[currentKey] ?: 0L
}
