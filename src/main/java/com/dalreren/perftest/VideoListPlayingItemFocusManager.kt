/*
 * Keeps the list position that is playing now and the one that was playing when the fragment
 * paused, with -1 meaning none. Page events set the playing position and pause copies it into the
 * last position. Resume, stop or getCurrentIndex clear the playing position, and scrolling clears
 * the last position. Clearing goes through the hasPlaying or hasLastPlaying checks, so a position
 * that is already empty is not set again.
 */
package com.dalreren.perftest

/**
 * <pre>
 *     desc   : 记录视频列表正在播放和上次播放的位置
 * </pre>
 */
class VideoListPlayingItemFocusManager : FragmentCallbacks {

    private var playingPosition = -1
    private var lastPlayingPosition = -1

    private fun setLastPlayingPosition(position: Int) {
        var tempPosition = position
        if (!isValidPosition(tempPosition)) {
            LogUtils.e(
                "DataListFrame",
                TAG,
                "Illegally last playing item position=$tempPosition"
            )
            tempPosition = -1
        }
        lastPlayingPosition = tempPosition
    }

    private fun setPlayingPosition(position: Int) {
        var tempPosition = position
        if (!isValidPosition(tempPosition)) {
            LogUtils.e("DataListFrame", TAG, "Illegally playing item position=$tempPosition")
            tempPosition = -1
        }
        playingPosition = tempPosition
    }

    override fun onPageSelected(position: Int) {
        if (position != -1) {
            setPlayingPosition(position)
        } else {
            clearPlayingPosition()
        }
    }

    override fun onPageScrolled(position: Int) {
        if (playingPosition != position) {
            setPlayingPosition(position)
        }
        // Any scroll drops the position saved at pause, so hasLastPlaying is true only between a
        // pause and the next scroll.
        clearLastPlayingIfNeeded()
    }

    private fun clearLastPlayingIfNeeded() {
        if (hasLastPlaying()) {
            setLastPlayingPosition(-1)
        }
    }

    private fun clearPlayingPosition() {
        if (hasPlaying()) {
            setPlayingPosition(-1)
        }
    }

    private fun isValidPosition(position: Int): Boolean {
        // Accepts zero and above plus -1, so both setters log a value such as -5 and store -1.
        return position >= 0 || position == -1
    }

    override fun onFragmentPause(isTransitionPop: Boolean) {
        setLastPlayingPosition(playingPosition)
    }

    /**
     * Resume clears only the playing position; a position saved by onFragmentPause, say 3, stays
     * in lastPlayingPosition.
     */
    override fun onFragmentResume() {
        clearPlayingPosition()
    }

    /**
     * This is a read-once call: it returns the playing position and clears it, so a second call
     * with no page event between returns -1.
     */
    override fun getCurrentIndex(): Int {
        val currentIndex = playingPosition
        clearPlayingPosition()
        return currentIndex
    }

    override fun onPageChanged(position: Int) {
        if (playingPosition != position) {
            setPlayingPosition(position)
        }
    }

    override fun onPageRemoved(position: Int) {
        if (playingPosition != position) {
            setPlayingPosition(position)
        }
    }

    fun getLastPlayingPosition(): Int {
        return lastPlayingPosition
    }

    fun getPlayingPosition(): Int {
        return playingPosition
    }

    fun hasLastPlaying(): Boolean {
        return lastPlayingPosition != -1
    }

    fun hasPlaying(): Boolean {
        return playingPosition != -1
    }

    override fun onStop() {
        clearPlayingPosition()
    }

    companion object {
        const val TAG = "VideoListPlayingItemFocusManager"
    }
}
