/*
 * Drives video playback for a paged vertical RecyclerView feed. It snaps pages with an
 * EnhancePagerSnapHelper, predicts which item a settling scroll will land on, and starts, resumes,
 * pauses or stops the shared player in PlayerStore.commonStrategy for that item. Its state is two
 * focus positions: lastFocusPosition is the current card and previousFocusPosition the one before.
 * handleOnFocusContent updates them, and the stop, pause and resume paths read them to find the
 * holder to act on. attachRecyclerView must run before anything reads playerAdapter, and stops,
 * pauses and auto-advances are reported to an optional PlaybackListener.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.autoplay

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.EnhancePagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING
import com.heytap.browser.player.common.IPlayTracer
import com.heytap.mid_kit.common.bean.AutoPlaySetting
import com.heytap.player.PlayerStore
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.audioDrama.AudioDramaManager
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem.AbsDetailFeedViewHolder
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.DetailFeedAdItem
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailViewHolder
import com.heytap.yoli.shortDrama.widget.ShortDramaFeedViewHolder
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.DetailFeedPlayControl
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PlaybackControls
import com.dalreren.perftest.PlaybackRateSource
import com.dalreren.perftest.PlayerLogger
import com.dalreren.perftest.PlayPermission
import com.dalreren.perftest.PlayReporter
import com.dalreren.perftest.isShowDialog

/**
 * The overrides from attachRecyclerView onward are the entry points the page calls. The private
 * helpers above them hold the rules for when and how play starts.
 */
class DetailFeedVideoPlayController : DetailFeedPlayControl, PlaybackControls {

    /**
     * The page registers these callbacks through setPlaybackListener, and each fires only while a
     * listener is set. onPlayPaused receives the outgoing focus position, and onScrollToNext
     * receives the auto-advance target position.
     */
    interface PlaybackListener {
        fun onPlayStopped(stopMode: StopMode)
        fun onPlayPaused(pausedPosition: Int)
        fun onScrollToNext(pausedPosition: Int)
    }

    /**
     * The stop direction comes from comparing the two focus positions. Moving from 3 to 4 gives 4
     * > 3, so ROLL_UP. Moving from 4 back to 3, or equal positions such as both -1, gives
     * ROLL_DOWN. Nothing happens if the shared player already reports stopped.
     */
    private val stopVideoAction: () -> Unit = {
        if (!PlayerStore.commonStrategy.isStopped()) {
            val stopMode = if (lastFocusPosition > previousFocusPosition) {
                StopMode.ROLL_UP
            } else {
                StopMode.ROLL_DOWN
            }
            stopVideoWithMode(stopMode)
        }
    }

    companion object {
        private const val TAG = "DetailFeedVideoPlayController"
    }

    /**
     * -1 equals RecyclerView.NO_POSITION, so both positions start as "no focus".
     * previousFocusPosition only changes in handleOnFocusContent and resetVideoInfo.
     * lastFocusPosition also changes through refreshFocusPosition.
     */
    override var previousFocusPosition = -1
    override var lastFocusPosition = -1

    /**
     * This is recomputed on every read from the adapter, so it always follows the current
     * lastFocusPosition without separate syncing.
     */
    private val focusEntity: UnifiedFeedsContentEntity?
        get() = playerAdapter.getItemData(lastFocusPosition)

    /**
     * The cast runs on every read. It needs attachRecyclerView to have supplied a list whose
     * adapter is a DetailFeedPlayerAdapter; otherwise the cast throws.
     */
    private val playerAdapter: DetailFeedPlayerAdapter
        get() = recyclerView?.adapter as DetailFeedPlayerAdapter

    /**
     * Holds the entity of the previously focused card. It is captured together with
     * previousFocusPosition in handleOnFocusContent and cleared by resetVideoInfo.
     */
    private var previousFocusEntity: UnifiedFeedsContentEntity? = null
    private var recyclerView: RecyclerView? = null
    private var snapHelper: EnhancePagerSnapHelper? = null
    /**
     * Target of a pending auto-advance scroll. handleAutoPlayNext sets it, and resetPlayState
     * clears it to NO_POSITION on any touch and after each focus handling. While it is set,
     * getTargetPosOnScrollSetting prefers it over the snap helper's fling target.
     */
    private var autoPlayNextPosition = -1
    /**
     * One-shot flag set by skipPlayNext and consumed by the next handleAutoPlayNext.
     */
    private var skipAutoPlayNext = false
    /**
     * The page sets this through setParentScrolling. While it is true, canStartPlay refuses every
     * start.
     */
    private var isParentScrolling = false
    /**
     * Becomes true after the first short-drama start that reportPlayStart traces. After that, the
     * isPageFirstVideo extra is added only once per controller.
     */
    private var isPageFirstVideoPlayed = false
    /**
     * Set when tryStartPlay starts a new item. While it is true, handleOnFocusContent does not
     * attempt another start. resetPlayState clears it, and so does the posted resume path.
     */
    private var hasStartPlay: Boolean = false

    private var playbackListener: PlaybackListener? = null

    /**
     * Predicts the page a settling scroll will stop on. During a smooth scroll, a pending
     * auto-advance target wins, and so does any scroll slower than the list's minimum fling
     * velocity; only a real fling uses the snap helper's targetPosition. A slow smooth scroll with
     * no target pending therefore returns NO_POSITION. Outside a smooth scroll, the view the snap
     * helper would snap to gives the position. For example, after auto-advance sets 5, a smooth
     * scroll returns 5.
     */
    private fun getTargetPosOnScrollSetting(): Int {
        // return@run leaves only this block with NO_POSITION, so the debug log below still runs
        // for the missing-helper, list or layout-manager cases.
        val nextPos = run {
            val snapHelper = snapHelper ?: return@run NO_POSITION
            val playerView = recyclerView ?: return@run NO_POSITION
            val layoutManager = playerView.layoutManager ?: return@run NO_POSITION

            if (layoutManager.isSmoothScrolling) {
                if (autoPlayNextPosition != NO_POSITION || snapHelper.absFlingVelocityY < playerView.minFlingVelocity) {
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debug(TAG, "smoothScrolling autoPlayNextPosition")
                    }
                    autoPlayNextPosition

                } else {
                    if (BuildConfigReader.DEBUG) {
                        Logger3.debug(TAG, "smoothScrolling getTargetPosition")
                    }
                    snapHelper.targetPosition
                }
            } else {
                if (BuildConfigReader.DEBUG) {
                    Logger3.debug(TAG, "not smoothScrolling findSnapView")
                }
                snapHelper.findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: NO_POSITION

            }
        }
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "getTargetPosOnScrollSetting target = $nextPos")
        }

        return nextPos

    }

    /**
     * Moves to the next item without user input. Each refusal falls back to tryResume on the
     * current item and returns false. Only when the list is idle, the setting allows it, no skip
     * is pending, no dialog is shown and a next item exists does it record the target, start a
     * smooth scroll, notify the listener and return true. Example: at focus 9 with itemCount 10,
     * nextPosition 10 is out of range, so the current item resumes instead.
     */
    private fun handleAutoPlayNext(): Boolean {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "handleAutoPlayNext recyclerView.scrollState = ${recyclerView?.scrollState}")
        }
        val playerView = recyclerView ?: return false
        // Any non-idle state, dragging or settling, means the list is already moving, so no second
        // scroll is started.
        if (playerView.scrollState != SCROLL_STATE_IDLE) {
            tryResume()
            return false
        }
        if (!AutoPlaySetting.instance.canPlay("type")) {
            tryResume()
            return false
        }
        // The skip from skipPlayNext is consumed here, so exactly one advance is cancelled per
        // call to skipPlayNext.
        if (skipAutoPlayNext) {
            skipAutoPlayNext = false
            tryResume()
            return false
        }
        // The dialog check is made only when a holder is bound at the current focus position;
        // without one, the advance continues.
        val viewHolder = findVideoViewHolder(lastFocusPosition)
        if (viewHolder != null) {
            val holderAdapter = playerAdapter
            if (holderAdapter.itemContext.isShowDialog) {
                tryResume()
                return false
            }
        }
        val adapter = playerView.adapter
        if (adapter == null) {
            tryResume()
            return false
        }
        val nextPosition = lastFocusPosition + 1
        if (nextPosition >= adapter.itemCount) {
            tryResume()
            return false
        }

        // The target is recorded before scrolling so that the settling callback, through
        // getTargetPosOnScrollSetting, starts play at this position rather than at the snap
        // helper's fling target.
        autoPlayNextPosition = nextPosition
        playerView.smoothScrollToPosition(nextPosition)

        notifyAutoPlayNext(nextPosition)
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindRecyclerListeners() {
        // Any touch on the list drops a pending auto-advance target and the hasStartPlay guard.
        // Returning false does not consume the event, so the list still scrolls normally.
        recyclerView?.setOnTouchListener { _, _ ->
            resetPlayState()
            false
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Play starts as soon as the scroll enters SETTLING, while the list is still moving,
            // using the predicted target. The idle and dragging transitions are ignored here.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_SETTLING) {
                    this@DetailFeedVideoPlayController.recyclerView?.let {
                        startPlayOnScrollSettled(it, newState)
                    }
                }
            }
        })
    }

    /**
     * Saves the continue position only when the shared player's current item is the focused
     * entity. It then pauses through the holder bound at the focus position, or through the shared
     * player directly when no holder is found there.
     */
    private fun onHandleOnPause() {
        if (PlayerStore.commonStrategy.isCurrentPlayable(focusEntity)) {
            PlayerLogger.logError(
                TAG,
                "onHandleOnPause is focusPlayable saveVideoContinuePosition lastFocusPosition= ${lastFocusPosition}"
            )
            PlayerStore.commonStrategy.syncContinuePosition()
        }

        val viewHolder = findVideoViewHolder(lastFocusPosition)
        PlayerLogger.logError(TAG, "onHandleOnPause lastFocusPosition = $lastFocusPosition viewHolder = ${viewHolder?.getPlayKey()?.playResTitle}")
        if (viewHolder != null) {
            viewHolder.pause()
        } else {
            PlayerStore.commonStrategy.pausePlayer()
        }
    }

    /**
     * Called for page resume and for the picture-in-picture play button. With no holder at the
     * focus position, the work is posted to the list's message queue, and handleOnFocusContent
     * then finds the centered card itself. Unlike startFocusVideo, this path does not consult
     * canStartPlay.
     */
    private fun onHandleOnResume() {
        val viewHolder = findVideoViewHolder(lastFocusPosition)
        Logger3.info(
            TAG,
            "onHandleOnResume lastFocusPosition = $lastFocusPosition  findVideoViewHolder = ${viewHolder?.getPlayKey()}"
        )
        if (viewHolder == null) {
            recyclerView?.post {
                Logger3.info(
                    TAG,
                    "onHandleOnResume recyclerView post execute handleOnFocusContent"
                )
                // A start made before the page was left (a first card, before its focus was set)
                // was paused with it, so it no longer keeps handleOnFocusContent from starting it.
                hasStartPlay = false
                handleOnFocusContent()
            }
            return
        }
        val playable = viewHolder.getPlayKey() as? UnifiedFeedsContentEntity
        // A playing item is left as it is; a paused one plays on from its position, any other
        // state starts it.
        if (playable != null && !PlayerStore.commonStrategy.isPlaying(playable)) {
            // PlayMode.CONTINUE is set on the reporter before either the resume or the fresh
            // start.
            PlayReporter.getInstance().playMode = PlayMode.CONTINUE
            if (PlayerStore.commonStrategy.isPaused(playable)) {
                Logger3.info(TAG, "onHandleOnResume resume:$playable")
                viewHolder.resume()
            } else {
                Logger3.info(TAG, "onHandleOnResume play:$playable")
                viewHolder.startPlay()
            }
        }
    }

    /**
     * Calls play only when the shared player is not already playing, so repeated tryResume calls
     * do not restart it. Nothing happens when no holder is bound at the focus position.
     */
    private fun playCurrent() {
        val viewHolder = findVideoViewHolder(lastFocusPosition) ?: return
        if (!PlayerStore.commonStrategy.isPlayerPlaying()) {
            viewHolder.play()
        }
    }

    private fun resetPlayState() {
        autoPlayNextPosition = NO_POSITION
        hasStartPlay = false
    }

    /**
     * The start paths tryStartPlay, tryResume and startFocusVideo pass through this gate. Play is
     * refused while a parent container scrolls, while the owning fragment is not resumed (for a
     * BaseFragment, not visible and resumed), or while the list is not VISIBLE.
     */
    fun canStartPlay(): Boolean {
        if (isParentScrolling) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "Should not start play, parent is scrolling!")
            }
            return false
        }
        if (playerAdapter.itemContext.fragment is BaseFragment && !(playerAdapter.itemContext.fragment as BaseFragment).isVisibleAndResumed()) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "Should not start play, fragment is not visible!")
            }
            return false
        }
        if (!playerAdapter.itemContext.fragment.isResumed) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "Should not start play, fragment is not visible!")
            }
            return false
        }
        if (recyclerView?.visibility != View.VISIBLE) {
            return false
        }
        return true
    }

    /**
     * Turns the predicted target into a holder with findViewHolderForLayoutPosition. A target with
     * no laid-out holder yet gives null, and the start is skipped.
     */
    private fun startPlayOnScrollSettled(playerView: RecyclerView, newState: Int) {
        val nextPos = getTargetPosOnScrollSetting()
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "startPlayWhenScrollSetting nextPos = $nextPos")
        }
        if (nextPos == NO_POSITION) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "startPlayWhenReleaseScroll skip for nextPos is no_position")
            }
            return
        }
        val nextViewHolder = playerView.findViewHolderForLayoutPosition(nextPos)
        Logger3.info(
            TAG,
            "startPlayWhenReleaseScroll: newState $newState nextPos:$nextPos id=${playerAdapter.getItemData(nextPos)?.id}"
        )
        if (nextViewHolder == null) {
            Logger3.info(TAG, "startPlayWhenReleaseScroll skip play for nextViewHolder")
            return
        }

        if (!tryStartPlay(nextViewHolder)) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "startPlayWhenEnterPage start video failure")
            }
        }
    }

    /**
     * Acts only when PlayerStore reports the player view inside this list's context. Listeners
     * hear the stop mode before the stop call is made.
     */
    private fun stopVideoWithMode(stopMode: StopMode) {
        if (PlayerStore.commonStrategy.isPlayerViewInContext(recyclerView?.context)) {
            notifyStop(stopMode)
            PlayerStore.commonStrategy.stopPlayerIgnoreStateAndOffset()
        }
    }

    /**
     * For a DetailFeedAdItem there are three outcomes. If the shared player already shows this
     * holder's item in its view, the view is reattached and the item is kept playing, resumed or
     * started, returning true. Otherwise, if PlayPermission and the holder's auto-play flag both
     * allow it, the current item is paused, listeners get the old focus, and the new item starts
     * with hasStartPlay set. Any other holder type only pauses the player and returns false.
     */
    private fun tryStartPlay(nextViewHolder: RecyclerView.ViewHolder): Boolean {
        if (!canStartPlay()) {
            return false
        }
        if (nextViewHolder is DetailFeedAdItem<*>) {
            PlayerLogger.logError(
                TAG,
                "tryStartPlayVideo allowPlay = ${nextViewHolder.getPlayKey().playResTitle}"
            )
            if (PlayerStore.commonStrategy.isPlayingInView(
                    nextViewHolder.getPlayKey(),
                    nextViewHolder.getPlayerView()
                )
            ) {
                // If the holder's player view is null, ?.run skips this block and control falls
                // through to the permission check below.
                nextViewHolder.getPlayerView()?.run {
                    playable = nextViewHolder.getPlayKey()
                    PlayerStore.commonStrategy.attachPlayerView(this)
                    if (PlayerStore.commonStrategy.isPlayerPlaying()) { // 目前playing状态下不理会其他状态
                        return true
                    }

                    if (PlayerStore.commonStrategy.isPlayerPaused()) {
                        nextViewHolder.resume()
                        return true
                    }
                    // Only a fresh start is traced. The already-playing and resume branches above
                    // report nothing.
                    reportPlayStart(nextViewHolder)
                    PlayerLogger.logError(TAG, "isFocusPlayableAndPlayerView allowPlay play")
                    nextViewHolder.startPlay()
                    return true
                }
            }
            val isAutoPlayAllowed = nextViewHolder.isAutoPlayAllowed()
            val isAllowedInViewHolder = PlayPermission.isAllowed(nextViewHolder) && isAutoPlayAllowed
            if (isAllowedInViewHolder) {
                PlayerLogger.logError(TAG, "allowPlay = ${nextViewHolder.getPlayKey().playResTitle} pausePlayVideo")
                // notifyPaused receives lastFocusPosition, which still points at the outgoing
                // card. handleOnFocusContent changes the focus only after calling tryStartPlay,
                // and the scroll path does not change it at all.
                pausePlayVideo()
                notifyPaused(lastFocusPosition)
                reportPlayStart(nextViewHolder)
                PlayerLogger.logError(TAG, "allowPlay = ${nextViewHolder.getPlayKey().playResTitle} start play")
                nextViewHolder.startPlay()
                hasStartPlay = true
            } else {
                PlayerLogger.logError(TAG, "allowPlay = ${nextViewHolder.getPlayKey().playResTitle} not allow")
            }
            return isAllowedInViewHolder
        }
        PlayerLogger.logError(TAG, " is not IDetailFeedPlayableViewHolder pausePlayVideo")
        pausePlayVideo()
        return false
    }

    /**
     * Only short-drama holders are traced. Feed holders use scene FEED and the session from
     * getPlaySession(). Detail holders use scene INNER and the playSession property, and add
     * openFrom and an optional deepUrl. Both add videoSize and a width*height resolution; for
     * example, width 720 and height 1280 give "720*1280".
     */
    private fun reportPlayStart(nextViewHolder: DetailFeedAdItem<*>) {
        if (nextViewHolder is ShortDramaFeedViewHolder || nextViewHolder is ShortDramaDetailViewHolder) {
            if (nextViewHolder is ShortDramaFeedViewHolder) {
                val entity = nextViewHolder.getEntity()
                val shortDramaInfo: ShortDramaInfo = entity.shortDramaInfo
                PlaybackRateSource.getInstance()
                    .traceVideoPlay(
                        entity.getPlaySession(),
                        shortDramaInfo.source,
                        shortDramaInfo.id,
                        entity.getRealEpisode().id,
                        shortDramaInfo.playIndex,
                        entity.getRealEpisode().playUrl,
                        IPlayTracer.TraceSceneType.FEED
                    )
                val map = mutableMapOf<String, String>()
                map["videoSize"] = entity.getRealEpisode().videoSize.toString()
                map["videoResolution"] = entity.getRealEpisode().videoWidth.toString() + "*" + entity.getRealEpisode().videoHeight.toString()

                PlaybackRateSource.getInstance().putExtras(entity.getPlaySession(), map)
                // For the first short drama started by this controller, the same map is sent again
                // with isPageFirstVideo set to "true".
                if (!isPageFirstVideoPlayed) {
                    map["isPageFirstVideo"] = "true"
                    PlaybackRateSource.getInstance().putExtras(entity.getPlaySession(), map)
                    PlaybackRateSource.getInstance().onSeek(entity.getPlaySession())
                }
            } else if (nextViewHolder is ShortDramaDetailViewHolder) {
                val entity = nextViewHolder.getEntity()
                val shortDramaInfo: ShortDramaInfo = entity.shortDramaInfo
                PlaybackRateSource.getInstance()
                    .traceVideoPlay(
                        entity.playSession,
                        shortDramaInfo.source,
                        shortDramaInfo.id,
                        entity.getRealEpisode().id,
                        shortDramaInfo.playIndex,
                        entity.getRealEpisode().playUrl,
                        IPlayTracer.TraceSceneType.INNER
                    )
                val map = mutableMapOf<String, String>()
                map["openFrom"] = nextViewHolder.getOpenFrom()
                nextViewHolder.getDeepUrl()?.let { map.put("deepUrl", it) }
                map["videoSize"] = entity.getRealEpisode().videoSize.toString()
                map["videoResolution"] = entity.getRealEpisode().videoWidth.toString() + "*" + entity.getRealEpisode().videoHeight.toString()
                PlaybackRateSource.getInstance().putExtras(entity.playSession, map)
                if (!isPageFirstVideoPlayed) {
                    map["isPageFirstVideo"] = "true"
                    PlaybackRateSource.getInstance().putExtras(entity.playSession, map)
                    PlaybackRateSource.getInstance().onComplete(entity.playSession)
                }
            }
            // Set after either branch, so every later start skips the first-video extras.
            isPageFirstVideoPlayed = true
        }
    }

    /**
     * One snap helper is reused across lists. It is created on the first call, detached from any
     * previous list, then attached to the new one.
     */
    fun attachSnapHelper(recyclerView: RecyclerView) {
        if (snapHelper == null) {
            snapHelper = object : EnhancePagerSnapHelper() {}
        }
        snapHelper?.run {
            detachRecyclerView()
            attachToRecyclerView(recyclerView)
        }
    }

    /**
     * 找到能够播放的viewHolder
     */
    fun findCenterViewHolder(): AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>? {
        // The centered card is the view the snap helper would snap to. Each missing piece returns
        // null with a warning: no layout manager, no snap view, or a holder that is not an
        // AbsDetailFeedViewHolder.
        val layout = recyclerView?.layoutManager
        if (layout == null) {
            Logger3.warn(TAG, "findCenterViewHolder layout is null")
            return null
        }
        val centerView = snapHelper?.findSnapView(layout)
        if (centerView == null) {
            Logger3.warn(TAG, "findCenterViewHolder centerView is null")
            return null
        }
        val viewHolder = recyclerView?.getChildViewHolder(centerView) as? AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>
        if (viewHolder == null) {
            Logger3.warn(TAG, "findCenterViewHolder final result is null")
            return null
        }
        return viewHolder
    }


    /**
     * Looks the holder up by adapter position through the adapter instead of by what is centered
     * on screen. Callers pass lastFocusPosition to reach the focused card.
     */
    private fun findVideoViewHolder(position: Int): DetailFeedAdItem<*>? {
        return playerAdapter.getFeedHolderAt(position)
    }

    /**
     * Sets only the current focus. previousFocusPosition is left as it is, so the next stop
     * direction compares against the older value.
     */
    fun refreshFocusPosition(position: Int) {
        lastFocusPosition = position
        Logger3.info(TAG, "refreshFocusPosition lastFocusPosition = $lastFocusPosition")
    }

    /**
     * Returns to the starting "no focus" state. With both positions at -1, a stop would report
     * ROLL_DOWN, and scrollToPlayPosition refuses to scroll until a focus is set.
     */
    fun resetVideoInfo() {
        lastFocusPosition = -1
        previousFocusPosition = -1
        previousFocusEntity = null
        Logger3.info(TAG, "resetVideoInfo lastFocusPosition = $lastFocusPosition")
    }

    /**
     * Refuses to scroll before any focus is known. startPipPreVideo clamps the target at 0 before
     * calling in; the end of the list is not checked here.
     */
    fun scrollToPlayPosition(
        position: Int,
        smoothScroll: Boolean = true
    ) {
        Logger3.debug(TAG, "scrollToPlayPosition lastFocusPosition:${lastFocusPosition}")
        if (lastFocusPosition == NO_POSITION) {
            Logger3.debug(TAG, "scrollToPlayPosition skip no_position")
            return
        }
        val playerView = recyclerView
        if (playerView == null) {
            Logger3.debug(TAG, "scrollToPlayPosition skip recyclerPlayerView")
            return
        }
        if (smoothScroll) {
            playerView.smoothScrollToPosition(position)
        } else {
            playerView.scrollToPosition(position)
        }
    }


    private fun detachSnapHelper() {
        snapHelper?.attachToRecyclerView(null)
    }

    /**
     * 切换焦点卡片
     */
    private fun isFocusContentChanged(): Boolean {
        // Compares with equals the entity at lastFocusPosition against the centered holder's
        // videoInfo. A missing center holder gives null, which counts as changed unless
        // focusEntity is also null.
        return focusEntity != findCenterViewHolder()?.videoInfo
    }

    /**
     * 绑定recycler View
     */
    override fun attachRecyclerView(playerListView: RecyclerView) {
        // The snap helper is attached first, then the list is stored and its touch and scroll
        // listeners are bound. requestDisallowInterceptTouchEvent(true) asks the list's ancestors
        // not to intercept its touches.
        attachSnapHelper(playerListView)
        playerListView.requestDisallowInterceptTouchEvent(true)
        this.recyclerView = playerListView
        bindRecyclerListeners()
    }

    override fun stopPlayVideo() {
        PlayerLogger.logError(TAG, "stopPlayVideo")
        stopVideoAction()
    }

    /**
     * Used as the fallback on every refused auto-advance. It never moves to another item; it only
     * plays the focused one.
     */
    override fun tryResume() {
        if (!canStartPlay()) {
            return
        }
        playCurrent()
    }

    override fun handleOnResume() {
        Logger3.debug(TAG, "handleOnResume")
        onHandleOnResume()
    }

    /**
     * Called by the page while an outer container scrolls. canStartPlay refuses starts until this
     * is called again with false.
     */
    override fun setParentScrolling(isScrolling: Boolean) {
        isParentScrolling = isScrolling
    }

    /**
     * The next position is not checked against itemCount here.
     */
    override fun startPipNextVideo() {
        Logger3.debug(TAG, "onClickPipNextVideoBtn lastFocusPosition:${lastFocusPosition}")
        scrollToPlayPosition(lastFocusPosition + 1)
    }

    override fun startPipPreVideo() {
        Logger3.debug(TAG, "onClickPipPreVideoBtn lastFocusPosition:${lastFocusPosition}")
        scrollToPlayPosition((lastFocusPosition - 1).coerceAtLeast(0))
    }

    /**
     * Decides on the shared player's state rather than the focused item's. If it is playing, it
     * pauses via onHandleOnPause, which also saves the position; otherwise the full resume path
     * runs.
     */
    override fun togglePipPlay() {
        Logger3.debug(TAG, "onClickPipPlayBtn lastFocusPosition:${lastFocusPosition}")
        if (PlayerStore.commonStrategy.isPlayerPlaying()) {
            Logger3.debug(TAG, "onClickPipPlayBtn pause")
            onHandleOnPause()
        } else {
            onHandleOnResume()
        }
    }

    /**
     * Returns true only when an auto-advance scroll was actually started; otherwise the current
     * item was offered a resume.
     */
    override fun startNextVideo(): Boolean {
        Logger3.debug(TAG, "startPlayNextVideo lastFocusPosition:${lastFocusPosition}")
        return handleAutoPlayNext()
    }

    /**
     * Only muting triggers a resume attempt; unmuting does nothing here.
     */
    override fun setMuted(muted: Boolean) {
        if (muted) {
            tryResume()
        }
    }

    /**
     * Stops with LEAVE only when the shared player holds the focused entity. Leaving while some
     * other item is in the player does not stop it.
     */
    override fun onLeavePage() {
        if (PlayerStore.commonStrategy.isCurrentPlayable(focusEntity)) {
            stopVideoWithMode(StopMode.LEAVE)
        }
    }

    override fun stopCurrentIfPlaying() {
        // Looks the holder up by focus position. When no holder is bound there, nothing is stopped
        // and no listener is told.
        val playerView = findVideoViewHolder(lastFocusPosition)
        if (playerView != null) {
            // Only an item in the playing state is stopped. Listeners are told first, with
            // StopMode.OTHERS.
            if (PlayerStore.commonStrategy.isPlaying(playerView.getPlayKey())) {
                notifyStop(StopMode.OTHERS)
                playerView.stop()
            }
        }
    }

    /**
     * Pauses the shared player without checking which item it currently holds.
     */
    override fun pausePlayVideo() {
        PlayerLogger.logError(TAG, "pausePlayVideo")
        PlayerStore.commonStrategy.pause()
    }


    /**
     * Order matters here. A start is tried on the centered holder unless hasStartPlay is set, the
     * pending state is cleared, and the positions shift only if the centered entity differs from
     * the focused one. Example: with focus 2 and card 3 centered, previousFocusPosition becomes 2,
     * lastFocusPosition becomes 3, and the result is true.
     */
    override fun handleOnFocusContent(): Boolean {
        Logger3.info(
            TAG,
            "handleOnFocusContent hasStartPlay = $hasStartPlay isFocusContentChanged = ${isFocusContentChanged()}"
        )
        val viewHolder = findCenterViewHolder() ?: return false
        Logger3.info(
            TAG,
            "handleOnFocusContent viewHolder = ${viewHolder.videoInfo}"
        )
        if (!hasStartPlay && !tryStartPlay(viewHolder)) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "startPlayWhenEnterPage start video failure")
            }
        }

        resetPlayState()

        val result = isFocusContentChanged()
        if (result) {
            // This guard keeps -1 and a repeated position from overwriting the remembered previous
            // card. On the first call, with focus -1, previousFocusPosition stays -1.
            if (lastFocusPosition != NO_POSITION && lastFocusPosition != previousFocusPosition) {
                previousFocusPosition = lastFocusPosition
                previousFocusEntity = focusEntity
            }
            // absoluteAdapterPosition is the holder's position in the list's top-level adapter. It
            // is read from the centered holder itself rather than predicted.
            lastFocusPosition = viewHolder.absoluteAdapterPosition
            Logger3.info(
                TAG,
                "handleOnFocusContent use absoluteAdapterPosition lastFocusPosition = $lastFocusPosition"
            )
        }

        return result
    }

    /**
     * AudioDramaManager is told about the focused entity before the player is paused.
     */
    override fun handleOnPause() {
        Logger3.debug(TAG, "handleOnPause")
        AudioDramaManager.onDramaDetailPause(focusEntity)
        onHandleOnPause()
    }



    /**
     * Gated by canStartPlay and never posted. A paused focused entity resumes. Otherwise the
     * focused item starts only when the shared player is not playing at all, so an item already
     * playing blocks the start.
     */
    override fun startFocusVideo() {
        Logger3.debug(TAG, "startFocusVideo call")
        if (canStartPlay()) {
            val findVideoViewHolderForPosition = findVideoViewHolder(lastFocusPosition)
            Logger3.debug(
                TAG,
                "startFocusVideo findVideoViewHolderForPosition:${findVideoViewHolderForPosition}"
            )
            if (findVideoViewHolderForPosition == null) {
                return
            } else if (PlayerStore.commonStrategy.isPaused(focusEntity)) {
                Logger3.debug(TAG, "startFocusVideo resume")
                findVideoViewHolderForPosition.resume()
            } else if (!PlayerStore.commonStrategy.isPlayerPlaying()) {
                Logger3.debug(TAG, "startFocusVideo play")
                findVideoViewHolderForPosition.startPlay()
            }
        }
    }

    private fun notifyStop(stopMode: StopMode) {
        playbackListener?.onPlayStopped(stopMode)
    }

    private fun notifyPaused(position: Int) {
        playbackListener?.onPlayPaused(position)
    }

    /**
     * Returns null when no listener is set and Unit otherwise. handleAutoPlayNext ignores the
     * result.
     */
    fun notifyAutoPlayNext(position: Int): Unit? {
        return playbackListener?.onScrollToNext(position)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setPlaybackListener(listener: PlaybackListener) {
        this.playbackListener = listener
    }

    /** The next auto-advance is cancelled once (the page asked to stay on this item). */
    fun skipPlayNext() {
        // The next handleAutoPlayNext clears this flag and resumes the current item instead of
        // scrolling.
        skipAutoPlayNext = true
    }
}
