/*
 * Adapts the base player view to a vertical feed of short-drama videos. Playback callbacks from
 * the base class drive the play button, a delayed loading signal, the keep-screen-on flag, the
 * error and status pages and a lazily created full-screen button. Progress, pause, stop,
 * completion and retry are passed on to an optional DetailPlayerViewListener. The loading state is
 * not drawn here; it is published on LiveDataBus under EVENT_START_LOADING. A layout listener on
 * the activity's decor view is added in init and removed in onDestroy, and it shows the
 * full-screen button again when the window's height changes, while AnimatorHelper holds the
 * collapsed-margin state that also gates that button.
 */
package com.heytap.player.playerview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.heytap.browser.player.ui.PlayerView
import com.heytap.browser.player.ui.widget.AspectRatioFrameLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.updateMargin
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.widget.DetailFeedGestureControllerView
import com.heytap.player.widget.PipPageStatusView
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.component.utils.isInMultiWindow
import com.heytap.yoli.component.view.MoreScaleTypeImageView
import com.heytap.yoli.component.view.PageStatus
import com.heytap.yoli.component.view.STPageStatusView
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.containsCode16011
import com.dalreren.perftest.containsRetryCode
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.Logger2
import com.dalreren.perftest.MuteManager
import com.dalreren.perftest.PlayStrategy
import com.dalreren.perftest.PlayerConstants
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PlayerEvents
import com.dalreren.perftest.PlayerStrategyRegister
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ViewUtils2
import com.dalreren.perftest.hasText
import java.lang.ref.WeakReference

open class VerticalFeedsPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 2132019102
) : PlayerView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Bound to the main looper; showLoadingRunnable is posted only through this handler, so
     * removeCallbacks here is enough to cancel it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Looked up once at construction and may be null if the layout lacks the id, so every use goes
     * through a safe call.
     */
    private var playButton: ImageView? = findViewById(2131362405)
    /**
     * Stays null until getFullscreenButton inflates the button; outside code can read it but not
     * replace it.
     */
    var fullScreenBtn: View? = null
        private set
    private var fullScreenClickListener: View.OnClickListener? = null
    private var needShowFullScreenBtn = false
    /**
     * Set true in onFirstFrameRendered; inside this class only resetState clears it, so the
     * full-screen button stays eligible for the rest of the video.
     */
    var hasRenderFirstFrame = false
    /**
     * While true, showCoverIfNeeded keeps the last frame instead of the cover and
     * showCoverOnStopAllowed returns false; onPlaying clears it.
     */
    private var transitionMode = false
    /**
     * When true, onPlayerStateChanged hides the play button for every state.
     */
    var ignoreOnPause = false
    /**
     * Updated in applyAspectRatio: a 16:9 video (ratio about 1.78) gives true, a 9:16 one (about
     * 0.56) gives false.
     */
    private var isLandscape = false
    /**
     * Chosen by setBusinessId; while it is null the play button is never shown.
     */
    var playerStrategy: PlayStrategy? = null

    private val raiseUpHeight: Int by lazy { context.resources.getDimensionPixelOffset(2131168028) }
    private val fullScreenMargin: Int by lazy { context.resources.getDimensionPixelOffset(2131168027) }
    /**
     * The first read inflates the stub, and later reads return the same layer; if the stub is
     * missing it is null, and the status views are then created but never attached.
     */
    val extLayer: FrameLayout? by lazy {
        val stub = findViewById<ViewStub?>(2131362403)
        stub?.inflate() as FrameLayout?
    }
    private val gestureControllerView: DetailFeedGestureControllerView? = findViewById(2131362404)
    /**
     * Created on first use, which also inflates extLayer, and added to fill that layer;
     * isStatusPageShowing and updateErrorState(false) both trigger this creation.
     */
    private val statusPageView: STPageStatusView by lazy {
        val statusView = STPageStatusView(context)
        statusView.setIsForceDarkAllow(false)
        statusView.setDarkMode(true)
        statusView.refreshViews()
        extLayer?.addView(statusView, ViewUtils2.createMatchParentParams())
        statusView
    }
    private val pipStatusPageView: PipPageStatusView by lazy {
        val pipView = PipPageStatusView(context)
        extLayer?.addView(pipView, ViewUtils2.createMatchParentParams())
        pipView
    }
    /**
     * A single instance, so removeCallbacks can find and cancel the pending post.
     */
    private val showLoadingRunnable = Runnable { setLoadingVisible(true) }
    private val animatorHelper: AnimatorHelper by lazy { AnimatorHelper(this) }
    /**
     * The decor view holds this listener, but through the WeakReference it does not keep this view
     * reachable; after collection its callbacks do nothing.
     */
    private val layoutChangeListener: LayoutChangeListener by lazy { LayoutChangeListener(WeakReference(this)) }

    /**
     * Nothing is registered when the context is not an Activity; the matching removal happens in
     * onDestroy with the same lazy instance.
     */
    init {
        (context as? Activity)?.window?.decorView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    /**
     * Returns null when the base listener is of another type, which turns every forward in this
     * class into a no-op.
     */
    fun getDetailPlayerViewListener(): DetailPlayerViewListener? {
        return listener as? DetailPlayerViewListener
    }

    fun setIgnoreOnPauseValue(ignore: Boolean) {
        ignoreOnPause = ignore
    }

    fun setNeedShowFullScreenBtn(need: Boolean) {
        needShowFullScreenBtn = need
    }

    open fun isTransitionMode(): Boolean {
        return transitionMode
    }

    /**
     * The log line is written only for items whose title has text; GONE also frees the button's
     * layout space.
     */
    private fun showPlayButton(show: Boolean) {
        if (playable.playResTitle.hasText()) {
            Logger2.d(TAG, "showPlayButton show = $show video = $playable")
        }
        playButton?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun updatePageStatus(show: Boolean, status: PageStatus) {
        if (show) {
            pipStatusPageView.show(status)
        } else {
            pipStatusPageView.hide()
        }
        statusPageView.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Removing first makes repeated calls restart the one-second delay, so loading appears only if
     * nothing cancels it in time: buffering at 0 ms and playing at 600 ms calls hideLoading, and
     * no indicator is ever shown.
     */
    private fun postShowLoading() {
        handler.removeCallbacks(showLoadingRunnable)
        handler.postDelayed(showLoadingRunnable, 1000L)
    }

    private fun hideLoading() {
        handler.removeCallbacks(showLoadingRunnable)
        setLoadingVisible(false)
    }

    /**
     * Reading statusPageView here creates it if it does not exist yet.
     */
    private fun isStatusPageShowing(): Boolean {
        return statusPageView.isInErrorState()
    }

    /**
     * Subscribers get the item id, whether the error page is showing and the requested visibility,
     * and decide for themselves what to draw.
     */
    private fun setLoadingVisible(show: Boolean) {
        LiveDataBus.get().with(EVENT_START_LOADING, PlayerEvents.StartLoading::class.java)
            .setValue(PlayerEvents.StartLoading(playable.id, isStatusPageShowing(), show))
    }

    /**
     * Mute becomes true if either the stored "short_drama" flag or silent mode is set, and is
     * written back; with silent mode on and the flag false, the flag is stored as true.
     */
    private fun updateVolumeState(player: PlayerController2) {
        var isMute = MuteManager.getInstance().isMuted("short_drama")
        if (MuteManager.getInstance().isSilentMode() || isMute) {
            isMute = true
        }
        LogUtils.d("PlayerUI", TAG, "playerVolume: %s, isSilentMode: %s, isMute: %s", player.getVolume(),
            MuteManager.getInstance().isSilentMode(), isMute)
        MuteManager.getInstance().setMute("short_drama", isMute)
    }

    private fun adjustVolume(up: Boolean) {
        // The key has not yet been applied, so this predicts the music stream's volume after the
        // press: at volume 1, a volume-down press gives 0 and mutes.
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + if (up) 1 else -1
        // A volume-up press from 0 predicts 1 and unmutes.
        MuteManager.getInstance().setMute(businessId, volume <= 0)
    }

    /**
     * Showing the cover clears any error page and arms the delayed loading signal until playback
     * or the first frame cancels it.
     */
    override fun showCover() {
        super.showCover()
        updateErrorState(false, null)
        postShowLoading()
    }

    /**
     * For any nonzero state the strategy decides on the play button unless ignoreOnPause is set;
     * state 0 always hides it, and state 4 also drops keep-screen-on.
     */
    override fun onPlayerStateChanged(playbackState: Int) {
        super.onPlayerStateChanged(playbackState)
        if (!ignoreOnPause && playbackState != 0) {
            showPlayButton(playerStrategy?.shouldShowPlayButton(playable) ?: false)
        } else {
            showPlayButton(false)
        }
        if (playbackState == 4) {
            setKeepScreenOn(false)
        }
    }

    override fun onPlaying() {
        // Mute state is settled before super.onPlaying, so the base class starts with the volume
        // flags already applied.
        updateVolumeState(playerController)
        super.onPlaying()
        setKeepScreenOn(true)
        transitionMode = false
        updateErrorState(false, null)
        hideLoading()
    }

    /**
     * Duration is read from the player at call time, and no update is sent while no player is
     * bound.
     */
    open fun notifyProgress(position: Long) {
        val player = player
        if (player != null) {
            getDetailPlayerViewListener()?.onProgressUpdate(position, player.getDuration())
        }
    }

    /**
     * A false isRender does nothing beyond super. In multi-window the button is hidden; otherwise
     * it is shown in a later main-thread message, after this callback returns.
     */
    override fun onFirstFrameRendered(isRender: Boolean) {
        super.onFirstFrameRendered(isRender)
        if (isRender) {
            hideLoading()
            hasRenderFirstFrame = isRender
            if (isInMultiWindow(context as Activity)) {
                hideFullScreenButton(false)
            } else if (shouldShowFullScreenButton()) {
                post { hideFullScreenButton(true) }
            }
        }
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        getDetailPlayerViewListener()?.onPlayStop()
        setKeepScreenOn(false)
        updateErrorState(false, null)
        hideLoading()
    }

    /**
     * In transition mode the current frame is shown as a still image and the cover hidden; if
     * there is no current frame, neither the cover nor the frame changes.
     */
    override fun showCoverIfNeeded(controller: PlayerController2?) {
        if (!transitionMode) {
            super.showCoverIfNeeded(controller)
            return
        }
        val frame = currentFrame ?: return
        setFrameImage(frame)
        setCoverVisible(false)
    }

    /**
     * Removes the listener added in init; the lazy delegate returns the same instance, so removal
     * matches registration.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        (context as? Activity)?.window?.decorView?.removeOnLayoutChangeListener(layoutChangeListener)
        getDetailPlayerViewListener()?.onViewDestroyed()
    }

    override fun unbindPlayer(playerController2: PlayerController2?) {
        super.unbindPlayer(playerController2)
        // The listener hears of detachment only when a real controller was unbound.
        if (playerController2 != null) getDetailPlayerViewListener()?.onPlayerDetached()
    }

    /**
     * Cancels the pending loading post so it cannot fire after the view has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideLoading()
        updateErrorState(false, null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The event is still passed to super, so the system volume change happens as usual.
        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            adjustVolume(false)
        } else if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            adjustVolume(true)
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A size change re-evaluates the button: hidden in multi-window, otherwise shown or hidden by
     * the full visibility rule, once the button exists and is enabled.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isInMultiWindow(context as Activity)) {
            hideFullScreenButton(false)
        } else if (fullScreenBtn != null && needShowFullScreenBtn) {
            hideFullScreenButton(getCanShowFullscreenButton() && !animatorHelper.isCollapsed)
        }
    }

    /**
     * Acts only when the decor's bottom moved from a nonzero old value: 2400 to 2200 shows the
     * button, while the first layout with oldBottom 0 is ignored; this path only shows, never
     * hides.
     */
    private fun handleLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (oldBottom != 0 && bottom != oldBottom && fullScreenBtn != null && needShowFullScreenBtn &&
            getCanShowFullscreenButton() && !animatorHelper.isCollapsed
        ) {
            hideFullScreenButton(true)
        }
    }

    override fun onPlayerFocusGain() {
        super.onPlayerFocusGain()
    }

    /**
     * Only the play button is hidden here; super is not called.
     */
    override fun onPlayerFocusLost() {
        showPlayButton(false)
    }

    override fun onPlayCompletion() {
        // Completion arms the delayed loading signal; a later onPlaying, first frame, stop, error
        // or release cancels it.
        handleBuffering(true)
        // The episode ended: the item's listener hears it (onComplete), and its end-of-play step
        // (onPlayStart: arms auto-next and posts the page's auto-play-next event).
        getDetailPlayerViewListener()?.onComplete()
        getDetailPlayerViewListener()?.onPlayStart()
    }

    override fun onPlayerReleased() {
        handleBuffering(false)
    }

    override fun onPlaybackPaused() {
        super.onPlaybackPaused()
        getDetailPlayerViewListener()?.onPlayPause()
        setKeepScreenOn(false)
    }

    /**
     * Inflates and attaches the button once, at top margin contentLayout.bottom + fullScreenMargin
     * measured at that moment; with a bottom of 900 px and a margin of 24 px, it is placed at 924.
     * It gets whichever click listener is set at that moment.
     */
    private fun getFullscreenButton(): View {
        var button = fullScreenBtn
        if (button == null) {
            button = LayoutInflater.from(context).inflate(2131559126, this, false)
                ?: throw IllegalStateException()
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            params.topMargin = contentLayout.bottom + fullScreenMargin
            button.setOnClickListener(fullScreenClickListener)
            addView(button, params)
            fullScreenBtn = button
        }
        return button
    }

    /**
     * All three must hold: a first frame has rendered, a cover exists and the video is landscape.
     */
    private fun getCanShowFullscreenButton(): Boolean {
        return hasRenderFirstFrame && hasCover && isLandscape
    }

    /**
     * Fit-center uses resize mode 1 with an optional raised bottom margin shared by content, cover
     * and play button; otherwise resize mode 4 with zero margin. The cover's scale type is
     * switched to match each case.
     */
    fun setContentConfig(fitCenter: Boolean, raiseUp: Boolean = true) {
        if (fitCenter) {
            setResizeMode(1)
            val margin = if (raiseUp) raiseUpHeight else 0
            applyContentMargin(margin)
            playButton?.updateMargin(bottom = margin)
            getVideoCover().moreScaleType = MoreScaleTypeImageView.MoreScaleType.FIT_CENTER_AND_OFFSET_Y
        } else {
            setResizeMode(4)
            applyContentMargin(0)
            playButton?.updateMargin(bottom = 0)
            getVideoCover().moreScaleType = MoreScaleTypeImageView.MoreScaleType.RESIZE_ZOOM_CROP
        }
    }

    /**
     * Zeroing restoreMargin means a later restore has nothing to animate back to; the button is
     * then shown again if the rules allow it and it is not currently shown.
     */
    override fun resetContentMargin() {
        super.resetContentMargin()
        animatorHelper.restoreMargin = 0
        if (shouldShowFullScreenButton()) {
            val button = fullScreenBtn
            if (button != null && !button.isShown) {
                hideFullScreenButton(true)
            }
        }
    }

    /**
     * Animates only when not already collapsed and the top margin is positive.
     */
    fun collapseContentMargin() {
        animatorHelper.animateMarginCollapse()
    }

    fun restoreContentMargin() {
        animatorHelper.animateMarginRestore()
    }

    /**
     * Returns the saved margin only while collapsed: a collapse from 120 px returns 120, otherwise
     * 0.
     */
    fun getContentOriginMarginTop(): Int {
        val helper = animatorHelper
        return if (helper.isCollapsed && helper.restoreMargin > 0) helper.restoreMargin else 0
    }

    /**
     * Looked up on every call rather than cached.
     */
    private fun getVideoCover(): MoreScaleTypeImageView {
        return findViewById(2131363267)
    }

    override fun onSeekCompleted(position: Long) {
        notifyProgress(position)
    }

    override fun onProgressUpdate2(reportPosition: Long) {
        notifyProgress(reportPosition)
    }

    override fun applyAspectRatio(aspectRatio: Float, contentFrame: AspectRatioFrameLayout?, surfaceView: View?) {
        super.applyAspectRatio(aspectRatio, contentFrame, surfaceView)
        isLandscape = aspectRatio > 1.0f
    }

    fun setPlayButtonTopMargin(top: Int) {
        playButton?.updateMargin(top = top)
    }

    /**
     * Code 0 shows the network page, 1 the drama page, and 2 or null shows no page, though the
     * button is still hidden. Clearing hides the picture-in-picture page, marks the status page
     * successful (creating both if needed) and removes the layer background.
     */
    private fun updateErrorState(haveError: Boolean, errorCode: Int?) {
        if (haveError) {
            if (errorCode != null && errorCode == 0) {
                showNetworkErrorPage()
            } else if (errorCode != null && errorCode == 1) {
                handleDramaError()
            }
            hideFullScreenButton(false)
        } else {
            pipStatusPageView.hide()
            statusPageView.showSuccess()
            clearExtLayerBackground()
        }
    }

    /**
     * True sets a solid color and false a drawable resource; neither path creates the layer if its
     * stub is missing.
     */
    fun setExtLayerBackground(showBackground: Boolean) {
        if (showBackground) {
            extLayer?.setBackgroundColor(-16777216)
        } else {
            extLayer?.setBackgroundResource(2131232914)
        }
    }

    /**
     * Evaluates to null when the layer is missing and to Unit otherwise.
     */
    fun clearExtLayerBackground(): Unit? {
        return extLayer?.setBackgroundResource(0)
    }

    override fun showCoverOnStopAllowed(): Boolean {
        return !transitionMode
    }

    // Shows the button, creating it if needed, or hides it when it exists.
    private fun hideFullScreenButton(visible: Boolean) {
        if (visible) {
            getFullscreenButton().visibility = View.VISIBLE
        } else if (fullScreenBtn != null) {
            getFullscreenButton().visibility = View.GONE
        }
    }

    /**
     * Clears the per-video flags, so the button cannot come back until a new first frame, a
     * landscape ratio and a new opt-in.
     */
    fun resetState() {
        hideFullScreenButton(false)
        needShowFullScreenBtn = false
        isLandscape = false
        hasRenderFirstFrame = false
    }

    fun setFullScreenClickListener(onClickListener: View.OnClickListener) {
        if (onClickListener != fullScreenClickListener) {
            fullScreenClickListener = onClickListener
        }
    }

    /**
     * Height for a 16:9 box at the current width: width 1080 gives 9720 / 16.0 = 607.5, truncated
     * to 607.
     */
    open fun getToppedContentHeight(): Int {
        return (width * 9 / 16.0f).toInt()
    }

    /**
     * The button is shown only when the base rule holds, the caller has opted in and the margin is
     * not collapsed.
     */
    fun shouldShowFullScreenButton(): Boolean {
        return getCanShowFullscreenButton() && needShowFullScreenBtn && !animatorHelper.isCollapsed
    }

    open fun setTransitionMode(transition: Boolean) {
        transitionMode = transition
    }

    fun setControllerOnClickListener(listener: View.OnClickListener?) {
        gestureControllerView?.setOnClickListener(listener)
    }

    /**
     * A null or empty id keeps whatever strategy was chosen before.
     */
    override fun setBusinessId(businessId: String?) {
        super.setBusinessId(businessId)
        if (!businessId.isNullOrEmpty()) {
            playerStrategy = PlayerStrategyRegister.getPlayer(businessId)
        }
    }

    /**
     * Messages equal to the fixed code, or matched by either retry check, get null: the error
     * state is set without a page. Otherwise, with no network the result is 0, if what equals
     * ERROR_WHAT_NO_STATUS_PAGE it is 2, and in any other case 1. For example, a connected device
     * with an ordinary failure gets 1.
     */
    override fun showError(what: Int, message: String?, extra: Any?) {
        super.showError(what, message, extra)
        if (BuildConfigReader.DEBUG) {
            val id = playable?.id
            Logger2.d(TAG, "showError, videoId = ${id ?: "unknown"}, what = $what, message = $message, extra = $extra")
        }
        // 0: no network, 1: playback failed, 2: error without a status page
        val errorCode = if (message != "110102" && !containsRetryCode(message) &&
            !containsCode16011(message)
        ) {
            if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                0
            } else if (what == PlayerConstants.ERROR_WHAT_NO_STATUS_PAGE) {
                2
            } else {
                1
            }
        } else {
            null
        }
        updateErrorState(true, errorCode)
        setKeepScreenOn(false)
        hideLoading()
    }

    /**
     * Retry on this page opens the system settings screen instead of retrying playback.
     */
    private fun showNetworkErrorPage() {
        setExtLayerBackground(true)
        val statusView = statusPageView
        val tip = statusView.resources.getString(2131953308)
        val setting = statusView.resources.getString(2131953311)
        statusView.noNetWorkNewStyle(tip, setting, null)
        statusView.setOnRetryClickListener(SettingsClickListener(statusView))
    }

    /**
     * The subtitle is shown only for items that are neither detail nor feed drama entities; retry
     * is forwarded to the listener's onRetry.
     */
    fun showDramaUnavailable() {
        setExtLayerBackground(true)
        val statusView = statusPageView
        val subTitle = if (playable !is UnifiedShortDramaDetailEntity && playable !is UnifiedShortDramaFeedEntity) {
            ResourceResolver.getString(2131952776)
        } else {
            null
        }
        statusView.showFailureWithRetry(ResourceResolver.getString(2131953276), subTitle, ResourceResolver.getString(2131953277))
        statusView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, isLoadingRetry: Boolean) {
                getDetailPlayerViewListener()?.onRetry()
            }
        })
    }

    /**
     * Open, so subclasses can replace the page shown for code 1.
     */
    open fun handleDramaError() {
        showDramaUnavailable()
    }

    /**
     * Logged at error level on every call; true arms the delayed loading signal, and false cancels
     * it and hides loading at once.
     */
    private fun handleBuffering(buffering: Boolean) {
        ShortDramaLogger.e(TAG) { "onBuffering   $buffering  ${playable.id}" }
        if (buffering) {
            postShowLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * resetContentMargin runs first, clearing any saved collapse margin, before content and cover
     * get the same bottom margin.
     */
    private fun applyContentMargin(margin: Int) {
        resetContentMargin()
        contentLayout.updateMargin(bottom = margin)
        getVideoCover().updateMargin(bottom = margin)
    }

    // Animates the content's top margin between its raised position and zero.
    class AnimatorHelper(val playerView: VerticalFeedsPlayerView) {
        /**
         * Top margin saved when a collapse starts; 0 means there is nothing to animate back to.
         */
        var restoreMargin = 0
        var isCollapsed = false

        /**
         * isCollapsed and restoreMargin are set when the animation starts, not when it is built.
         * From a margin of 120 px, restoreMargin becomes 120 and the margin falls to 0 over 200
         * ms.
         */
        fun animateMarginCollapse() {
            if (!isCollapsed && playerView.contentMarginTop > 0) {
                val animator = ValueAnimator.ofInt(playerView.contentMarginTop, 0)
                animator.duration = 200L
                animator.addUpdateListener { onCollapseAnimationUpdate(it) }
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        isCollapsed = true
                        restoreMargin = playerView.contentMarginTop
                    }
                })
                animator.start()
            }
        }

        /**
         * The flag is cleared at once. With no saved margin the view snaps back through
         * resetContentMargin; otherwise it animates to the saved value and then resets, which also
         * zeroes restoreMargin.
         */
        fun animateMarginRestore() {
            if (isCollapsed) {
                isCollapsed = false
                if (restoreMargin <= 0) {
                    playerView.resetContentMargin()
                } else {
                    val animator = ValueAnimator.ofInt(playerView.contentMarginTop, restoreMargin)
                    animator.duration = 200L
                    animator.addUpdateListener { onRestoreAnimationUpdate(it) }
                    animator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            playerView.resetContentMargin()
                        }
                    })
                    animator.start()
                }
            }
        }

        private fun onCollapseAnimationUpdate(animator: ValueAnimator) {
            // The value is clamped so the margin never goes negative.
            playerView.contentMarginTop = (animator.animatedValue as Int).coerceAtLeast(0)
        }

        private fun onRestoreAnimationUpdate(animator: ValueAnimator) {
            playerView.contentMarginTop = (animator.animatedValue as Int).coerceAtLeast(0)
        }
    }

    /**
     * Forwards decor-view layout changes to the player view while it is still reachable.
     */
    class LayoutChangeListener(val playerViewRef: WeakReference<VerticalFeedsPlayerView>) : View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View?, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            playerViewRef.get()?.handleLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    companion object {
        private const val TAG = "VerticalFeedsPlayerView"
        /**
         * Public key under which subscribers receive the StartLoading events.
         */
        const val EVENT_START_LOADING = "event_start_loading"
    }

    /**
     * Sends the generic system settings intent from the status view's context.
     */
    private class SettingsClickListener(private val statusView: STPageStatusView) :
        STPageStatusView.OnRetryClickListener {

        override fun onRetry(view: View, isLoadingRetry: Boolean) {
            val intent = Intent("android.settings.SETTINGS")
            statusView.context.startActivity(intent)
        }
    }

    /**
     * In this class, onProgressUpdate is called from seek and progress updates, onPlayPause on
     * pause, onPlayStop on stop, onComplete and onPlayStart on completion, onRetry from the drama
     * page, and the last two from destroy and unbind.
     */
    interface DetailPlayerViewListener : PlayerView.PlayerViewListener {
        // Every player callback is optional for a detail listener; implementers call super freely.
        override fun onIdle() {}
        override fun onFirstFrame() {}
        override fun onRelease() {}
        override fun showError(what: Int, msg: String?, extra: Any?) {}
        override fun onPaused() {}
        override fun onPlayingState() {}
        override fun onCompleted() {}
        override fun onPrepare() {}
        override fun onErrorReset() {}
        override fun onPrepared() {}
        override fun onStopped() {}

        /**
         * In this class it is called only from onPlayCompletion, right after onComplete.
         */
        fun onPlayStart() {}

        /**
         * The position comes from a seek or progress report, and the duration from the bound
         * player at that moment.
         */
        fun onProgressUpdate(position: Long, duration: Long) {}

        fun onPlayPause() {}

        fun onPlayStop() {}

        fun onComplete() {}

        fun onRetry() {}

        /** The view's lifecycle owner was destroyed. */
        fun onViewDestroyed() {}

        /** The player was unbound from the view. */
        fun onPlayerDetached() {}
    }
}
