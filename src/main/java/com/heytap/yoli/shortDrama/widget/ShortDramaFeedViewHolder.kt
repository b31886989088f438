/*
 * Binds one short-drama feed entity to a SmallVideoFeedsPlayerView and to a controller view laid
 * over it, then reacts to playback, gesture and lifecycle callbacks for that item. onBindView
 * resets the state kept for each item and sets the playable. If the shared PlayerStore player
 * already plays this entity, rebindPlayInfo reattaches it. The inner
 * ShortDramaFeedPlayerViewListener gets player events: start applies the current play speed,
 * progress drives one-time tips, completion starts an eight-second countdown that opens the detail
 * page, and pause, stop, detach and release cancel that countdown. A long press switches to double
 * speed behind a fast-forward dialog, and ending it restores the chosen speed; that speed is
 * shared through the "change_play_speed" LiveDataBus key.
 */
package com.heytap.yoli.shortDrama.widget

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.common.image.utils.PictureColorUtils
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.view.FastForwardDialog
import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.player.widget.DetailFeedGestureControllerView
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.extendskt.setDebugInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.detailfeed.widget.SmallVideoFeedsPlayerView
import com.heytap.yoli.shortDrama.fragment.ShortDramaFeedFragment
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.heytap.yoli.shortDrama.utils.MuteChangeListener
import com.heytap.yoli.shortDrama.utils.ShortDramaPushRecorder
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.view.DramaPanelPlaySpeedView
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.*
import com.melvalor.drama.ad.DramaInterstitialAdManager
import com.melvalor.drama.preload.ShortDramaStore
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Implements several callback interfaces so the gesture view, controller view, player error path
 * and feed fragment can call straight back into this holder; init registers it for gestures,
 * double clicks and auto-play-next tips.
 */
class ShortDramaFeedViewHolder(root: ViewBindingHolder, adapter: AbsMultiItemTypeAdapter<UnifiedShortDramaFeedEntity, ShortDramaFeedViewHolder>) :
    AbsShortDramaDetailFeedVideoHolder<UnifiedShortDramaFeedEntity>(root, adapter), MuteChangeListener, ShortDramaGesture,
    DetailFeedGestureControllerView.OnDoubleClickListener, DefaultHandler, ToggleListener,
    SmallVideoFeedsPlayerView.ErrorCallback, FeedItemCallback {

    /**
     * One listener instance is returned by getPlayerViewListener, so the same inner object handles
     * every playback event for this holder.
     */
    private var playerViewListener = ShortDramaFeedPlayerViewListener()
    /**
     * Both getPlayerView and getVerticalPlayerView return this view.
     */
    private var playerView: SmallVideoFeedsPlayerView = itemView.findViewById(R.id.detail_feed_player)
    /**
     * Looked up once at construction from the presenter for itemContext; when it is null, the
     * cover colour fetch in onBindView is skipped.
     */
    private var viewModel: ShortDramaDetailViewModel? =
        PresenterFactory.presenterOf(itemContext)?.viewModel
    /**
     * Built in code rather than inflated from the item layout, and added to the content view in
     * init; the play speed view is found inside it.
     */
    val controllerView: AbsShortDramaFeedControllerView = ShortDramaFeedControllerViewV2(itemContext.context)
    private var playSpeedView: DramaPanelPlaySpeedView = controllerView.findViewById(R.id.play_speed_View)
    private var gestureView: DetailFeedGestureControllerView

    /**
     * Replaced by a new instance on each long press or speed change, and the old one is dismissed
     * first if it is showing.
     */
    private var fastForwardDialog: FastForwardDialog? = null
    var currentEntity: UnifiedShortDramaFeedEntity? = null
    /**
     * Cleared on every bind and set once playback passes CONTROLLER_SHOW_PROGRESS_MS, so
     * controllerView.onDetachView runs at most once per bound item.
     */
    private var progressReported = false

    private var listUpdateCallback: ((List<ShortDramaItem>) -> Unit)? = null

    /**
     * Null whenever no countdown is pending; cancelAutoGoTimer nulls it so that the next
     * startAutoGoTimer builds a fresh timer.
     */
    private var autoGoTimer: CountDownTimer? = null

    private val handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance, so applyPlaySpeed can remove a pending dismissal before it posts
     * a new one.
     */
    private val dismissDialogRunnable = Runnable { dismissFastForwardDelayed() }

    private var speedTipShown = false

    /**
     * Ensures the bus observer is added only once per holder, even though onBindView runs again
     * every time the holder is reused.
     */
    private var playSpeedObserved = false

    init {
        // The gesture view lives inside the player view, while the controller view is attached to
        // the holder's content view.
        gestureView = getPlayerView().findViewById(R.id.detail_feed_gesture_view)
        (getContentView() as ViewGroup).addView(controllerView)
        gestureView.enableDoubleClickCallback()
        gestureView.setShortDramaGesture(this)
        gestureView.setOnDoubleClickListener(this)
        controllerView.onAutoPlayNextTipsListener = this
    }

    override fun isAutoPlayAllowed(): Boolean {
        return true
    }

    override fun getVerticalPlayerView(): VerticalFeedsPlayerView {
        return playerView
    }

    /**
     * Dismisses any fast-forward or speed tip dialog when this item is toggled off.
     */
    override fun onDisable(index: Int, enable: Toggleable) {
        fastForwardDialog?.dismiss()
    }

    /**
     * Refreshes the like state and drama info from the last bound entity; does nothing if no
     * entity has been bound yet.
     */
    override fun onEnable(index: Int, enable: Toggleable) {
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.e(TAG) { "current show item is ${bindingAdapterPosition}, 第${playInfo.shortDramaInfo.currentEpisode.index}集" }
        }
        currentEntity?.shortDramaInfo?.currentEpisode?.let {
            controllerView.updateEpisodeLike(it)
        }
        currentEntity?.shortDramaInfo?.let {
            controllerView.updateShortDramaInfo(it)
        }
    }

    override fun onTrackingStarted(bar: TimeSeekBar?, progress: Long) {
        super.onTrackingStarted(bar, progress)
        // Reports a seek-bar drag start as the "play_scheduler" event.
        controllerView.reporter?.reportEvent("play_scheduler")
    }

    override fun onTrackingStopped(bar: TimeSeekBar?, progress: Long, commit: Boolean) {
        super.onTrackingStopped(bar, progress, commit)
        // After a seek, resets the controller; if the clear-screen config is off, it also takes
        // the clean-screen status.
        controllerView.resetViews()
        if (!CommonConfigManager.instance.isClearScreenEnabled) {
            controllerView.takeCleanScreenStatus()
        }
    }

    override fun onBindView(videoInfo: UnifiedShortDramaFeedEntity, position: Int) {
        // Cancels the previous item's countdown and reports its play event before super.onBindView
        // and currentEntity switch to the new entity.
        cancelAutoGoTimer()
        reportPlayEvent()
        super.onBindView(videoInfo, position)
        currentEntity = videoInfo

        progressReported = false
        ShortDramaLogger.e(TAG) { "onBindView ${videoInfo.shortDramaInfo.title} ||| pos:$position" }
        controllerView.bindData(videoInfo, position, itemContext)
        controllerView.reporter?.apply {
            applyDramaEntity(position, videoInfo)
        }
        ShortDramaLogger.e(TAG) { "pageId-->${PresenterFactory.presenterOf(itemContext)?.pageId}" }
        controllerView.setAutoGoNextTextViewMargin(true)
        // The playable is set before the cover and content config, which are derived from the same
        // entity.
        getPlayerView().playable = videoInfo
        if (ShortDramaConfigManager.instance.isPlayShowCoverEnabled()) {
            getPlayerView().setVideoCover(videoInfo.getCanPreloadImageUrl())
        }
        var shortDramaInfo = videoInfo.shortDramaInfo
        val isHorizontalPlayType = shortDramaInfo.isMaterialAndHorizontalPlayType()
        ShortDramaLogger.e(TAG) { "feeds dramaName:${shortDramaInfo.clearTagTitle}, with:${shortDramaInfo.currentMaterial.videoWidth}, height:${shortDramaInfo.currentMaterial.videoHeight}, isHorizontalPlayType:$isHorizontalPlayType" }
        getPlayerView().apply {
            setContentConfig(isHorizontalPlayType, false)
            resetState()
            setNeedShowFullScreenBtn(false)
            playerViewErrorCallback = this@ShortDramaFeedViewHolder
        }
        // Reached when the controller treats this entity as the one playing but the shared player
        // is attached to another view, for example after a new holder was created for the same
        // item; the play info collected from this view is rebound, which either restarts playback
        // or reattaches.
        getController()?.run {
            if (isCurrentPlayable(videoInfo)) {
                if (PlayerStore.player?.getPlayerView() != getPlayerView()) {
                    val playInfo = getPlayerView().collectPlayInfo()
                    rebindPlayInfo(playInfo)
                }
            }
        }
        if (DebugConfig.DEBUG) {
            (this.itemView as? ViewGroup)?.setDebugInfo(
                String.format(
                    "itemId=${
                        videoInfo.itemID
                    },\nposition=$position"
                )
            )
        }

        this.speedTipShown = false
        playSpeedView.visibility = View.VISIBLE
        playSpeedView.currentDramaInfo = videoInfo.shortDramaInfo
        playSpeedView.itemContext = itemContext
        // Seeds the speed from the last value posted on the bus, or, if nothing was posted, from
        // the configured default mapped to a PlaySpeedType.
        val playSpeedType = LiveDataBus.get().with("change_play_speed").value as? PlaySpeedType ?: PlaySpeedMapper.toPlaySpeedType(ShortDramaConfigManager.instance.defaultPlaySpeed)
        playSpeedView.setPlaySpeed(playSpeedType)
        // Each holder adds one observer on the bus key, tied to the item lifecycle owner.
        // Only the holder whose bound position equals the first visible item applies the change,
        // so off-screen holders ignore it.
        if (!playSpeedObserved) {
            playSpeedObserved = true
            LiveDataBus.get().with("change_play_speed").observe(itemContext.lifecycleOwner) {
                val firstVisibleItemPosition = (itemContext.recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                if (it is PlaySpeedType && bindingAdapterPosition == firstVisibleItemPosition) {
                    // A user-driven change passes showDialog true, so the speed tip dialog appears
                    // on the visible item.
                    applyPlaySpeed(it, true)
                    playSpeedView.setPlaySpeed(it)
                }
            }
        }

        // Runs in the view model's scope and caches the tint per dramaUuid, so each drama's cover
        // colour is normally fetched only once; binding several items of one drama before the
        // first put finishes can fetch it more than once.
        viewModel?.viewModelScope?.launch {
            val dramaUuid = videoInfo.shortDramaInfo.dramaUuid
            val hasCoverColor = ShortDramaStore.hasCoverColor(dramaUuid)
            if (!hasCoverColor) {
                val coverImageUrl = videoInfo.shortDramaInfo.coverImageUrl
                val color = PictureColorUtils.fetchColorTint(coverImageUrl, 0.6f, 0.4f)
                ShortDramaStore.putCoverColor(dramaUuid, color)
            }
        }
    }

    /**
     * Checks the network first and shows a toast if it is down; only then asks for privacy
     * consent.
     */
    override fun onDoubleClick(v: View) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastEx.makeText(ConfigProvider.instance.context, R.string.network_currently_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            .requestPrivacyConsent(itemContext.activity) { agreed ->
                if (agreed) {
                    // Likes the current episode only when it is not liked yet, so a double tap
                    // never removes a like.
                    if (!playInfo.shortDramaInfo.currentEpisode.isLike) {
                        controllerView.refreshPanel()
                        controllerView.onLikeEpisode(playInfo.shortDramaInfo, playInfo.shortDramaInfo.currentEpisode)
                    }
                }
            }
    }

    /**
     * Run when a long press ends; resets the rate to the speed selected in playSpeedView, undoing
     * the double speed set in showFastForwardDialog.
     */
    private fun onPlayStart() {
        fastForwardDialog?.dismiss()
        getPlayerView().player?.run {
            setRate(
                getSourceUrl(),
                playSpeedView.currentPlaySpeedType.speed
            )
        }
        // The slide guide shows until AppSpStore records it as shown, and follow tips are
        // unblocked again first.
        if (!AppSpStore.isSlideGuideTipShownVertical()) {
            GuidanceHelper.followTipsBlocked = false
            GuidanceHelper.showGuide(LayoutInflater.from(itemContext.context), this@ShortDramaFeedViewHolder)
        }
    }

    /**
     * Each early return leaves no countdown: material items, auto-jump turned off, a block
     * reported by AutoGoHelper, or an open panel.
     */
    private fun startAutoGoTimer() {
        val currentEntity = currentEntity ?: return
        val shortDramaInfo = currentEntity.shortDramaInfo ?: return
        if (shortDramaInfo.isMaterialType()) return
        if (!PremiumUserConfigManager.isAutoJumpToDetailPlay) return
        if (AutoGoHelper.isAutoGoBlocked(shortDramaInfo)) return
        if (controllerView.isPanelVisible()) return

        // An existing timer is reused and restarted by start(); otherwise the timer runs
        // AUTO_GO_TOTAL_MS (8000 ms) with a tick every 1000 ms.
        autoGoTimer = autoGoTimer ?: object : CountDownTimer(AUTO_GO_TOTAL_MS, COUNTDOWN_INTERVAL_MS) {
            override fun onFinish() {
                ShortDramaLogger.e(TAG) { "onFinish ${shortDramaInfo.title} ${autoGoTimer?.hashCode() ?: 0} " }
                cancelAutoGoTimer()
                // cancelAutoGoTimer has already cleared the countdown display, and the detail page
                // is not opened if a panel was opened meanwhile.
                if (controllerView.isPanelVisible()) return
                val entity = this@ShortDramaFeedViewHolder.currentEntity ?: return
                controllerView.reporter?.reportVideoJump("autoGo3s")
                (controllerView as? ShortDramaFeedControllerViewV2)?.openDetail(entity, this@ShortDramaFeedViewHolder.position.toString())
            }

            override fun onTick(millisUntilFinished: Long) {
                ShortDramaLogger.e(TAG) { "onTick: $millisUntilFinished ${shortDramaInfo.title} ${autoGoTimer?.hashCode() ?: 0} ${controllerView.hashCode()} " }
                // The countdown is shown only in the last AUTO_GO_THRESHOLD_MS; for example 2400
                // ms gives ceil(2.4)=3, 1400 ms gives 2 and 400 ms gives 1, while 5000 ms shows
                // nothing.
                if (millisUntilFinished in 1..AUTO_GO_THRESHOLD_MS && !controllerView.isPanelVisible()) {
                    controllerView.setAllEpisodeViewShowCountDown(ceil(millisUntilFinished.toDouble() / 1000).toInt())
                }
            }
        }
        autoGoTimer?.start()
        AutoGoHelper.startAutoGo(shortDramaInfo)
    }

    private fun showFastForwardDialog() {
        // Blocks follow tips while the dialog is up; onPlayStart unblocks them when the long press
        // ends.
        GuidanceHelper.followTipsBlocked = true
        fastForwardDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        fastForwardDialog = FastForwardDialog(
            itemContext.context, getPlayerView().width
        ).apply {
            setDialogView(true)
        }

        // A long press always plays at PLAY_SPEED_TWO, and the tip says 2. The speed is only set
        // when the dialog was not already showing.
        fastForwardDialog?.setTipSpeed(2)
        // Vibrates for 100 ms, shows the dialog, reports the fastHold event and switches the
        // player to double speed.
        if (fastForwardDialog?.isShowing == false) {
            VibrationHelper.vibrate(100)
            fastForwardDialog?.show()
            reportFastHold()
            getPlayerView().player?.run {
                setRate(
                    getSourceUrl(),
                    PlaySpeedType.PLAY_SPEED_TWO.speed
                )
            }
        }
    }

    private fun reportFastHold() {
        controllerView.reporter?.reportEvent("fastHold")
    }

    /**
     * Posted through dismissDialogRunnable so a speed tip closes LINGERING_DURING_MS after it was
     * shown.
     */
    private fun dismissFastForwardDelayed() {
        fastForwardDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    /**
     * Sends the FEED-scene play trace for the current playInfo: session, source, drama id, real
     * episode id, play index and play URL.
     */
    private fun reportPlayEvent() {
        val current = playInfo
        //播放埋点
        PlaybackRateSource.getInstance().traceVideoPlay(
            current.getPlaySession(),
            current.shortDramaInfo.source,
            current.shortDramaInfo.id,
            current.getRealEpisode().id,
            current.shortDramaInfo.playIndex,
            current.getRealEpisode().playUrl,
            IPlayTracer.TraceSceneType.FEED
        )

        // Extras attached to the same play session; resolution is written as width*height, for
        // example "720*1280".
        val currentPlayReportParams: MutableMap<String, String> = LinkedHashMap()
        currentPlayReportParams["videoSize"] = current.getRealEpisode().videoSize.toString()
        currentPlayReportParams["videoResolution"] =
            "${current.getRealEpisode().videoWidth}*${current.getRealEpisode().videoHeight}"

        PlaybackRateSource.getInstance().putExtras(playInfo.getPlaySession(), currentPlayReportParams)
    }

    override fun play(autoStart: Boolean) {
        // Tells the rate source about the session switch before super.play starts playback.
        PlaybackRateSource.getInstance().onSwitch(playInfo.getPlaySession())
        super.play(autoStart)
        PlayerLogger.logError(TAG, "play videoInfo = ${playInfo.toString()}")
        controllerView.onDramaUpdated(playInfo.shortDramaInfo)
        // After playback starts, updates the controller and notifies the feed fragment that this
        // holder is bound.
        getFeedFragment()?.onHolderBound(this)
    }

    override fun onPlayerStart() {
        startPlay()
    }

    override fun onPlayEnded() {
        cancelAutoGoTimer()
    }

    /**
     * Restores the controller and the chosen playback speed after a long press.
     */
    override fun endLongClick() {
        showControllerView()
        onPlayStart()
    }

    override fun startLongClick() {
        // Ignores the long press unless the player is attached to this holder's view.
        if (!PlayerViewHelper.isAttached(getPlayerView().player)) return
        hideControllerView()
        showFastForwardDialog()
        controllerView.dismissPanel()
    }

    /**
     * Registered as the player view's error callback in onBindView.
     */
    override fun onPlayerError() {
        getPlayerView().showDramaUnavailable()
    }

    override fun onMuteChange(isHeadset: Boolean, muted: Boolean) {
        controllerView.updateVoiceStatus(itemContext, muted)
    }

    override fun resume(autoStart: Boolean) {
        val entity = playInfo as? UnifiedShortDramaFeedEntity
        if (entity != null) {
            // When the entity's content changed, starts a fresh play instead of resuming, then
            // clears the flag so later resumes take the normal path.
            if (entity.contentChanged) {
                PlayerLogger.logError(
                    TAG, "resume content changed ")

                startPlay()
                entity.contentChanged = false
            } else {
                // Normal resume path, also used when playInfo is not a feed entity; afterwards the
                // fragment is notified like in play.
                super.resume(autoStart)
                PlayerLogger.logError(TAG, "resume videoInfo = ${playInfo.toString()}")
                getFeedFragment()?.onHolderBound(this)
            }
        } else {
            super.resume(autoStart)
            PlayerLogger.logError(TAG, "resume videoInfo = ${playInfo.toString()}")
            getFeedFragment()?.onHolderBound(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Only the current item refreshes the voice status on resume.
        if (!isCurrentItem()) return
        ShortDramaLogger.e(TAG) { "onResume ID=${playInfo.articleId},position=${absoluteAdapterPosition}" }
        controllerView.updateVoiceStatus(itemContext)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (!isCurrentItem()) return
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.e(TAG) { "onPause ID=${playInfo.articleId},position=${absoluteAdapterPosition}" }
        }
    }

    inner class ShortDramaFeedPlayerViewListener : PlaybackListener() {
        /**
         * Restores the controller, closes the dialog and panel and removes every pending handler
         * callback, including the dialog dismissal and the panel dismissal.
         */
        override fun onViewDestroyed() {
            super.onViewDestroyed()
            showControllerView()
            fastForwardDialog?.dismiss()

            controllerView.dismissPanel()
            handler.removeCallbacksAndMessages(null)
            ShortDramaWelfareManager.getInstance().onPlayStop()

            cancelAutoGoTimer()
        }

        override fun onStart() {
            super.onStart()
            ShortDramaLogger.i(
                TAG,
                "onStartPlay: ${playInfo.shortDramaInfo.currentEpisode.episodeBaseInfoString()}"
            )
            // Shows the long-press guide only once; the panel opened by resetPlayer is dismissed
            // after CONTROLLER_SHOW_PROGRESS_MS (5000 ms).
            if (ShortDramaRemindSp.shouldShowLongPressGuide()) {
                ShortDramaRemindSp.markLongPressGuideShown()
                controllerView.resetPlayer()
                handler.postDelayed({
                    controllerView.dismissPanel()
                }, CONTROLLER_SHOW_PROGRESS_MS)
            }

           // Each start applies the current speed without a dialog, so a new episode keeps the
           // chosen rate.
           val currentPlaySpeedType = LiveDataBus.get().with("change_play_speed").value as? PlaySpeedType ?: PlaySpeedMapper.toPlaySpeedType(ShortDramaConfigManager.instance.defaultPlaySpeed)
           applyPlaySpeed(currentPlaySpeedType, false)
           playSpeedView.setPlaySpeed(currentPlaySpeedType)
        }

        override fun onRelease() {
            super.onRelease()
            cancelAutoGoTimer()
            ShortDramaWelfareManager.getInstance().onPlayStop()
        }

        override fun onPaused() {
            super.onPaused()
            ShortDramaLogger.i(
                TAG,
                "onPaused:${playInfo.shortDramaInfo.currentEpisode.episodeBaseInfoString()}"
            )

            // Saves progress before the welfare tracking stops and the countdown and guide timer
            // are paused.
            tryUpdateFeedHistoryTime()
            ShortDramaWelfareManager.getInstance().onPlayStop()
            cancelAutoGoTimer()
            GuidanceHelper.pauseDrawUpGuideTimer()
        }

        override fun onComplete() {
            super.onComplete()
            // The auto-go countdown starts only when playback completes.
            startAutoGoTimer()
        }

        override fun onProgressUpdate(playTime: Long, totalDuration: Long) {
            super.onProgressUpdate(playTime, totalDuration)
            controllerView.onProgressUpdate(playTime, totalDuration)
            // Welfare tracking is told that play has started on every progress tick.
            ShortDramaWelfareManager.getInstance().onPlayStart()
            val firstDelayMs = CommonConfigManager.instance.firstDelayMs
            // A negative firstDelayMs turns off the toast; for example with 5000, the one-time
            // follow toast shows on the first tick at or past 5000 ms.
            if (firstDelayMs in 0..playTime) {
                if (!AppSpStore.isFollowTabToastShown()) {
                    ToastEx.makeText(ConfigProvider.instance.context, R.string.drama_follow_toast_tip_5s, Toast.LENGTH_SHORT).show()
                    AppSpStore.markFollowTabToastShown()
                }
            }

            // Runs once per bind, on the first tick after 5000 ms.
            if (playTime > CONTROLLER_SHOW_PROGRESS_MS && (!progressReported)) {
                controllerView.onDetachView()
                progressReported = true
            }

            if (controllerView.isLastEpisode()) {
                // On the last episode, cancels the countdown when under 3000 ms remain; for
                // example a total of 60000 ms and a play time of 57500 ms leave 2500 ms.
                if (totalDuration - playTime < AUTO_GO_THRESHOLD_MS) {
                    cancelAutoGoTimer()
                }
            }
        }

        override fun onStopped() {
            super.onStopped()
            // Stops the controller, stops welfare tracking and cancels the countdown.
            controllerView.stopPlay()
            ShortDramaWelfareManager.getInstance().onPlayStop()
            cancelAutoGoTimer()
        }

        override fun onPlayerDetached() {
            super.onPlayerDetached()
            // Saves the watch position before the controller data is reset.
            tryUpdateFeedHistoryTime()
            controllerView.resetData()
            controllerView.onVideoCompleted()
            showControllerView()
            fastForwardDialog?.dismiss()
            ShortDramaWelfareManager.getInstance().onPlayStop()
            cancelAutoGoTimer()
        }

        /**
         * Updates the unlock state and records the push receive only when firstDelayMs is not
         * negative and the player position has reached it; with no player the position counts as
         * 0.
         */
        private fun tryUpdateFeedHistoryTime() {
            if (CommonConfigManager.instance.firstDelayMs >= 0) {
                if ((getController()?.getPlayer()?.getCurrentPosition() ?: 0L) >= CommonConfigManager.instance.firstDelayMs) {
                    ShortDramaLogger.e(TAG) {
                        "feed player tryUpdateFeedHistoryTime drama:${playInfo.shortDramaInfo.title}:currentPos：${getController()?.getPlayer()?.getCurrentPosition()}"
                    }
                    PresenterFactory.presenterOf(itemContext)
                        ?.updateUnlockState(
                            playInfo.shortDramaInfo,
                            getController()?.getPlayer()?.getCurrentPosition() ?: 0L,
                            true
                        )
                    ShortDramaPushRecorder.recordReceive(
                        playInfo.shortDramaInfo.id,
                        playInfo.shortDramaInfo.source
                    )
                }
            }
        }
    }

    /**
     * Sets the playable; if the shared player plays something else, starts playback from scratch,
     * otherwise attaches this view to the existing controller.
     */
    fun rebindPlayInfo(playInfo: PlayInfo) {
        getPlayerView().playable = playInfo.playable
        val current = PlayerStore.player?.getPlayable()
        if (current != playInfo.playable) {
            startPlay()
        } else {
            getController()?.attachPlayerView(getPlayerView())
            val player = getController()
            // A paused player is resumed; a running one only has this view's businessId synced
            // from its source URL and the controller refreshed.
            if (player != null && player.isPaused()) {
                resume()
            } else {
                val businessId = getController()?.getPlayer()?.getSourceUrl()
                getPlayerView().businessId = businessId
                controllerView.onDramaUpdated(requireVideoInfo().shortDramaInfo)
            }
        }
    }

    override fun getPlayerView(): SmallVideoFeedsPlayerView {
        return playerView
    }

    override fun getPlayerViewListener(): ShortDramaFeedPlayerViewListener {
        return playerViewListener
    }

    /**
     * Returns the clean-screen result only when the clear-screen config is off; otherwise reports
     * the back press as not handled.
     */
    override fun handleBackPressed(): Boolean {
        if (!CommonConfigManager.instance.isClearScreenEnabled) {
            return controllerView.takeCleanScreenStatus()
        }

        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        controllerView.updateVoiceStatus(itemContext)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes controller countdown callbacks, drops the list callback and cancels the auto-go
        // timer so nothing fires on a detached view.
        controllerView.removeCountdownCallbacks()
        listUpdateCallback = null
        cancelAutoGoTimer()
    }

    /**
     * Each time the item becomes visible, builds ad parameters and asks the interstitial manager
     * to show the out-flow pause ad.
     */
    override fun onVisibleChanged(visible: Boolean) {
        super.onVisibleChanged(visible)
        if (visible) {
            val appCompatActivity = itemContext.activity
            val adParams: MutableMap<String, String> = LinkedHashMap()
            // Page parameters go in first and module parameters second, so on a shared key the
            // module value wins; adId is put last.
            adParams.putAll(PageParamsUtils.pageParamsToMap(getPageParams(itemContext)))
            adParams.putAll(toModuleParamMap(getModuleParams(itemContext)))
            adParams["adId"] = "1882551"

            // The fragment is passed as the ad state listener only if it implements that
            // interface, otherwise null.
            val adStateListener = itemContext.fragment as? DramaInterstitialAdManager.AdStateListener
            DramaInterstitialAdManager.showOutFlowPauseAd(appCompatActivity, adParams, adStateListener)
        }
    }

    fun lockControllerView() {
        controllerView.showControls()
    }

    fun unlockControllerView() {
        controllerView.hideControls()
    }

    fun updateControllerView() {
        controllerView.refreshPanel()
    }

    /**
     * Can be called when no timer exists; it still clears the countdown display by passing null.
     */
    fun cancelAutoGoTimer() {
        autoGoTimer?.cancel()
        autoGoTimer = null
        controllerView.setAllEpisodeViewShowCountDown(null)
    }

    companion object {
        const val TAG = "ShortDramaFeedViewHolder"
        /**
         * LINGERING_DURING_MS sets how long a speed tip dialog stays up.
         */
        const val LINGERING_DURING_MS = 4000L
        const val CONTROLLER_SHOW_PROGRESS_MS = 5000L
        /**
         * An Int, so the onTick range check can be written as 1..AUTO_GO_THRESHOLD_MS.
         */
        const val AUTO_GO_THRESHOLD_MS = 3000
        const val AUTO_GO_TOTAL_MS = 8000L
        const val AUTO_GO_DELAY_MS = 3000L
        const val COUNTDOWN_INTERVAL_MS = 1000L
    }

    private fun getFeedFragment(): ShortDramaFeedFragment? {
        return itemContext.fragment as? ShortDramaFeedFragment
    }

    private fun showControllerView() {
        ShortDramaLogger.e(TAG) { "showDetailControllerView" }
        controllerView.visibility = View.VISIBLE
    }

    private fun hideControllerView() {
        ShortDramaLogger.e(TAG) { "hideDetailControllerView" }
        // GONE rather than INVISIBLE, so the controller takes no layout space during a long press.
        controllerView.visibility = View.GONE
    }

    /**
     * Does nothing without an attached player; otherwise sets the rate for the player's current
     * source URL.
     */
    private fun applyPlaySpeed(type: PlaySpeedType, showDialog: Boolean) {
        if (getPlayerView().player != null) {
            getPlayerView().player?.setRate(getPlayerView().player?.getSourceUrl(), type.speed)
            if (showDialog) {
                fastForwardDialog?.run {
                    if (isShowing) {
                        dismiss()
                    }
                }
                // With showDialog, replaces the dialog with a formatted speed tip and reposts the
                // dismissal, so the tip stays up 4000 ms after the latest change.
                fastForwardDialog = FastForwardDialog(
                    itemContext.context, getPlayerView().width
                )
                val tipText = ResourceResolver.getFormattedString(R.string.play_speed_change_tip, type.speed)
                fastForwardDialog?.setDialogView(true, tipText)
                handler.removeCallbacks(dismissDialogRunnable)
                fastForwardDialog?.show()
                handler.postDelayed(dismissDialogRunnable, LINGERING_DURING_MS)
            }
        }
    }

    fun resetPlayerDialog() {
        fastForwardDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    fun refreshEpisode(episode: ShortDramaEpisode) {
        // Updates the like display only when the episode is the one playing in this holder.
        if (playInfo.shortDramaInfo.currentEpisode.episodeUuid == episode.episodeUuid) {
            controllerView.updateEpisodeLike(episode)
        }
    }

    fun updateDramaInfo(shortDramaInfo: ShortDramaInfo) {
        controllerView.updateShortDramaInfo(shortDramaInfo)
    }

    override fun onScrollStateChanged(itemPosition: Int, scrollState: Int) {
        // Reacts only when scrolling settles on this holder's own position.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && itemPosition == layoutPosition) {
            val feedEntity = currentEntity ?: return
            val shortDramaInfo = feedEntity.shortDramaInfo ?: return
            val isRecommend = shortDramaInfo.isRecommend
            val isFirstEfficientEpisode =
                shortDramaInfo.isFirstEfficientEpisode(shortDramaInfo.currentEpisode)
            // Tells the fragment it entered a new drama when a recommended drama lands on its
            // first efficient episode at any position after the first.
            if (isRecommend && isFirstEfficientEpisode && layoutPosition > 0) {
                (itemContext.fragment as? DramaEpisodeListener)?.onEnterNextDrama(itemPosition)
            }
        }
    }

    override fun onReleased() {
        // Calls the ShortDramaGesture implementation by name, because more than one supertype
        // supplies onReleased.
        super<ShortDramaGesture>.onReleased()
    }
}
