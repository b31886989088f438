/*
 * Base view holder for detail-feed video items that binds an entity to a VerticalFeedsPlayerView
 * and sends play, pause, resume, stop and release to the item's PlayStrategy controller, using
 * getPlayKey() as the key. onBindView stores the position, wires listeners and covers, calls
 * setupPanels to attach the stat binder, and then may prepare the player early. The seek bar
 * listener fades the container and full-screen button out while a drag is in progress and back in
 * when it ends. Taps on the player go through PlayClickListener, which picks pause, resume or play
 * from the shared PlayerStore strategy's state and reports the chosen action.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.adapteritem

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.PlayerLogger
import com.dalreren.perftest.PlayerStatBinder
import com.dalreren.perftest.ReadyChecker
import com.dalreren.perftest.RealDramaProvider
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.getModuleParams
import com.melvalor.drama.ad.DramaInterstitialAdManager

abstract class AbsDetailFeedVideoItem<T : UnifiedFeedsContentEntity, H : AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<T>> : AbsDetailFeedPlayableItem<T, H>() {

    abstract class AbsDetailFeedVideoViewHolder<T : UnifiedFeedsContentEntity>(
        root: ViewBindingHolder,
        adapter: AbsMultiItemTypeAdapter<T, out AbsDetailFeedVideoViewHolder<T>>
    ) : AbsDetailFeedPlayableItem.AbsDetailFeedPlayableViewHolder<T>(root, adapter), TimeSeekBar.Listener, ReadyChecker {

        companion object {
            private const val TAG = "AbsDetailFeedNormalVideoViewHolder"

            private const val ALPHA_SHOWN = 1.0f

            private const val ALPHA_HIDDEN = 0.0f

            private const val ANIM_DURATION = 200L
        }

        /**
         * Non-null only while PlayClickListener.onClick runs: it is set to true before the action
         * and reset to null after the report.
         */
        var clicked: Boolean? = null

        /**
         * Seek position recorded when a drag begins; it is set back to 0 when the drag ends with
         * commit and kept otherwise.
         */
        private var progress = 0L

        private val clickListener = PlayClickListener()

        val statHelper = PlayerStatBinder()

        /**
         * Stays -1 until the first bind; prepare() requires a value above 0, so neither an unbound
         * holder nor the item at position 0 is prepared early.
         */
        private var position: Int = -1

        abstract val videoPlayerView: VerticalFeedsPlayerView

        /**
         * Lazy because videoPlayerView is abstract and supplied by a subclass, whose initializers
         * run after this class's constructor; building the array on first drag avoids reading it
         * too soon.
         */
        private val panelArray: Array<View?> by lazy { arrayOf(containerView, videoPlayerView.fullScreenBtn) }

        /**
         * Reports state 0 when resumed and 2 otherwise under "bus_short_video"; nothing is sent if
         * the strategy has no player state.
         */
        private fun sendBusState() {
            var state = 0
            if (!isResumed) {
                state = 2
            }
            val com = PlayerStore.commonStrategy.playerState
            com?.setBusState("bus_short_video", state)
        }

        // Prepares the player ahead of time when the bound item lies outside the visible range.
        private fun prepare() {

            // Early preparation needs the config flag and a position past 0.
            if (ShortDramaConfigManager.isPreloadOptimizationEnabled() && position > 0 ) {
                val list = itemContext.recyclerView
                val layoutManager = list?.layoutManager ?: null

                val linearManager = layoutManager as? LinearLayoutManager

                if (null != linearManager) {
                    val firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = linearManager.findLastVisibleItemPosition()
                    PlayerLogger.logLazy(TAG) {
                        "prepare position = $position firstVisible = $firstVisibleItemPosition lastVisible = $lastVisibleItemPosition"
                    }
                    // Only off-screen items are prepared. For example, with visible range 3..3,
                    // position 4 is prepared and position 3 is not.
                    if (position < firstVisibleItemPosition || position > lastVisibleItemPosition) {
                        PlayerLogger.logLazy(TAG) {
                            "prepare start with position = $position"
                        }
                        getController()?.prepare(getPlayKey(), player = videoPlayerView)
                    }
                } else {
                    // Without a LinearLayoutManager visibility cannot be checked, so the player is
                    // prepared unconditionally.
                    PlayerLogger.logLazy(TAG) {
                        "prepare start with layoutManager is null"
                    }
                    getController()?.prepare(getPlayKey(), player = videoPlayerView)
                }
            }
        }

        override fun onBindView(videoInfo: T, position: Int) {
            super.onBindView(videoInfo, position)
            this.position = position
            PlayerLogger.logLazy(TAG) {
                "onBindView position = $position playable = $videoInfo"
            }
            videoPlayerView.apply {
                playable = videoInfo
                setPlayerViewListener(playbackListener)
                setControllerOnClickListener(clickListener)
                placeHolderCover = R.drawable.ic_short_drama_default_bg
                defaultCover = R.drawable.ic_short_drama_default_bg
            }

            // Runs before prepare(), so the stat binder already holds the feed and player when
            // early preparation starts.
            setupPanels(position)

            prepare()
        }

        override fun play(theaterMode: Boolean) {
            // While the host activity shows an interstitial ad, play does nothing: no bus state,
            // no playback and no guide timer.
            if (itemContext.context.let { it is DramaInterstitialAdManager.AdHostActivity && it.isAdShowing() }) return
            sendBusState()
            statHelper.playStatWatcher?.setTheaterMode(theaterMode)
            getController()?.play(getPlayKey(), player = videoPlayerView)
            // The draw-up guide timer starts only until the vertical slide tip has been shown.
            if (!AppSpStore.isSlideGuideTipShownVertical()){
                val layoutInflater = LayoutInflater.from(itemContext.context)
                GuidanceHelper.startDrawUpGuideTimer(this, layoutInflater)
            }
        }

        override fun resume(theaterMode: Boolean) {
            statHelper.playStatWatcher?.setTheaterMode(theaterMode)
            // Unlike play, resume does not call the controller's play; it only marks this key as
            // the current item and resumes the guide timer.
            getController()?.setCurrentItem(getPlayKey())
            GuidanceHelper.resumeDrawUpGuideTimer()
        }

        override fun pause(theaterMode: Boolean) {
            // Outside theater mode the player view is told to ignore the pause.
            videoPlayerView.ignoreOnPause = !theaterMode
            statHelper.playStatWatcher?.setTheaterMode(theaterMode)
            getController()?.pause(theaterMode)
        }

        override fun isReady(): Boolean = isPlaying()

        override fun onTrackingStarted(bar: TimeSeekBar?, progress: Long) {
            for (view in panelArray) {
                view?.animate()?.alpha(ALPHA_HIDDEN)?.setDuration(ANIM_DURATION)?.start()
            }
            this.progress = progress
        }

        override fun onPositionChanged(bar: TimeSeekBar?, progress: Long, fromUser: Boolean) {}

        override fun onTrackingStopped(bar: TimeSeekBar?, progress: Long, commit: Boolean) {
            for (view in panelArray) {
                view?.animate()?.alpha(ALPHA_SHOWN)?.setDuration(ANIM_DURATION)?.start()
            }
            // An uncommitted drag keeps the recorded progress.
            if (commit) {
                this.progress = 0L
            }
        }

        override fun release() {
            getController()?.clear()
        }

        override fun stop() {
            getController()?.stop()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // The listener set in onBindView is detached after the parent's teardown.
            videoPlayerView.setPlayerViewListener(null)
        }

        open fun setupPanels(position: Int) {
            statHelper.setCurrentFeed(getEntity())
            statHelper.bindPlayer(videoPlayerView)
        }

        /**
         * Inner class so it can reach the holder's key, actions and stat helper. Playing leads to
         * pause and reports "Pause"; paused leads to resume, and any other state leads to play,
         * both reporting "ResumePlay". All of these pass true for theater mode.
         */
        inner class PlayClickListener : View.OnClickListener {

            override fun onClick(v: View?) {
                clicked = true
                val reportName: String = if (PlayerStore.commonStrategy.isPlaying(this@AbsDetailFeedVideoViewHolder.getPlayKey())) {
                    this@AbsDetailFeedVideoViewHolder.pause(true)
                    "Pause"
                } else if (PlayerStore.commonStrategy.isPaused(this@AbsDetailFeedVideoViewHolder.getPlayKey())) {
                    this@AbsDetailFeedVideoViewHolder.resume(true)
                    "ResumePlay"
                } else {
                    this@AbsDetailFeedVideoViewHolder.play(true)
                    "ResumePlay"
                }

                (this@AbsDetailFeedVideoViewHolder.feedItem as? RealDramaProvider)?.getRealShortDrama()?.let {
                    this@AbsDetailFeedVideoViewHolder.statHelper.reportVideoState(this@AbsDetailFeedVideoViewHolder.itemContext.getModuleParams(), it, reportName)
                }
                clicked = null
            }

        }

    }

}
