package com.dalreren.perftest

import androidx.recyclerview.widget.RecyclerView

/**
 * The auto-play control of a detail feed list: which item had focus before and has it now, and
 * the list's play actions. The page-level calls of [AutoPlayController] are these actions.
 */
interface DetailFeedPlayControl : AutoPlayController {

    var previousFocusPosition: Int
    var lastFocusPosition: Int

    fun getPrevFocusPosition(): Int = previousFocusPosition

    fun getFocusPosition(): Int = lastFocusPosition

    fun attachRecyclerView(playerListView: RecyclerView)
    fun stopPlayVideo()
    fun tryResume()
    fun handleOnResume()
    fun handleOnPause()
    fun setParentScrolling(isScrolling: Boolean)
    fun startPipNextVideo()
    fun startPipPreVideo()
    fun togglePipPlay()
    fun startNextVideo(): Boolean
    fun onLeavePage()
    fun stopCurrentIfPlaying()
    fun pausePlayVideo()
    fun handleOnFocusContent(): Boolean
    fun startFocusVideo()

    /** Plays the focused item: resumes it, or starts it when nothing plays. */
    fun playCurrentFocus() = startFocusVideo()

    override fun play() = startFocusVideo()

    override fun pause() = handleOnPause()

    override fun resume() = handleOnResume()

    override fun stop() = stopPlayVideo()

    /** The page goes away: the focused item's playback ends. */
    override fun release() = onLeavePage()

    /** While the page is dragged nothing starts playing, as while a parent scrolls. */
    override fun setDragging(dragging: Boolean) = setParentScrolling(dragging)
}
