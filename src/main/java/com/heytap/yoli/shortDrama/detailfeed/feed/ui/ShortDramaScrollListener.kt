/*
 * Drives the detail feed fragment from the list's scroll events. Dragging shows the short time
 * bar. On idle, the listener either pauses playback or lets the autoplay controller take focus,
 * then prepares the time bar and a duration tracker for the focused item. lastScrollState holds
 * the state from the previous handled call, and onScrolled uses it to hide the bottom bar and
 * loading view while the list moves. Outside code can read or overwrite that state, or push a
 * state through dispatchScrollState, which also clears exposure afterwards.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.shortDrama.detailfeed.widget.LinerLayoutItemScrollListener
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.DurationTracker
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.Logger3.logInfo
import com.dalreren.perftest.shouldSkipNotificationPlayback
import com.dalreren.perftest.toPlayItem
import com.melvalor.drama.provider.IStartUpProvider

class ShortDramaScrollListener(private val fragment: ShortDramaDetailFeedFragment) :
    LinerLayoutItemScrollListener() {

    /**
     * Starts as idle and can also be overwritten through setLastScrollState.
     */
    private var lastScrollState = SCROLL_STATE_IDLE

    /**
     * Runs the normal state handling for a state the list did not report itself, and only then
     * calls clearExposure.
     */
    fun dispatchScrollState(recyclerView: RecyclerView, scrollState: Int) {
        onScrollStateChanged(recyclerView, scrollState)
        fragment.clearExposure()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Returning here also skips the update at the end, so lastScrollState keeps its old value
        // while the fragment is detached.
        if (!fragment.isAdded) {
            return
        }
        if (BuildConfigReader.DEBUG) {
            ShortDramaLogger.logDebugFormat("DetailFeedFragment", "onScrollStateChanged, newState: %s", newState)
        }
        setRequestFocusOnPlay(newState)
        when (newState) {
            SCROLL_STATE_DRAGGING -> {
                fragment.showTimeBar(isLongVideo = false)
            }

            SCROLL_STATE_IDLE -> {
                // If the startup provider's checkAppVersion returns true, playback is paused and
                // none of the focus handling runs.
                if (ProviderRegistry.getProvider(IStartUpProvider::class.java)
                        .checkAppVersion(fragment.getContext())
                ) {
                    fragment.pausePlayback()
                } else {
                    logInfo(
                        "DetailFeedFragment",
                        "onScrollStateChanged: SCROLL_STATE_IDLE execute handleOnFocusContent"
                    )
                    val canPlay = fragment.requirePlayPageView().autoPlayController.canStartPlay()
                    // The focus moves to the item on screen first, so a list without one yet (its
                    // first page) takes it here.
                    if (canPlay) {
                        fragment.requirePlayPageView().autoPlayController.handleOnFocusContent()
                    }
                    // Without a focused entity the method returns here, so the time bar is left as
                    // it is and lastScrollState is not updated.
                    val focusedContent = fragment.getCurrentFocusEntity() ?: return
                    if (canPlay) {
                        handleFocusedContent(focusedContent)
                    }
                    // The time bar may hide itself only when the focused item is already playing
                    // or prepared.
                    fragment.showTimeBar(
                        isLongVideo = fragment.shouldShowTimeBar(focusedContent),
                        canBeHidden = PlayerStore.commonStrategy.isPlaying(focusedContent)
                                || PlayerStore.commonStrategy.isPrepared(focusedContent)
                    )
                }
            }
        }
        // This is set after the branches above, so during their work getLastScrollState still
        // returns the previous state.
        lastScrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // RecyclerView also calls onScrolled with zero deltas after a layout, and that must not
        // hide the bars.
        if (dx == 0 && dy == 0) {
            return
        }
        // While the list is moving, the bottom bar and loading indicator stay hidden.
        fragment.timeBarController?.let {
            // This checks the state from the previous change, so movement is detected while the
            // list is dragging or settling.
            if (lastScrollState == SCROLL_STATE_SETTLING || lastScrollState == SCROLL_STATE_DRAGGING) {
                it.setBottomBarVisible(visible = false, save = false)
                it.setLoadingVisible(visible = false)
            }
        }
    }

    /**
     * Runs only when autoplay can start, and does nothing with the time bar if the fragment has no
     * timeBarController.
     */
    private fun handleFocusedContent(content: UnifiedFeedsContentEntity) {
        fragment.timeBarController?.let {
            it.resetProgress()
            fragment.showTimeBar(isLongVideo = false)

            if (fragment.isLongVideoMode()) {
                fragment.getCurrentFocusEntity()?.let { content ->
                    if (content.continuePosition > 0) {
                        fragment.timeBarController?.updatePosition(position = content.continuePosition, false)
                        content.continuePosition = 0
                    }
                }
            }
        }
        fragment.autoPlayNextGuideController?.isVisible()
        // Records the article id of the content that has been focused.
        fragment.popScreenTracked.add(content.articleId)
        // Each qualifying focus installs a new tracker keyed by the content's hash code, unless
        // its play item should skip notification playback.
        if (!shouldSkipNotificationPlayback(content.toPlayItem())) {
            val logTracker = DurationTracker(
                "DetailFeedFragment" + content.hashCode()
            )
            logTracker.setGuardStore(true)
            logTracker.setUseWeakGuard(true)
            fragment.setLogTracker(logTracker)
        }
    }

    private fun setRequestFocusOnPlay(newState: Int) {
        // The player view is told not to request focus on play only while the list is settling;
        // idle and dragging both pass true.
        PlayerStore.player?.getPlayerView()?.setRequestFocusOnPlay(newState != SCROLL_STATE_SETTLING)
    }

    fun getLastScrollState() = lastScrollState

    fun setLastScrollState(newState: Int) {
        lastScrollState = newState
    }
}
