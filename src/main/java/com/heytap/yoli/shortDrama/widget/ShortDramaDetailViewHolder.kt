/*
 * Binds one short-drama episode entity to a vertical feed card: a player view, a controller
 * overlay, and a lazily created recommend card that appears on playback errors. onBindView stores
 * the entity and resets the per-bind flags. play and resume then check the feed fragment's enabled
 * state, the recommend card and the unlock index before calling the base holder. The inner
 * playback listener applies the stored or default speed on start, records play history once per
 * start after a configured delay, and restores the cover and dismisses the fast-forward dialog on
 * pause, stop and completion. A long press raises the rate to 2.0 through startFastForward, and
 * endLongClick restores the chosen speed through hidePanelBar. One main-thread Handler carries the
 * delayed dialog and guide tasks, and onStopped clears all of them.
 */
package com.heytap.yoli.shortDrama.widget

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getPx
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.view.FastForwardDialog
import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.player.widget.DetailFeedGestureControllerView
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.yoli.audioDrama.AudioDramaManager
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drama.ContinuousPlayInfo
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.extendskt.setDebugInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams
import com.heytap.yoli.shortDrama.detailfeed.widget.SmallVideoFeedsPlayerView
import com.heytap.yoli.shortDrama.fragment.AbsShortDramaFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.shortDrama.utils.ShortDramaNotificationManager
import com.heytap.yoli.shortDrama.utils.ShortDramaPushRecorder
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.utils.createDramaWidget
import com.heytap.yoli.shortDrama.view.DramaPanelPlaySpeedView
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.heytap.yoli.shortDrama.widget.error.AbsPlayRecommendView
import com.heytap.yoli.shortDrama.widget.error.PlayRecommendListView
import com.heytap.yoli.shortDrama.widget.error.PlayRecommendSingleView
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DefaultHandler
import com.dalreren.perftest.DramaEpisodeListener
import com.dalreren.perftest.ShortDramaItem
import com.dalreren.perftest.RecommendConfigManager
import com.dalreren.perftest.ModuleParamsMapper
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.PlayInfo
import com.dalreren.perftest.PlaySpeedMapper
import com.dalreren.perftest.PlaybackRateSource
import com.dalreren.perftest.PlayerViewHelper
import com.dalreren.perftest.PresenterProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ShortDramaGesture
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.StateListener
import com.dalreren.perftest.StringResHelper
import com.dalreren.perftest.ToggleListener
import com.dalreren.perftest.Toggleable
import com.dalreren.perftest.VibrationHelper
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.applyDramaEntity
import com.dalreren.perftest.ShortDramaActionListener
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.pageName
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.ShortDramaRemindSp
import com.dalreren.perftest.deepUrl
import com.melvalor.drama.ad.DramaInterstitialAdManager
import com.melvalor.drama.preload.ShortDramaStore

/**
 * The implemented interfaces let the fragment (scroll, toggle, page changes), the gesture view
 * (long press, double tap), the player view (errors) and the recommend card (actions) all call
 * back into this holder.
 */
class ShortDramaDetailViewHolder(
    root: ViewBindingHolder,
    adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaDetailEntity, ShortDramaDetailViewHolder>
) : AbsShortDramaDetailFeedVideoHolder<UnifiedShortDramaDetailEntity>(root, adapter),
    AbsShortDramaFragment.ScrollCallback,
    ToggleListener,
    ShortDramaGesture,
    SmallVideoFeedsPlayerView.ErrorCallback,
    DefaultHandler,
    DetailFeedGestureControllerView.OnDoubleClickListener,
    AbsPlayRecommendView.PlayRecommendCallback {

    companion object {
        const val LOG_TAG = "DetailFeedVideoViewHolder"
        /**
         * Not read anywhere in this class.
         */
        const val PANEL_LIMIT = 4
        /**
         * Rate applied during a long press; hidePanelBar replaces it with the stored or default
         * speed when the press ends.
         */
        const val FAST_SPEED = 2.0f
        const val NORMAL_SPEED = 1.0f
        /**
         * How long the long-press guide stays up in onStart before it is dismissed and tryShowTip
         * runs.
         */
        const val SHOW_TOAST_DELAY_MS = 5000L
        /**
         * How long a speed tip from setPlaySpeed stays on screen before hideDialogRunnable closes
         * it.
         */
        const val DIALOG_DISMISS_DELAY_MS = 4000L
        /**
         * Used by maybeShowLastEpisodeToast both as the remaining-time window and as the length
         * below which a clip counts as short.
         */
        const val LAST_EPISODE_TOAST_THRESHOLD_MS = 3000L
    }

    /**
     * Set by markAdvancePlayEnd on the first frame; cost is logged as end minus the start time
     * below.
     */
    private var advancePlayEndTime: Long = 0
    /**
     * Set in play() through maybeMarkPlayState, and only when playback is allowed to start.
     */
    private var advancePlayStartTime: Long = 0
    /**
     * getPlayerView() returns this field, so it must be initialised before gestureView below;
     * Kotlin runs property initialisers in declaration order.
     */
    override val videoPlayerView: SmallVideoFeedsPlayerView =
        itemView.findViewById<SmallVideoFeedsPlayerView>(R.id.detail_feed_player)

    private val controllerView =
        itemView.findViewById<ShortDramaDetailControllerView>(R.id.short_drama_detail_cover_view)

    /**
     * Looked up inside the player view, not itemView, by calling getPlayerView(); moving this
     * above videoPlayerView would call findViewById on an uninitialised field.
     */
    private val gestureView = getPlayerView().findViewById<DetailFeedGestureControllerView>(R.id.detail_feed_gesture_view)

    /**
     * Replaced on every long press and every speed tip; the previous dialog is dismissed first so
     * that only one is ever shown.
     */
    private var fastForwardDialog: FastForwardDialog? = null
    /**
     * Stays null until the first play error, then is reused. While it is visible, play() refuses
     * to start and consumeBack swallows the back press.
     */
    private var recommendView: AbsPlayRecommendView? = null
    /**
     * Set on each bind; the recommend card, the scroll-idle check and reportDetailMaterial all
     * read the drama from here.
     */
    private var currentEntity: UnifiedShortDramaDetailEntity? = null
    private var pendingReset = false
    /**
     * Limits the last-episode toast to once per bind; onBindView clears it.
     */
    private var lastEpisodeToastShown = false
    private var recommendCallback: ((List<ShortDramaItem>?) -> Unit)? = null

    /**
     * Read once at construction and may be null; every use below goes through a safe call or falls
     * back to a default.
     */
    private val viewModel: ShortDramaDetailViewModel? =
        PresenterProvider.get(itemContext)?.viewModel

    /**
     * Shared by the dialog timer and the delayed tasks in onStart; onStopped removes every
     * callback queued on it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Registers this holder for the gesture view's long-press and double-tap callbacks before any
     * touch can arrive.
     */
    init {
        gestureView.enableDoubleClickCallback()
        gestureView.setShortDramaGesture(this)
        gestureView.setOnDoubleClickListener(this)
        // A speed picked on the card's speed control applies to the episode playing now (the next ones take it in onStart).
        controllerView.binding.includePanelBar.playSpeedView.callback = object : DramaPanelPlaySpeedView.PlaySpeedCallback {
            override fun onPlaySpeedSelected(speedType: PlaySpeedType, notify: Boolean) = setPlaySpeed(speedType.speed, notify)
        }
    }

    /**
     * Reads the field when it runs, so it closes whichever dialog is current at that moment;
     * setPlaySpeed removes it before re-posting.
     */
    private val hideDialogRunnable = Runnable {
        fastForwardDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Single listener instance handed to the base holder through getPlayerViewListener.
     */
    private val playerListener = ShortDramaDetailPlayerViewListener()

    // true once the play history of the current episode has been recorded
    private var isFirstPlay = true
    /**
     * Captured in onStart; showError compares it with the current playInfo URL to tell whether the
     * source changed after playback began.
     */
    private var playUrl = ""

    /**
     * Built on first use from itemContext and shared by every report call in this holder.
     */
    private val reporter: PageContext by lazy { PageContext.from(itemContext) }

    /**
     * Routes full-screen clicks on the player to the page's action handler via
     * performFullScreenClick.
     */
    init {
        getPlayerView().setFullScreenClickListener(View.OnClickListener { performFullScreenClick() })
    }

    private var enterAnimation: Animation? = AnimationUtils.loadAnimation(itemView.context, R.anim.enter_anim)

    /**
     * Re-evaluated on every access. When the host fragment is some other type it yields null, and
     * every call made through it is skipped.
     */
    private val detailFragment: ShortDramaDetailFragment?
        get() = itemContext.fragment as? ShortDramaDetailFragment

    /**
     * With clear-screen mode enabled it returns false without touching the overlay; otherwise it
     * returns whatever exitCleanScreen reports.
     */
    fun onClickScreen() = if (CommonConfigManager.isClearScreenEnabled()) {
        false
    } else {
        controllerView.exitCleanScreen()
    }

    fun fetchCover() {
        controllerView.fetchCover()
    }

    /**
     * Locked means the episode index is above the view model's unlocked index, which defaults to
     * 1. Example: with unlockedIndex 5, episode 6 returns true and episode 5 returns false.
     * Returns false when the view model or its drama info is missing.
     */
    private fun shouldShowUnlock(): Boolean {
        val shortDramaInfo: ShortDramaInfo = PresenterProvider.get(itemContext)?.viewModel?.dramaInfo ?: run {
            ShortDramaLogger.logErrorMsg(LOG_TAG, "shouldShowUnlock:shortDramaInfo is null,return false")
            return false
        }
        val shouldUnlockIndex = PresenterProvider.get(itemContext)?.viewModel?.unlockedIndex ?: 1
        val currentEpisodeIndex: Int = playInfo.episode.index
        ShortDramaLogger.logInfoMsg(LOG_TAG, "shouldShowUnlock currentEpisodeIndex = $currentEpisodeIndex unlockedIndex = $shouldUnlockIndex")
        return currentEpisodeIndex > shouldUnlockIndex
    }

    /**
     * Pauses the shared player before the feed fragment shows the unlock view for the given start
     * episode, so the locked episode does not keep playing under the mask.
     */
    override fun onPageChanged(startEpisode: Int, allSize: Int, cover: String, fromPanel: Boolean) {
        ShortDramaLogger.logInfoMsg(
            LOG_TAG,
            "startUnlock：start:${startEpisode},all:${allSize},fromPanel:${fromPanel},${bindingAdapterPosition}"
        )
        getController()?.pause()
        getFeedFragment()?.notifyChange(startEpisode, allSize, cover, fromPanel)
    }

    /**
     * Hides the guide as soon as the card reaches the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.logDebugMsg(
                LOG_TAG,
                "current show item is：${bindingAdapterPosition}"
            )
        }
        controllerView.postGuideVisibility(false)
    }

    /**
     * Cancels this card's countdowns and guide tasks. Clearing recommendCallback makes any episode
     * fetch still in flight drop its result.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ShortDramaLogger.logDebug(LOG_TAG) { "detailViewHolder onDetachedFromWindow release" }
        controllerView.cancelFictionalPlotTasks()
        recommendView?.cancelCountdown()
        recommendCallback = null
        controllerView.releaseFollowGuide()
    }

    /**
     * Beyond the base call, this only logs, and only for dramas that auto-follow.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (videoInfo?.shortDramaInfo?.shouldAutoFollowDrama() != true) {
            return
        }
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.logDebug(LOG_TAG) { "onPause ID=${playInfo.articleId},position=$absoluteAdapterPosition" }
        }
    }

    /**
     * For auto-follow dramas only, it hides the guide again when the page resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (videoInfo?.shortDramaInfo?.shouldAutoFollowDrama() != true) {
            return
        }
        controllerView.postGuideVisibility(false)
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.logDebug(LOG_TAG) { "onResume ID=${playInfo.articleId},position=$absoluteAdapterPosition" }
        }
    }

    /**
     * Records why the card was left only when no reason is pending yet, so a click name stored by
     * onAction is kept.
     */
    override fun onDisable(position: Int, enable: Toggleable) {
        super<ToggleListener>.onDisable(position, enable)
        if (viewModel?.pendingId.isNullOrEmpty()) {
            // An automatic advance reports as "autoGo" and anything else, such as a user swipe, as "slideGo".
            viewModel?.setPendingId(if (recommendView?.isAutoGoTriggered() == true) "autoGo" else "slideGo")
        }
    }

    /**
     * Refreshes the fragment's views and panel for this card, then shows the unlock view and hides
     * the top views if the episode is locked.
     */
    override fun onEnable(position: Int, enable: Toggleable) {
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.logDebugMsg(
                LOG_TAG,
                "current shou item is $bindingAdapterPosition, 第${playInfo.episode.index}集"
            )
        }
        val f = detailFragment
        f?.updateViewsForHolder(this)
        f?.updateDramaPanel(playInfo.shortDramaInfo)
        if (updateErrorStatusAndCheck()) {
            detailFragment?.hideTopViews()
        }
    }

    /**
     * Start episode for the unlock view: the view model's first locked episode, else the unlocked
     * index plus one. Example: unlocked index 10 with no view model gives 11. Returns whether the
     * unlock view was requested.
     */
    private fun updateErrorStatusAndCheck(): Boolean {
        if (shouldShowUnlock()) {
            onPageChanged(
                viewModel?.findFirstLockedEpisodeIndex()
                    ?: (playInfo.shortDramaInfo.getUnlockedIndex() + 1),
                playInfo.shortDramaInfo.getMaxEpisodeIndex(),
                playInfo.shortDramaInfo.coverImageUrl,
                false
            )
            return true
        }
        detailFragment?.hideUnlock()
        return false
    }

    override fun play(canExitFull: Boolean) {
        PlaybackRateSource.getInstance().onSwitch(playInfo.playSession)
        // A free episode (swiped back to from a locked one) takes the mask the locked one left away
        // before it asks; onEnable, which does the same, comes only once the swipe has settled.
        if (!shouldShowUnlock()) detailFragment?.hideUnlock()

        // A null feed fragment counts as enabled. Only when playback is allowed are continuous
        // play and the advance-play start time marked.
        val can = if (getFeedFragment()?.isEnabled2() == false) {
            false
        } else if (recommendView?.isVisible == true) {
            // 推荐卡片控制
            false
        } else {
            maybeMarkPlayState()
            true
        }

        if (can) {
            super.play(canExitFull)
            updateErrorStatus(false)
            controllerView.showPlotTip(playInfo.shortDramaInfo)
            controllerView.checkShowFictionalPlot()
            // Clearing this lets the next onProgressUpdate past the delay record the play history
            // once.
            isFirstPlay = false
        } else {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "try play item $bindingAdapterPosition, but need unlock.")
        }

        // Runs whether or not playback was allowed, so the fragment always learns which card is
        // current.
        detailFragment?.onHolderBound(this)
        // The follow-guide timer starts only when the guide cooldown is over and the drama is not
        // yet followed.
        if (checkTimeAndFollowStatus()) {
            ShortDramaLogger.logDebug(LOG_TAG) { "play执行追剧引导动画开启计时器" }
            GuidanceHelper.startFollowTipsTimer(::tryShowFollowDramaAnim)
        }
    }

    private fun maybeMarkPlayState() {
        markContinuousPlay()
        markAdvancePlayStart()
        viewModel?.dramaInfo?.getUnlockedIndex()
    }

    /**
     * Same gate as play(): a null fragment allows resume. The fragment is notified and the
     * follow-tips timer is resumed even when resume is refused.
     */
    override fun resume(canExitFull: Boolean) {
        if (getFeedFragment()?.isEnabled2() != false) {
            super.resume(canExitFull)
        } else {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "try resume item $bindingAdapterPosition, but need unlock.")
        }
        detailFragment?.onHolderBound(this)
        GuidanceHelper.resumeFollowTipsTimer()
    }

    /**
     * While the user drags the seek bar the guide is shown, and the drag is reported.
     */
    override fun onTrackingStarted(seekBar: TimeSeekBar?, pos: Long) {
        super.onTrackingStarted(seekBar, pos)
        controllerView.postGuideVisibility(true)
        reporter.report("play_scheduler")
    }

    /**
     * Hides the guide after a drag and, unless clear-screen mode is on, leaves the clean-screen
     * state.
     */
    override fun onTrackingStopped(seekBar: TimeSeekBar?, pos: Long, force: Boolean) {
        super.onTrackingStopped(seekBar, pos, force)
        ShortDramaLogger.logDebugMsg(LOG_TAG, "position---》$pos")
        controllerView.postGuideVisibility(false)
        if (!CommonConfigManager.isClearScreenEnabled()) {
            controllerView.exitCleanScreen()
        }
    }

    fun replay() {
        ShortDramaLogger.logDebugMsg(LOG_TAG, "IN override replay. isShowAds false. do replay")
        getController()?.replay()
    }

    /**
     * Shows the follow guide only when the cooldown is over, the drama is unfollowed, the tips
     * timer has finished, and epPanelShowData is explicitly false; a null value also blocks it.
     */
    fun tryShowFollowDramaAnim() {
        val isFinishedTimer = GuidanceHelper.followTipsFinished
        ShortDramaLogger.logDebug(LOG_TAG) { "finishedTimer ：$isFinishedTimer"}
        val isManuallyCleanedScreen = PresenterProvider.get(itemContext)?.viewModel?.epPanelShowData?.value
        if (isManuallyCleanedScreen != null) {
            ShortDramaLogger.logDebug(LOG_TAG) { "isManuallyCleanedScreen ：${isManuallyCleanedScreen}"}
        }
        val canShowFollowTips = checkTimeAndFollowStatus() && isFinishedTimer && isManuallyCleanedScreen == false
        ShortDramaLogger.logInfoMsg(LOG_TAG, "canShowFollowTips:$canShowFollowTips")
        if (canShowFollowTips) {
            controllerView.startFollowGuide()
        }
    }

    /**
     * True only when the guide cooldown has passed at the current time and the drama is not
     * followed.
     */
    private fun checkTimeAndFollowStatus(): Boolean {
        val time = GuidanceHelper.isGuideCooldownOver(System.currentTimeMillis())
        ShortDramaLogger.logDebug(LOG_TAG) { "checkTimePass ：$time"}
        val isFollow = playInfo.shortDramaInfo.isFollowStatus
        ShortDramaLogger.logDebug(LOG_TAG) { "isFollowed ：$isFollow"}
        return time && !isFollow
    }

    /**
     * Only the card the controller is currently playing may change the error state. With show
     * false it just hides an existing card. With show true it creates the card if needed, binds
     * the drama and fetches recommendations.
     */
    private fun updateErrorStatus(show: Boolean) {
        ShortDramaLogger.logInfoMsg(LOG_TAG, "updateErrorStatus--$show")
        if (getController()?.isCurrentPlayable(currentEntity) != true) {
            return
        }
        recommendView?.apply {
            isVisible = show
        }
        if (!show) {
            return
        }
        if (recommendView == null) {
            // A list view is used when recommendation is enabled and the view model reports
            // non-feed mode; every other case, including a null view model, gets the single view.
            recommendView = if (RecommendConfigManager.isRecommendEnabled()) {
                if (viewModel?.isFeedMode()?.not() == true) {
                    PlayRecommendListView(itemContext.context)
                } else {
                    PlayRecommendSingleView(itemContext.context)
                }
            } else {
                PlayRecommendSingleView(itemContext.context)
            }
            recommendView?.callback = this
            itemView.findViewById<ViewGroup>(R.id.playerContainer).addView(recommendView)
        }
        // Clears the pending reason so the next onDisable records autoGo or slideGo again.
        viewModel?.setPendingId(null)
        recommendView?.setErrorType(AbsPlayRecommendView.ErrorViewType.PLAY_ERROR)
        // Built once and reused; each fetch passes a small wrapper that binds only while it is current.
        // onDetachedFromWindow sets it to null, which drops late episode results after detach.
        if (recommendCallback == null) {
            recommendCallback = { recommends ->
                recommends?.let { recommendView?.bindRecommendDramas(it) }
            }
        }
        currentEntity?.shortDramaInfo?.let { shortDramaInfo ->
            recommendView?.bindDrama(shortDramaInfo)
            (itemContext.fragment as? DramaEpisodeListener)?.let {
                // The wrapper holds the callback that was current when the fetch began; the
                // identity check drops results once onDetachedFromWindow has cleared the field.
                val callback = recommendCallback
                it.fetchEpisodes(shortDramaInfo, layoutPosition, "5002") { recommends ->
                    if (callback != null && recommendCallback === callback) callback(recommends)
                }
            }
        }
    }

    /**
     * Ignores further errors while the recommend card is already showing, so the fetch is not
     * repeated.
     */
    override fun onPlayerError() {
        if (recommendView?.isVisible == true) {
            return
        }
        updateErrorStatus(true)
    }

    /**
     * Called at the start of onBindView, before the base bind. It traces the session, source,
     * drama id, episode id, play index and URL, then adds extras.
     */
    private fun reportPlayStart() {
        playInfo.shortDramaInfo.apply {
            PlaybackRateSource.getInstance().traceVideoPlay(
                playInfo.playSession, source, id, playInfo.getRealEpisode().id,
                playIndex, playInfo.getRealEpisode().playUrl, IPlayTracer.TraceSceneType.INNER
            )
            PlaybackRateSource.getInstance().putExtras(
                playInfo.playSession, mutableMapOf<String, String>().apply {
                    put("openFrom", getOpenFrom())
                    // deepUrl is added only when the page has one.
                    getDeepUrl()?.let { put("deepUrl", it) }
                    put("videoSize", playInfo.getRealEpisode().videoSize.toString())
                    // Written as width*height, e.g. 720 and 1280 give "720*1280".
                    put(
                        "videoResolution",
                        playInfo.getRealEpisode().videoWidth.toString() + "*" + playInfo.getRealEpisode().videoHeight
                    )
                }
            )
        }
    }

    override fun getPlayerView(): SmallVideoFeedsPlayerView {
        return videoPlayerView
    }

    override fun getPlayerViewListener(): ShortDramaDetailPlayerViewListener {
        return playerListener
    }

    /**
     * Without a network connection it shows a toast and stops. Otherwise, once privacy consent is
     * granted, it likes the episode. A double tap on an episode that is already liked does
     * nothing, so it never unlikes.
     */
    override fun onDoubleClick(view: View) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(
                ContextListenerHub.getInstance().context,
                R.string.common_video_error_fullscreen,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            .requestPrivacyConsent(itemContext.activity) {
                if (it) {
                    if (playInfo.episode.isLike) {
                        return@requestPrivacyConsent
                    }
                    controllerView.setLikeColorWhite()
                    controllerView.onLikeStateChanged(playInfo.shortDramaInfo, playInfo.getRealEpisode())
                }
            }
    }

    private fun isFastPlay(): Boolean {
        return playInfo.shortDramaInfo.fastPlay
    }

    /**
     * Fast-play dramas keep the overlay hidden; other dramas get it back.
     */
    private fun showCoverView() {
        if (!isFastPlay()) {
            controllerView.visibility = View.VISIBLE
        }
    }

    /**
     * Hands the click to the page's action handler only when that handler is a
     * ShortDramaActionListener.
     */
    private fun performFullScreenClick() {
        val np = PageSourceReporter.getActionHandler(itemContext) as? ShortDramaActionListener
        np?.onPlayerEvent(getPlayerView(), playInfo, bindingAdapterPosition)
    }

    /**
     * Blocks follow tips until hidePanelBar lifts the block. Any open dialog is replaced by a new
     * one sized to the player width, and the rate is set to FAST_SPEED on the current source.
     */
    private fun startFastForward() {
        GuidanceHelper.followTipsBlocked = true
        if (fastForwardDialog != null && fastForwardDialog!!.isShowing) {
            fastForwardDialog!!.dismiss()
        }
        fastForwardDialog = FastForwardDialog(itemContext.context, getPlayerView().width)
        fastForwardDialog!!.setDialogView(true)
        fastForwardDialog?.setTipSpeed(2)
        if (fastForwardDialog != null && !fastForwardDialog!!.isShowing) {
            // Vibration, the report and the speed change happen only when the new dialog is not
            // already showing.
            VibrationHelper.vibrate(100L)
            fastForwardDialog?.show()
            reportFastHold()
            if (getPlayerView().player != null) {
                getPlayerView().player?.setRate(
                    getPlayerView().player?.getSourceUrl(),
                    FAST_SPEED
                )
            }
        }
    }

    /**
     * Shows the missing-episode toast once per bind near the end of the last available episode. It
     * requires a next drama, and it is skipped in the recommend list mode, which has its own card.
     */
    private fun maybeShowLastEpisodeToast(position: Long, total: Long) {
        if (lastEpisodeToastShown) return
        val vm = viewModel ?: return
        if (vm.nextDrama == null) return
        // Continues only for short clips or inside the final window. Example: total 60000 and
        // position 58000 leave 2000 ms, so it continues; position 50000 leaves 10000 ms, so it
        // returns. A 2500 ms clip continues at any position.
        if (total > LAST_EPISODE_TOAST_THRESHOLD_MS && total - position > LAST_EPISODE_TOAST_THRESHOLD_MS) return
        // The last playable episode's index must equal the view model's play index; a missing
        // episode gives 0.
        val lastIndex = vm.dramaInfo?.findLastEfficientEpisode()?.index ?: 0
        if (lastIndex != vm.playIndex) return
        if (RecommendConfigManager.isRecommendEnabled() && !vm.isFeedMode()) return
        // Set before the toast so later progress ticks return at the first check.
        lastEpisodeToastShown = true
        val hint = vm.getMissingEpisodeTip(
            itemContext.context,
            playInfo.shortDramaInfo,
            playInfo.episode
        )
        ToastEx.makeText(ContextListenerHub.getInstance().context, hint, Toast.LENGTH_SHORT).show()
        (itemContext.fragment as? DramaEpisodeListener)?.onLoadMore()

        val moduleParams = ModuleParams(
            moduleName = "toast",
            moduleTitle = hint
        )
        val widgetParams = createDramaWidget(
            playInfo.shortDramaInfo,
            playInfo.episode,
            layoutPosition,
            PageSourceReporter.getPageSource(itemContext)
        )
        StatReporter2.reportPopShow(getPageParams(itemContext), moduleParams, widgetParams)
    }

    /**
     * Acts only when scrolling settles on this holder's own position.
     */
    override fun onScrollStateChanged(position: Int, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && position == layoutPosition) {
            ShortDramaLogger.logDebug(LOG_TAG) { "onScrollStateChanged--$position" }
            currentEntity?.let { e ->
                e.shortDramaInfo?.let { sh ->
                    e.episode?.let { ep ->
                        val noMore = sh.isRecommend && sh.isFirstEfficientEpisode(ep)
                        // Entering the first playable episode of a recommended drama, at any
                        // position after the first, tells the fragment that the next drama was
                        // reached.
                        if (noMore && layoutPosition > 0) {
                            (itemContext.fragment as? DramaEpisodeListener)?.onEnterNextDrama(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no player is attached. With showTip it replaces the dialog with a
     * formatted speed tip and schedules its dismissal after DIALOG_DISMISS_DELAY_MS.
     */
    fun setPlaySpeed(speed: Float, showTip: Boolean) {
        if (getPlayerView().player != null) {
            getPlayerView().player?.setRate(getPlayerView().player?.getSourceUrl(), speed)
            if (showTip) {
                fastForwardDialog?.apply {
                    if (isShowing) dismiss()
                }
                fastForwardDialog = FastForwardDialog(itemContext.context, getPlayerView().width)
                fastForwardDialog!!.setDialogView(
                    true,
                    StringResHelper.getFormattedString(R.string.drama_speed_play_amount, speed)
                )
                // Removes an earlier timer so that it cannot close this new tip early.
                mainHandler.removeCallbacks(hideDialogRunnable)
                fastForwardDialog?.show()
                mainHandler.postDelayed(hideDialogRunnable, DIALOG_DISMISS_DELAY_MS)
            }
        }
    }

    private fun getFeedFragment(): StateListener? {
        return itemContext.fragment as? StateListener
    }

    private fun hideControllerAnim() {
        controllerView.visibility = View.GONE
    }

    private fun reportFastHold() {
        reporter.report("fastHold")
    }

    fun resetFullScreen() {
        controllerView.resetAutoGo()
    }

    fun hideFullScreen() {
        controllerView.hideFeedControls()
    }

    fun exitCleanScreen() {
        controllerView.exitCleanScreen()
    }

    /**
     * Receives the player callbacks for this card; lastStartTime lets onRelease measure how long
     * playback ran since the latest onStart.
     */
    inner class ShortDramaDetailPlayerViewListener : PlaybackListener() {
        private var lastStartTime: Long = 0

        override fun onStart() {
            super.onStart()
            ShortDramaLogger.logInfoMsg(
                LOG_TAG,
                "onStartPlay: ${playInfo.episode.episodeBaseInfoString()}"
            )
            lastStartTime = System.currentTimeMillis()
            // Allows one play-history record in onProgressUpdate after this start.
            isFirstPlay = false
            // After 100 ms, a pending playReady flag on the fragment is consumed once and auto
            // play is restarted; onStopped drops this task if it has not run yet.
            mainHandler.postDelayed({
                if (detailFragment?.playReady == true) {
                    detailFragment?.playReady = false
                    detailFragment?.restartAutoPlay()
                }
            }, 100L)
            controllerView.updateEpisodeIndex(playInfo)
            (itemContext.fragment as? DramaEpisodeListener)?.onExit()
            detailFragment?.onEpisodeStartPlay(playInfo.episode, playInfo.shortDramaInfo)
            detailFragment?.onDramaStartPlay(playInfo.shortDramaInfo)

            // The long-press guide is marked shown before it appears, so it is shown at most once.
            // The tip follows either after the guide is dismissed or right away.
            if (ShortDramaRemindSp.shouldShowLongPressGuide()) {
                ShortDramaRemindSp.markLongPressGuideShown()
                controllerView.showLongPressGuide()
                mainHandler.postDelayed({
                    controllerView.dismissLongPressGuide {
                        ShortDramaLogger.logDebug(LOG_TAG) { "onStartPlay longPressGuide dismiss try show tip" }
                        controllerView.tryShowTip()
                    }
                }, SHOW_TOAST_DELAY_MS)
            } else {
                ShortDramaLogger.logDebug(LOG_TAG) { "onStartPlay not show longPressGuide try show tip" }
                controllerView.tryShowTip()
            }

            playUrl = playInfo.playUrl
            // A PlaySpeedType on the bus wins; anything else falls back to the configured default.
            // The speed is applied without a tip.
            val speedData = LiveDataBus.get().with("change_play_speed").value
            val speedType = speedData as? PlaySpeedType
            val playSpeedType = speedType ?: PlaySpeedMapper.toPlaySpeedType(
                ShortDramaConfigManager.getDefaultPlaySpeed()
            )
            setPlaySpeed(playSpeedType.speed, false)
        }

        override fun showError(what: Int, msg: String?, extra: Any?) {
            super.showError(what, msg, extra)
            ShortDramaLogger.logErrorMsg(LOG_TAG, "onError:playUrl=${playUrl}")
            // Reloads only when the URL captured at start differs from the current one and the
            // page is visible; either way the welfare timer stops.
            if (playUrl != playInfo.playUrl &&
                detailFragment?.isPageVisible() == true
            ) {
                detailFragment?.reloadEpisode()
            }
            ShortDramaWelfareManager.getInstance().onPlayStop()
        }

        /**
         * Refreshes the fragment's audio animation when playback enters the playing state.
         */
        override fun onPlayingState() {
            super.onPlayingState()
            detailFragment?.updateAudioAnimation()
        }

        override fun onPaused() {
            super.onPaused()
            controllerView.onStopPlay()
            ShortDramaLogger.logInfoMsg(LOG_TAG, "onPaused:${playInfo.episode.episodeBaseInfoString()}")
            // A negative delay disables recording. Otherwise an unlocked episode paused at or past
            // the delay, and not stopped in the background, saves history. Example: with a delay
            // of 5000, a pause at 7000 is saved and a pause at 3000 is not.
            if (CommonConfigManager.getSecondDelayMs() >= 0) {
                val currentPosition = getController()?.getPlayer()?.getCurrentPosition() ?: 0L
                if (playInfo.episode.unlock && currentPosition >= CommonConfigManager.getSecondDelayMs()
                    && !AudioDramaManager.backgroundStopped) {
                    playInfo.shortDramaInfo.currentEpisode = playInfo.episode
                    ShortDramaLogger.logDebug(LOG_TAG) { "onPaused updatePlayHistory:${playInfo.shortDramaInfo.title}:${playInfo.shortDramaInfo.currentEpisode.index}:${getController()?.getPlayer()?.getCurrentPosition()}" }
                    PresenterProvider.get(itemContext)
                        ?.updateUnlockState(playInfo.shortDramaInfo, getController()?.getPlayer()?.getCurrentPosition() ?: 0L)
                }
            }
            showCoverView()
            fastForwardDialog?.dismiss()
            ShortDramaWelfareManager.getInstance().onPlayStop()
            detailFragment?.updateAudioAnimation()
            GuidanceHelper.pauseFollowTipsTimer()
            GuidanceHelper.pauseDrawUpGuideTimer()
        }

        /**
         * The first rendered frame ends the advance-play measurement started in play().
         */
        override fun onFirstFrame() {
            super.onFirstFrame()
            controllerView.onRenderStart()
            markAdvancePlayEnd()
        }

        /**
         * On completion the cover comes back, the dialog closes, the welfare timer stops, and a
         * material-type drama opens its detail page.
         */
        override fun onComplete() {
            super.onComplete()
            showCoverView()
            fastForwardDialog?.dismiss()
            ShortDramaWelfareManager.getInstance().onPlayStop()
            reportDetailMaterial()
        }

        /**
         * Records a push receive only when the delay is non-negative and at least that long has
         * passed since the latest onStart. Example: with a delay of 3000, a release 4000 ms after
         * start records it.
         */
        override fun onRelease() {
            super.onRelease()
            val delay = CommonConfigManager.getSecondDelayMs()
            val now = System.currentTimeMillis()
            if (delay >= 0 && now - lastStartTime >= delay) {
                ShortDramaPushRecorder.recordReceive(
                    playInfo.shortDramaInfo.id,
                    playInfo.shortDramaInfo.source
                )
            }
        }

        /**
         * Besides restoring the cover and dismissing the dialog and guide, this clears every
         * queued main-handler task, including hideDialogRunnable and the delayed tasks from
         * onStart.
         */
        override fun onStopped() {
            super.onStopped()
            controllerView.onStopPlay()
            showCoverView()
            fastForwardDialog?.dismiss()
            controllerView.dismissGuide()
            mainHandler.removeCallbacksAndMessages(null)
            ShortDramaWelfareManager.getInstance().onPlayStop()
            detailFragment?.updateAudioAnimation()
        }

        /**
         * Only material-type dramas open the detail page; other dramas and a missing entity do
         * nothing.
         */
        private fun reportDetailMaterial() {
            currentEntity?.let { e ->
                val shortDramaInfo = e.shortDramaInfo ?: return
                if (shortDramaInfo.isMaterialType()) {
                    ShortDramaManager.openDetail(
                        GoDetailParams(drama = shortDramaInfo, sModuleParams = getModuleParams(itemContext))
                    )
                }
            }
        }

        /**
         * The range check means the delay is non-negative and no more than the position. Example:
         * with a delay of 5000, a tick at 4900 skips and a tick at 5100 records. Setting
         * isFirstPlay blocks further records until the next start.
         */
        override fun onProgressUpdate(position: Long, total: Long) {
            super.onProgressUpdate(position, total)
            if (playInfo.episode.unlock && CommonConfigManager.getSecondDelayMs() in 0..position
                && !isFastPlay() && !AudioDramaManager.backgroundStopped && !isFirstPlay
            ) {
                isFirstPlay = true
                playInfo.shortDramaInfo.currentEpisode = playInfo.episode
                ShortDramaLogger.logDebug(LOG_TAG) { "onProgressUpdate updatePlayHistory:${playInfo.shortDramaInfo.title}:${playInfo.shortDramaInfo.currentEpisode.index}:${getController()?.getPlayer()?.getCurrentPosition()}" }
                PresenterProvider.get(itemContext)
                    ?.updateUnlockState(playInfo.shortDramaInfo, position)
                ShortDramaNotificationManager.setShortDrama(playInfo.shortDramaInfo, layoutPosition)
                // The follow-tab toast appears once outside the push test environment, and the
                // flag is stored right after it.
                if (!AppSpStore.isPushTestEnv() && !AppSpStore.isFollowTabToastShown()) {
                    ToastEx.makeText(ContextListenerHub.getInstance().context, R.string.have_discussed_follow_drama, Toast.LENGTH_SHORT).show()
                    AppSpStore.markFollowTabToastShown()
                }
            }
            // These run on every tick, whether or not history was recorded.
            this@ShortDramaDetailViewHolder.maybeShowLastEpisodeToast(position, total)
            controllerView.onProgressUpdate(position, total)
            ShortDramaWelfareManager.getInstance().onPlayStart()
        }
    }

    /**
     * Only resets the like icon colour.
     */
    fun resetControllerTimer() {
        controllerView.resetLikeColor()
    }

    /**
     * Does nothing unless the player is attached to this card's view. Otherwise it hides the
     * overlay, speeds up and dismisses the guide; endLongClick reverses these.
     */
    override fun startLongClick() {
        if (!PlayerViewHelper.isAttached(getPlayerView().player)) {
            return
        }
        hideControllerAnim()
        startFastForward()
        controllerView.dismissGuide()
    }

    override fun isEnabled() = true

    override fun getVerticalPlayerView(): VerticalFeedsPlayerView {
        return getPlayerView()
    }

    /**
     * Forwards the chosen episode position to the presenter.
     */
    override fun onPositionSelected(position: Int) {
        PresenterProvider.get(itemContext)?.jumpToEpisode(position)
    }

    /**
     * Only a forced pause requests the inner-flow pause ad, passing page and module params merged
     * into one map with a fixed ad id.
     */
    override fun pause(force: Boolean) {
        super.pause(force)
        if (force) {
            DramaInterstitialAdManager.showInnerFlowPauseAd(
                itemContext.activity,
                mutableMapOf<String, String>().apply {
                    putAll(PageParamsUtils.pageParamsToMap(getPageParams(itemContext)))
                    putAll(ModuleParamsMapper.toModuleParamMap(getModuleParams(itemContext)))
                    put("adId", "1882552")
                },
                itemContext.fragment as? DramaInterstitialAdManager.AdStateListener
            )
        }
    }

    /**
     * Back is consumed while the recommend card is visible.
     */
    override fun consumeBack(): Boolean {
        return recommendView?.isVisible == true
    }

    /**
     * Storing the click name first means the onDisable that follows keeps this reason instead of
     * autoGo or slideGo.
     */
    override fun onAction(clickName: String, drama: ShortDramaInfo) {
        viewModel?.setPendingId(clickName)
        (itemContext.fragment as? DramaEpisodeListener)?.onDramaAction(clickName, drama)
    }

    /**
     * Prefers the view model's drama info and play index (default 1). The cover colour cache entry
     * for the drama (default 0) is passed as the record index.
     */
    fun onSlideClick() {
        ShortDramaLogger.logDebug(LOG_TAG) { "onSlideClick open dramaIntroActivity" }
        reporter.report("innerFlowDetails")
        val info = viewModel?.dramaInfo ?: playInfo.shortDramaInfo
        val episodeIndex = viewModel?.playIndex ?: 1
        val recordIndex = ShortDramaStore.getCoverColorCache(playInfo.shortDramaInfo.dramaUuid) ?: 0
        ShortDramaManager.openIntroduction(
            GoDramaIntroductionParams(
                info,
                episodeIndex,
                "key_drama_info_activity_caller_detail",
                recordIndex,
                true
            )
        )
    }

    /**
     * Resets the history flag and the last-episode toast flag for the new entity, then configures
     * the overlay and player view.
     */
    override fun onBindView(videoInfo: UnifiedShortDramaDetailEntity, position: Int) {
        reportPlayStart()
        super.onBindView(videoInfo, position)
        currentEntity = videoInfo
        isFirstPlay = true
        lastEpisodeToastShown = false

        // Fast-play dramas hide the overlay. Otherwise it is shown and bound only when the drama
        // has episodes (totalSize above 0).
        if (isFastPlay()) {
            controllerView.visibility = View.GONE
        } else {
            if (videoInfo.shortDramaInfo.totalSize > 0) {
                controllerView.visibility = View.VISIBLE
                controllerView.bindData(videoInfo, position, itemContext)
                showOrHidePanelBarByDpSelectView(detailFragment?.autoPlayPaused == true)
            } else {
                controllerView.visibility = View.GONE
            }
        }

        // Uses the overlay's bottom hot spot, so it runs after the overlay has been bound.
        gestureView.setBottomHotSpot(controllerView.bottomHotSpot)
        reporter.applyDramaEntity(position, videoInfo)
        detailFragment?.setPageCallback(this)
        getPlayerView().apply {
            playable = videoInfo
            if (ShortDramaConfigManager.isPlayShowCoverEnabled()) {
                val imageUrl = videoInfo.getCanPreloadImageUrl()
                setVideoCover(imageUrl)
            }
            setContentConfig(videoInfo.shortDramaInfo.isMaterialAndHorizontalPlayType(), false)
            resetState()
            setNeedShowFullScreenBtn(false)
            setProgressBarMargin(getPx(4))
            playerViewErrorCallback = this@ShortDramaDetailViewHolder
        }
        // If the controller is already playing this entity but the shared player sits on another
        // view, it is moved onto this card.
        if (getController()?.isCurrentPlayable(videoInfo) == true) {
            if (PlayerStore.player?.getPlayerView() != getPlayerView()) {
                attachPlayerInfo(getPlayerView().collectPlayInfo())
            }
        }
        if (DebugConfig.DEBUG) {
            // 打印itemId 和 postion
            if (itemView is ViewGroup) {
                val deg = String.format("itemId=${videoInfo.itemID},\nposition=$position")
                (itemView as ViewGroup).setDebugInfo(deg)
            }
        }
        pendingReset = false

        // Hides a recommend card left over from a previous bind.
        recommendView?.isVisible = false
        lastEpisodeToastShown = false
    }

    /**
     * Clears fastPlay so the overlay stays visible and history can be recorded, swaps the entity
     * into playInfo, rebinds the overlay and restarts playback.
     */
    fun refreshDramaInfo(entity: UnifiedShortDramaDetailEntity) {
        entity.shortDramaInfo.fastPlay = false
        playInfo.shortDramaInfo = entity.shortDramaInfo
        playInfo.episode = entity.episode
        playInfo.realPlayUrl = entity.episode.playUrl
        controllerView.visibility = View.VISIBLE
        controllerView.bindData(playInfo, layoutPosition, itemContext)
        startPlay()
        showOrHidePanelBarByDpSelectView(detailFragment?.autoPlayPaused == true)
    }

    /**
     * A different playable than the shared player's restarts playback. The same playable only
     * moves the player onto this view and resumes it if it is playing.
     */
    fun attachPlayerInfo(playInfo: PlayInfo) {
        getPlayerView().playable = playInfo.playable
        if (PlayerStore.player?.getPlayable() != playInfo.playable) {
            startPlay()
        } else {
            getController()?.attachPlayerView(getPlayerView())
            if (getController()?.isPlaying() == true) {
                resume()
            }
        }
    }

    fun dismissFastForwardDialog() {
        fastForwardDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun getCurrentEntity(): UnifiedShortDramaDetailEntity? {
        return currentEntity
    }

    /**
     * Falls back to an empty name when the page has none.
     */
    fun getOpenFrom(): String {
        return itemContext.pageName ?: ""
    }

    fun getDeepUrl(): String? {
        return itemContext.deepUrl
    }

    fun getDetailControllerView(): ShortDramaDetailControllerView = controllerView

    fun getAdvancePlayEndTime(): Long {
        return advancePlayEndTime
    }

    fun setAdvancePlayEndTime(advancePlayEndTime: Long) {
        this.advancePlayEndTime = advancePlayEndTime
    }

    fun getAdvancePlayStartTime(): Long {
        return advancePlayStartTime
    }

    fun setAdvancePlayStartTime(advancePlayStartTime: Long) {
        this.advancePlayStartTime = advancePlayStartTime
    }

    /**
     * The mute control is shown only while the top card is not showing.
     */
    fun showOrHidePanelBarByDpSelectView(isShowing: Boolean) {
        ShortDramaLogger.logDebug(LOG_TAG) { "showView 顶部卡片是否是正在展示:$isShowing"}
        controllerView.setMuteVisible(!isShowing)
    }

    private fun markAdvancePlayStart() {
        advancePlayStartTime = System.currentTimeMillis()
        ShortDramaLogger.logInfoMsg(LOG_TAG, "advance play start:${advancePlayStartTime}")
    }

    private fun markAdvancePlayEnd() {
        advancePlayEndTime = System.currentTimeMillis()
        ShortDramaLogger.logInfoMsg(LOG_TAG, "advance play end:${advancePlayEndTime} cost:${advancePlayEndTime - advancePlayStartTime}")
    }

    /**
     * Runs when a long press ends: it closes the dialog, restores the stored or default speed,
     * lifts the follow-tips block, shows the slide guide if not yet shown, and tries the follow
     * guide.
     */
    private fun hidePanelBar() {
        // dismiss fast forward dialog
        if (fastForwardDialog != null) {
            fastForwardDialog?.dismiss()
        }
        // recover play speed
        if (getPlayerView().player != null) {
            var playSpeedType: PlaySpeedType? = null
            val speedData = LiveDataBus.get().with("change_play_speed").value
            if (speedData is PlaySpeedType) {
                playSpeedType = speedData
            }
            if (playSpeedType == null) {
                playSpeedType = PlaySpeedMapper.toPlaySpeedType(
                    ShortDramaConfigManager.getDefaultPlaySpeed()
                )
            }
            if (getPlayerView().player != null) {
                getPlayerView().player?.setRate(
                    getPlayerView().player?.getSourceUrl(),
                    playSpeedType.speed
                )
            }
        }
        GuidanceHelper.followTipsBlocked = false
        if (!AppSpStore.isSlideGuideTipShownVertical()) {
            val inflater = LayoutInflater.from(itemContext.context)
            GuidanceHelper.showGuide(inflater, this@ShortDramaDetailViewHolder)
        }
        tryShowFollowDramaAnim()
    }

    /**
     * Records this episode for continuous play only when the feature is on and any existing record
     * is for the same drama. Share must be enabled on the detail fragment; a null fragment or
     * value returns. The episode must also be unlocked.
     */
    private fun markContinuousPlay() {
        if (!ShortDramaConfigManager.isContinuousPlayV2Enabled()) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "markContinuousPlay has turn off")
            return
        }
        val continuousPlayInfo = ShortDramaStore.continuousPlayInfo
        val playingDrama = continuousPlayInfo?.drama
        if (playingDrama != null) {
            val currentUuid = playingDrama.dramaUuid
            val nextUuid = viewModel?.dramaInfo?.dramaUuid
            if (nextUuid == null || currentUuid != nextUuid) {
                ShortDramaLogger.logInfoMsg(LOG_TAG, "markContinuousPlay not same drama return")
                return
            }
        }

        if (detailFragment?.isShareEnabled?.let { !it } != false) {
            ShortDramaLogger.logInfoMsg(LOG_TAG, "markContinuousPlay turn, because not first drama")
            return
        }
        ShortDramaLogger.logInfoMsg(LOG_TAG, "markContinuousPlay current video = " + playInfo.episode.index)
        if (shouldShowUnlock()) {
            return
        }
        // The record is written only when the view model's drama contains an episode with the
        // current episode's id; the fragment hash is stored with it.
        val currentDrama = viewModel?.dramaInfo
        val nextEpisode = viewModel?.dramaInfo
            ?.getEpisodeById(playInfo.episode.id)
        if (currentDrama != null && nextEpisode != null) {
            ShortDramaStore.continuousPlayInfo = (
                ContinuousPlayInfo(
                    currentDrama,
                    nextEpisode,
                    detailFragment?.hashCode()
                )
            )
        }
    }

    fun getMainHandler(): Handler {
        return mainHandler
    }

    /** The like icon turns to the like colour as a double-tap like lands. */
    fun playLikeAnimation() = controllerView.playLikeAnimation()

    /** A like or unlike landed: the icon and count show the episode's stored state. */
    fun onLikeChanged() = controllerView.resetLikeColor()

    /** A like or unlike request failed: the icon shows the episode's stored state again. */
    fun onLikeFailed() = controllerView.resetLikeColor()

    /**
     * Resets the like icon colour after a failed unlike.
     */
    fun onUnlikeFailed() = controllerView.resetLikeColor()

    /**
     * Ends the long press: the cover comes back, then hidePanelBar restores the speed and guides.
     */
    override fun endLongClick() {
        showCoverView()
        hidePanelBar()
    }
}
