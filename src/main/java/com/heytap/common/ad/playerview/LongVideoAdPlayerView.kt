/*
 * Extends the base player view for long-video ads: it reacts to player callbacks (buffering,
 * playing, paused, stopped, completed, error) by toggling the play/pause button, a delayed loading
 * spinner, the bottom seek bar and its own visibility. Position, render and attach/detach events
 * are forwarded to the base listener when it is an IVideoAdPlayerViewListener. A transition flag,
 * set through TransitionableView, hides the play button, swaps the cover for the current frame and
 * makes the next detach only clear the flag. Errors go to a lazily created PlayerErrorView drawn
 * over the parent. The buffering listener is added in addPlayerObserver and removed in
 * releasePlayer; child views are found in onFinishInflate.
 */
package com.heytap.common.ad.playerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import transition.TransitionableView
import com.heytap.browser.player.ui.PlayerView
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.common.ad.api.IVideoAdPlayerViewListener
import com.heytap.common.ad.widget.MultiClickView
import com.heytap.common.utils.NetworkObserver
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar
import java.util.Formatter
import java.util.Locale
import com.dalreren.perftest.PlayerController2 as AdPlayerController
import com.dalreren.perftest.PlayerListener2 as AdPlayerListener
import playerutil.PlayerUtils
import logging.Logger

class LongVideoAdPlayerView(
    context: Context,
    attrs: AttributeSet,
) : PlayerView(context, attrs), TransitionableView {

    companion object {
        const val TAG = "LongVideoAdPlayerView"
    }

    private var mNearCircleProgressBar: YoliCircleProgressBar? = null
    private var mTimeSeekBar: TimeSeekBar? = null
    private var mPlayerErrorView: PlayerErrorView? = null
    /**
     * Starts true, so a first showLoading(true) returns early and posts nothing; the spinner can
     * only be scheduled after a showLoading(false) has reset this flag.
     */
    private var mIsShowLoading: Boolean = true
    private var mMultiClick: MultiClickView? = null

    /**
     * Stays -1 until setSourceModule is called; it is only passed on to PlayerErrorView, which
     * hands it to the retry path.
     */
    private var mAdSourceModule = -1
    private var mPlayMultiClick: MultiClickView? = null
    /**
     * When true, buffering start hides the spinner instead of scheduling it.
     */
    private var isMultiSlice = false
    private var isTransitioning = false

    private val mFormatBuilder: StringBuilder = StringBuilder()
    private var mFormatter: Formatter? = Formatter(mFormatBuilder, Locale.getDefault())

    /**
     * Registered with the player in addPlayerObserver and removed in releasePlayer; buffering
     * events refresh the button and spinner, while position and render events go straight to the
     * view listener.
     */
    private val mAdIPlayerListener: AdPlayerListener = object : AdPlayerListener {
        override fun onBufferingStart() {
            updatePlayPauseButton()
            showLoading(!isMultiSlice)
        }

        override fun onBufferingStop() {
            updatePlayPauseButton()
            showLoading(false)
        }

        override fun onPositionUpdate(position: Long) {
            getPlayerViewListener()?.onPositionUpdate(position)
        }

        override fun onRenderStart() {
            getPlayerViewListener()?.onRenderStart()
        }
    }

    /**
     * Posted with a delay by showLoading so short buffering never shows the spinner.
     */
    private val mShowLoadingRunnable = Runnable {
        setCircleProgressBarVisible(View.VISIBLE)
    }

    override fun setTransitioning(transitioning: Boolean) {
        this.isTransitioning = transitioning
    }

    override fun isTransitioning(): Boolean {
        return isTransitioning
    }

    /**
     * During a transition the base cover is skipped: the current frame is shown as an image and
     * the cover hidden; if no frame is available, nothing changes.
     */
    override fun showCoverIfNeeded(player: AdPlayerController?) {
        if (!isTransitioning()) {
            super.showCoverIfNeeded(player)
            return
        }
        val frame = getCurrentFrame() ?: return
        setFrameImage(frame)
        setCoverVisible(false)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mTimeSeekBar = findViewById(R.id.seek_bar)
        mNearCircleProgressBar = findViewById(R.id.coloros_near_loading)
        mPlayMultiClick = findViewById(R.id.iv_play_pause)
        mMultiClick = findViewById(R.id.player_control_layout)
        initListener()
    }

    /**
     * Returns null when there is no listener or it is of another type, so every forwarded event is
     * then dropped.
     */
    private fun getPlayerViewListener(): IVideoAdPlayerViewListener? {
        return listener as? IVideoAdPlayerViewListener
    }

    private fun updateDuration() {
        val player = playerController ?: return
        val seek = mTimeSeekBar
        seek?.setDuration(player.getDuration())
    }

    /**
     * 更新播放暂停按钮，按钮状态由播放状态和转场状态共同控制
     */
    private fun updatePlayPauseButton() {
        val player = playerController ?: return
        // The button is hidden when the play state is 2 or a transition is running, and shown
        // otherwise.
        mPlayMultiClick?.visibility = if (player.getPlayState() == 2 || isTransitioning()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * 更新进度条的缓冲进度
     */
    private fun onBufferingUpdate(position: Long) {
        // Updates are dropped while the bar is hidden; showBottomTimeBar reloads duration,
        // position and buffered position when it shows the bar, so nothing skipped here is lost.
        if (playerController == null || mTimeSeekBar?.visibility != View.VISIBLE) {
            return
        }
        mTimeSeekBar?.setBufferedPosition(position)
    }

    /**
     * 更新进度条的播放进度
     */
    private fun onPositionUpdate(position: Long) {
        if (mTimeSeekBar?.visibility != View.VISIBLE) {
            return
        }
        mTimeSeekBar?.setPosition(position)
    }

    override fun onBufferingUpdateInternal(position: Long) {
        onBufferingUpdate(position)
    }

    override fun onProgressUpdate2(position: Long) {
        onPositionUpdate(position)
    }

    /**
     * @param visibility 设置转圈进度条可见性
     */
    private fun setCircleProgressBarVisible(visibility: Int) {
        Logger.i(TAG, "mNearCircleProgressBar = $mNearCircleProgressBar, setLoadingVisible visibility = $visibility")
        mNearCircleProgressBar?.setVisibility(visibility)
    }

    /**
     * 非线性进度条显示与否
     *
     * @param isVisible 是否显示
     */
    private fun showBottomTimeBar(isVisible: Boolean) {
        // Without a controller the bar's visibility is left as it is, even when hiding is
        // requested.
        val player = playerController ?: return
        mTimeSeekBar?.let {
            if (isVisible) {
                it.setDuration(player.getDuration())
                it.setPosition(player.getCurrentPosition())
                it.setBufferedPosition(player.getBufferedPosition())
            }
            it.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun setSourceModule(moduleId: Int) {
        mAdSourceModule = moduleId
    }

    fun setOnMultiClickListener(onMultiClickListener: MultiClickView.OnMultiClickListener) {
        mMultiClick?.setOnMultiClickListener(object : MultiClickView.OnMultiClickListener {
            override fun onOneClickListener() {
                onMultiClickListener.onOneClickListener()
            }
            override fun onDoubleClickListener() {
                onMultiClickListener.onDoubleClickListener()
            }
        })
    }

    override fun releasePlayer() {
        super.releasePlayer()
        player?.removePlayerListener(mAdIPlayerListener)
    }

    fun isMultiSlice(): Boolean {
        return isMultiSlice
    }

    fun setMultiSlice(isMultiSlice: Boolean) {
        this.isMultiSlice = isMultiSlice
    }

    /**
     * 播放、暂停状态切换
     */
    fun playerStateSwitch() {
        // Starting play hides the button at once; pausing leaves it to the onPlaybackPaused
        // callback to show it again.
        player?.run {
            if (PlayerUtils.isPlaying(this)) {
                pause()
            } else {
                play()
                mPlayMultiClick?.visibility = View.GONE
            }
        }
    }
    fun initListener() {
        mPlayMultiClick?.setOnMultiClickListener(object : MultiClickView.OnMultiClickListener {
            override fun onOneClickListener() {
                playerStateSwitch()
            }
            override fun onDoubleClickListener() {}
        })
    }

    override fun attachPlayer(player: AdPlayerController?) {
        super.attachPlayer(player)
        getPlayerViewListener()?.attachPlayer()
    }

    override fun detachPlayer(player: AdPlayerController?) {
        super.detachPlayer(player)
        // A detach during a transition only clears the flag and returns, so the listener is not
        // told and the spinner is left as is; the following detach runs the full path.
        if (isTransitioning()) {
            setTransitioning(false)
            return
        }
        getPlayerViewListener()?.detachPlayer()
        showLoading(false)
    }

    override fun onSourceReady() {
        super.onSourceReady()
        updateDuration()
    }

    override fun onPlaying() {
        super.onPlaying()
        keepScreenOn = true
        updatePlayPauseButton()
        // If this view was gone, the bar stays hidden here; setting VISIBLE below fires
        // onVisibilityChanged, which then shows and fills the bar.
        showBottomTimeBar(visibility == VISIBLE)//开始播放时显示底部进度条
        showLoading(false)
        hideError()
        visibility = View.VISIBLE
    }

    override fun onPlaybackPaused() {
        super.onPlaybackPaused()
        updatePlayPauseButton()
        showLoading(false)
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        updatePlayPauseButton()
        showLoading(false)
        visibility = View.GONE
    }

    override fun onPlayCompletion() {
        super.onPlayCompletion()
        updatePlayPauseButton()
        visibility = View.GONE
        keepScreenOn = false
    }

    private fun hideError() = mPlayerErrorView?.hideError()

    override fun showError(
        errorCode: Int,
        filePath: String?,
        sourceInfo: Any?
    ) {
        super.showError(errorCode, filePath, sourceInfo)
        // Without a parent there is no container for the error overlay, so only the base handling
        // runs and the spinner, visibility and screen flag are left untouched.
        if (parent == null) return

        if (mPlayerErrorView == null) {
            mPlayerErrorView = PlayerErrorView()
        }
        val listener = object : PlayerErrorView.IPlayError {
            override fun playableIsNull() {
                getPlayerViewListener()?.onCompleted()
            }
        }

        val isNetWorkAvailable = NetworkObserver.NetworkCacheUtils.isNetworkConnected()
        // Either of these two codes or no connectivity selects the network dialog; code 8488 ends
        // the ad through onCompleted without a dialog; any other code gets the generic dialog
        // showing the code.
        if (900000001 == errorCode
            || 900000002 == errorCode || !isNetWorkAvailable) {
            mPlayerErrorView?.handleNoNet(
                mAdSourceModule, businessId, context, this,
                (parent as ViewGroup), listener
            )
        } else if (8488 == errorCode) {
            getPlayerViewListener()?.onCompleted()
        } else {
            mPlayerErrorView?.handleDefaultError(
                mAdSourceModule, businessId, context, this,
                (parent as ViewGroup), errorCode, listener
            )
        }
        showLoading(false)
        visibility = View.GONE
        keepScreenOn = false
    }

    /**
     * Repeated calls with the same state are ignored. Example: true schedules the spinner for 1024
     * ms later; a false within that time removes the pending runnable, so short buffering never
     * shows it.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading == mIsShowLoading) {
            return
        }
        // Cancels any pending show so a stale runnable cannot reveal the spinner after it was
        // hidden or rescheduled.
        removeCallbacks(mShowLoadingRunnable)
        mIsShowLoading = isLoading
        if (isLoading) {
            postDelayed(mShowLoadingRunnable, 1024)
        } else {
            setCircleProgressBarVisible(View.GONE)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Keeps the bottom bar in step with this view's own visibility.
        showBottomTimeBar(visibility == VISIBLE)
    }

    override fun addPlayerObserver() {
        super.addPlayerObserver()
        player?.addPlayerListener(mAdIPlayerListener)
    }

    /**
     * A cover on stop is only allowed outside a transition, matching showCoverIfNeeded.
     */
    override fun showCoverOnStopAllowed() = !isTransitioning()
}
