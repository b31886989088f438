/*
 * Hosts a vertical feed of drama and ad items: it owns the adapter it binds to the list and a
 * lazily created DetailFeedVideoPlayController that decides which position has focus. Player
 * callbacks reach internalPlayerListener, which forwards most of them to an optional external
 * listener and keeps a watch-time ledger. In that ledger, currentPosition follows progress,
 * lastPosition marks where the last counted span ended, watchedTime sums spans and maxPosition
 * keeps the furthest point reached. Type 104 events from PlayReporter and looping progress feed
 * the same ledger, while reportPageStat pushes page ids and play mode to PlayReporter.
 * bindPageAdapter needs recyclerView to exist, and most members throw until it has run, because
 * playPageAdapter throws without an adapter.
 */
package com.heytap.yoli.shortDrama.detailfeed.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.mid_kit.common.bean.AutoPlaySetting
import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.dalreren.perftest.ShortDramaPresenterHelper
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.axelladapter.playable.constants.PlayMode
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.detailfeed.common.adapter.DetailFeedPlayerAdapter
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedVideoItem
import com.heytap.yoli.shortDrama.detailfeed.common.autoplay.DetailFeedVideoPlayController
import com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel.DetailFeedViewModel
import com.dalreren.perftest.CommentClickListener
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlayReporter
import com.dalreren.perftest.PlayerEventListener2
import com.dalreren.perftest.Refreshable2
import com.dalreren.perftest.Toggleable2

class DetailFeedPlayPageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : AbsDetailFeedPlayPageView(context, attrs, defStyleAttr, defStyleRes),
    PlayerEventListener2 {
    companion object {
        const val TAG = "DetailFeedPlayPageView"
    }

    /**
     * onScrollToNext switches this to AUTO_NEXT, resetPlayMode returns it to CLICK_TO_PLAY only
     * while autoPlayNext is false, and reportPageStat hands the current value to PlayReporter.
     */
    private var playMode = PlayMode.CLICK_TO_PLAY

    /**
     * 是否自动连续播放下一个
     */
    private var autoPlayNext = false

    /**
     * 上次统计播放时长的起始位置
     */
    private var lastPosition: Long = 0

    /**
     * 当前播放时间
     */
    private var currentPosition: Long = 0

    /**
     * 视频最长播放时间
     */
    private var maxPosition: Long = 0

    /**
     * 单次视频播放时长
     */
    private var watchedTime: Long = 0

    /**
     * 单次视频总时长
     */
    private var duration: Long = 0
    /**
     * Source-page fields sent by reportPageStat; syncPageInfo loads them from the view model's
     * SourcePageInfo, and reportPageStat replaces them from the previously focused item when one
     * exists.
     */
    private var sPageId: String? = null
    private var pageDetail: String? = null

    /**
     * Set through setPlayerViewListener; it receives progress, playing, retry, start, complete,
     * idle and first-frame callbacks, and nothing else.
     */
    private var externalPlayerListener: VerticalFeedsPlayerView.DetailPlayerViewListener? = null
    /**
     * This is the listener handed to PageSourceReporter in bindPageAdapter, so the ledger below
     * only updates after binding.
     */
    private val internalPlayerListener = object : VerticalFeedsPlayerView.DetailPlayerViewListener {
        override fun onProgressUpdate(position: Long, duration: Long) {
            externalPlayerListener?.onProgressUpdate(position, duration)
            onPlayProgress(position, duration)
        }

        override fun onPlayingState() {
            externalPlayerListener?.onPlayingState()
        }

        override fun onPrepare() {
            super.onPrepare()
        }

        override fun onPrepared() {
            super.onPrepared()
        }

        override fun onRetry() {
            super.onPlayStart()
            // Closes the span ending at currentPosition and restarts counting from zero; with
            // lastPosition 2000 and currentPosition 7000, watchedTime grows by 5000 and
            // lastPosition becomes 0.
            watchedTime += currentPosition - lastPosition
            lastPosition = 0
            externalPlayerListener?.onRetry()
        }

        override fun onPlayStart() {
            externalPlayerListener?.onPlayStart()
            watchedTime += currentPosition - lastPosition
            lastPosition = 0
            if (maxPosition < currentPosition) {
                maxPosition = currentPosition
            }
            // autoPlayNext is only raised here, never cleared, so a false canPlay result or a
            // focused last item leaves the earlier value in place.
            if (AutoPlaySetting.instance.canPlay("type") && !isLastItemFocused()) {
                autoPlayNext = true
            }
            // 播放开始时应该重置已播放的进度
            currentFocusVideoInfo?.continuePosition = 0
            // Posts null, so observers of this key get a signal with no payload.
            LiveDataBus.get().with("event_list_page_auto_play_next").postValue(null)
        }

        override fun onPlayStop() {
            // lastPosition moves to the stop point, so a later onPlayStart or accumulateWatchedTime
            // call adds only time played after it.
            watchedTime += currentPosition - lastPosition
            // With lastPosition 0 and a stop at 12000, watchedTime grows by 12000 and lastPosition
            // becomes 12000.
            lastPosition = currentPosition
            if (maxPosition < currentPosition) {
                maxPosition = currentPosition
            }
            autoPlayNext = false
        }

        override fun onCompleted() {
            super.onCompleted()
        }

        override fun onComplete() {
            externalPlayerListener?.onComplete()
        }

        override fun onRelease() {
            super.onRelease()
        }

        override fun onIdle() {
            super.onIdle()
            // The ledger restarts at the focused item's continuePosition, so a resumed episode
            // counts only from where it resumes; with continuePosition 30000, lastPosition and
            // currentPosition become 30000 and watchedTime 0.
            watchedTime = 0
            lastPosition = currentFocusVideoInfo?.continuePosition ?: 0
            currentPosition = currentFocusVideoInfo?.continuePosition ?: 0
            maxPosition = 0
            externalPlayerListener?.onIdle()
        }

        override fun onStopped() {
            super.onStopped()
        }

        override fun onPaused() {
            super.onPaused()
        }

        override fun onFirstFrame() {
            super.onFirstFrame()
            externalPlayerListener?.onFirstFrame()
        }

        override fun showError(errorCode: Int, message: String?, extra: Any?) {
            super.showError(errorCode, message, extra)
        }

        override fun onErrorReset() {
            super.onErrorReset()
        }
    }
    /**
     * The controller is created on first access. The list is attached only if recyclerView
     * already exists at that moment. If it does not, attachRecyclerView is never called later by
     * this code.
     */
    private val autoPlayControllerLazy = lazy {
        DetailFeedVideoPlayController().apply {
            setPlaybackListener(PlayStateListener(this@DetailFeedPlayPageView))
            this@DetailFeedPlayPageView.recyclerView?.let {
                attachRecyclerView(it)
            }
        }
    }
    /**
     * Any read of this property, including through currentFocusPosition or prevFocusPosition,
     * creates the controller on first use.
     */
    override val autoPlayController: DetailFeedVideoPlayController by autoPlayControllerLazy

    private var clearScreenCallback: Refreshable2? = null
    private var interceptDownListener: Toggleable2? = null

    /**
     * Throws IllegalStateException when recyclerView or its adapter is null, so the view model,
     * spi, focus-info and item-count getters below all throw before bindPageAdapter.
     */
    override val playPageAdapter: DetailFeedPlayerAdapter
        get() = recyclerView?.adapter?.let {
            return it as DetailFeedPlayerAdapter
        } ?: throw IllegalStateException("Adapter can not construct")

    private val detailFeedViewModel: DetailFeedViewModel
        get() = playPageAdapter.detailFeedViewModel

    private val prevFocusPosition: Int
        get() = autoPlayController.getPrevFocusPosition()

    private val prevFocusVideoInfo: UnifiedFeedsContentEntity?
        get() = playPageAdapter.getItemData(prevFocusPosition)

    private val spi: SourcePageInfo?
        get() = detailFeedViewModel.sourcePageInfo

    /**
     * False for zero or one item, which makes getLastNonAdVideo return null for a single-item
     * list.
     */
    private val hasMultiItems: Boolean
        get() = playPageAdapter.getItems().size > 1

    val currentFocusPosition: Int
        get() = autoPlayController.getFocusPosition()

    val currentFocusPositionViewHolder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?
        get() = getViewHolderAt(currentFocusPosition)

    val currentFocusVideoInfo: UnifiedFeedsContentEntity?
        get() = playPageAdapter.getItemData(currentFocusPosition)

    /**
     * For an empty list the left side is -1, so the result is true only if the focus position is
     * also -1.
     */
    fun isLastItemFocused(): Boolean {
        return playPageAdapter.getItems().size - 1 == currentFocusPosition
    }

    /**
     * Receives the controller's playback callbacks; it is registered once, when the lazy
     * controller is created.
     */
    private inner class PlayStateListener(private val view: DetailFeedPlayPageView) :
        DetailFeedVideoPlayController.PlaybackListener {
        override fun onPlayPaused(lastPosition: Int) {
            onFocusChanged(lastPosition)
        }

        override fun onPlayStopped(stopMode: StopMode) {
            notifyStop(stopMode)
        }

        override fun onScrollToNext(position: Int) {
            // A position of -1 clears autoPlayNext and does nothing else; any other position marks
            // the next play as AUTO_NEXT and tells the adapter the scroll is idle.
            view.autoPlayNext = position != -1
            if (view.autoPlayNext) {
                playMode = PlayMode.AUTO_NEXT
                view.playPageAdapter.onScrollIdle()
            }
        }

        private fun onFocusChanged(lastPosition: Int) {
        }

        private fun notifyStop(mode: StopMode) {
            PlayReporter.getInstance().setStopMode2(mode)
        }
    }

    fun appendVideoList(videoList: List<UnifiedFeedsContentEntity>) {
        // An empty list shows a toast and leaves both the adapter and the controller untouched.
        if (videoList.isEmpty()) {
            ToastEx.makeText(
                ContextListenerHub.instance.context,
                resources.getString(2131953227),
                0
            ).show()
            return
        }
        playPageAdapter.appendDataList(videoList)
        // The controller's cached video info is reset after every non-empty append.
        autoPlayController.resetVideoInfo()
    }

    fun isLastNonAdVideoFocused(): Boolean {
        val itemCount = playPageAdapter.getItems().size
        // The range check keeps the index lookup from throwing when focus is -1 or past the end;
        // the match uses equals against the last non-ad item.
        return currentFocusPosition in 0 until itemCount && playPageAdapter.getItems()[currentFocusPosition] == getLastNonAdVideo()
    }

    /**
     * Adds the span since lastPosition and raises maxPosition, but does not move lastPosition.
     */
    fun accumulateWatchedTime() {
        watchedTime += currentPosition - lastPosition
        if (maxPosition < currentPosition) {
            maxPosition = currentPosition
        }
    }

    private fun reportPageStat(sPageId: String) {
        // The focus position is reported unless sPageId holds the one page id excluded here.
        if (this.sPageId != "2004") {
            PlayReporter.getInstance().setPosition(currentFocusPosition)
        }
        // Only when a previously focused item exists are sPageId and pageDetail replaced;
        // otherwise both keep their earlier values for the report.
        prevFocusVideoInfo?.also {
            this.sPageId = sPageId
            pageDetail = it.articleId
        }
        // The page detail is the focused item's articleId in OperatingMode.DEFAULT and
        // spi.pageDetail otherwise, and rootGid is the adapter's current entity.
        PlayReporter.getInstance()
            .setPageInfoWithIds(
                SourcePageInfo(
                    spi?.pageID,
                    if (detailFeedViewModel.operatingMode === OperatingMode.DEFAULT) currentFocusVideoInfo?.articleId else spi?.pageDetail,
                    this.sPageId,
                    pageDetail
                ).apply {
                    rootGid = playPageAdapter.getCurrentEntity()?.articleId
                },
                spi?.sPageID,
                playPageAdapter.getCurrentEntity()?.articleId
            )
        PlayReporter.getInstance().setPlayMode(playMode)
    }

    fun resetPlayMode() {
        // The page info is reported before the mode is reset, so that report carries the mode from
        // before this call.
        syncPageInfo()
        if (!autoPlayNext) {
            playMode = PlayMode.CLICK_TO_PLAY
        }
    }

    private fun syncPageInfo() {
        spi?.apply {
            this@DetailFeedPlayPageView.sPageId = this.sPageID
            this@DetailFeedPlayPageView.pageDetail = this.sPageDetail
            // A null pageID is reported as "unknown"; when spi is null nothing is synced or
            // reported.
            reportPageStat(this.pageID ?: "unknown")
        }
    }

    private fun updateWatchedRange(locationMap: Map<String, String>?) {
        // toLong throws NumberFormatException on non-numeric text, and a missing key skips the
        // whole update.
        val startPos = locationMap?.get("startPos")?.toLong()
        val endPos = locationMap?.get("endPos")?.toLong()
        if (startPos != null && endPos != null) {
            // With lastPosition 10000, startPos 25000 and endPos 60000, watchedTime grows by
            // 15000, lastPosition becomes 60000 and maxPosition becomes at least 60000; the
            // startPos check matters only when startPos exceeds endPos.
            watchedTime += startPos - lastPosition
            lastPosition = endPos
            if (maxPosition < endPos) {
                maxPosition = endPos
            }
            if (maxPosition < startPos) {
                maxPosition = startPos
            }
        }
    }

    override fun onPlayerEvent(type: Int, locationMap: Map<String, String>?) {
        // Every other event type is ignored.
        if (type == 104) {
            updateWatchedRange(locationMap)
        }
    }

    fun focusItemAt(position: Int) {
        autoPlayController.refreshFocusPosition(position)
    }

    fun playCurrentFocus() {
        autoPlayController.playCurrentFocus()
    }

    fun scrollToLastPosition(position: Int) {
        val itemCount = playPageAdapter.itemCount
        // An empty adapter reports a load result with code 1003 and scrolls nowhere.
        if (itemCount <= 0) {
            onLoadResult(1003, false)
            return
        }
        // Scrolls only when position lies past the end, clamping to the last index; with 5 items,
        // position 8 scrolls to 4 while position 3 causes no scroll.
        if (itemCount - 1 < position) {
            recyclerView?.scrollToPosition(itemCount - 1)
        }
    }

    fun scrollToNextNonAdVideo() {
        // Searches from the item after focus for the first drama entity; if there is none, nothing
        // changes.
        for (index in (currentFocusPosition + 1) until playPageAdapter.getItems().size) {
            val entity = playPageAdapter.getItems()[index]
            if (entity is UnifiedShortDramaFeedEntity || entity is UnifiedShortDramaDetailEntity) {
                focusItemAt(index)
                autoPlayController.scrollToPlayPosition(index, false)
                autoPlayController.notifyAutoPlayNext(index)
                // 布局完成后再处理焦点内容
                recyclerView?.runOnceOnGlobalLayout {
                    Logger3.info(TAG, "scrollToNextNonAdVideo onGlobalLayout execute handleOnFocusContent")
                    autoPlayController.handleOnFocusContent()
                }
                break
            }
        }
    }

    fun updateCurrentHolderDisplay(showPause: Boolean) {
        // The holder is looked up when the delayed task runs, so the focus at that moment decides
        // which holder is used, and holders that are not CommentClickListener are skipped.
        postDelayed({
            val currentViewHolder = getViewHolderAt(currentFocusPosition)
            if (currentViewHolder is CommentClickListener) {
                currentViewHolder.onCommentClick(showPause)
            }
        }, 100)
    }

    /**
     * 获取当前播放短剧的view holder
     */
    fun getCurrentVideoViewHolder(): AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder<out UnifiedFeedsContentEntity>? {
        // The safe cast returns null when the focused holder is not a video holder.
        return getViewHolderAt(currentFocusPosition)
                as? AbsDetailFeedVideoItem.AbsDetailFeedVideoViewHolder
    }

    fun getLastNonAdVideo(): UnifiedFeedsContentEntity? {
        if (hasMultiItems) {
            val videoList = playPageAdapter.getItems()
            // Walking back from the end returns the last item that is not
            // UnifiedAdTransparentEntity, or null when every item is an ad.
            val iterator = videoList.listIterator(videoList.size)
            while (iterator.hasPrevious()) {
                val item = iterator.previous()
                if (item !is UnifiedAdTransparentEntity) {
                    return item
                }
            }
        }
        return null
    }

    fun onPlayProgress(position: Long, duration: Long) {
        if (this.duration != duration) {
            this.duration = duration
        }
        currentPosition = position
        // Progress within the last 1000 ms counts as reaching the end.
        if (position >= (duration - 1000)) {
            val player = PlayerStore.commonStrategy.getCurrentPlayer()
            // 单曲循环时，一轮播放结束计入播放时长
            if (player != null && player.getRepeatMode() == 2 && lastPosition < duration) {
                // The tail is counted once per loop because lastPosition jumps to duration; with
                // duration 60000, lastPosition 20000 and position 59500, watchedTime grows by
                // 40000.
                watchedTime += duration - lastPosition
                lastPosition = duration
                maxPosition = duration
            }
        } else if (lastPosition >= duration) {
            // 新一轮从头开始计时
            lastPosition = 0
        }
    }

    fun setSPageIdAndReport(sPageId: String) {
        this.sPageId = sPageId
        reportPageStat(sPageId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration lasts from attach to detach, and the removal in onDetachedFromWindow pairs
        // with it.
        PlayReporter.getInstance().addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        PlayReporter.getInstance().removeListener(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN can be intercepted, and every other action returns false.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            return shouldInterceptTouch(ev)
        }
        return false
    }

    private fun shouldInterceptTouch(ev: MotionEvent): Boolean {
        // The decision is the listener's isEnabled value, and false when no listener has been set.
        interceptDownListener?.let {
            return it.isEnabled
        } ?: return false
    }

    fun bindPageAdapter(itemContext: ItemContext) {
        // recyclerView must exist before this call, or it throws.
        val safeRecyclerView = recyclerView
            ?: throw IllegalStateException("Bind page adapter before initial recyclerView")
        val decorationAdapter = DetailFeedPlayerAdapter(itemContext).apply {
            // Loading more is requested only while hasMore is true.
            setLoadMoreAction {
                if (this@DetailFeedPlayPageView.hasMore) {
                    this@DetailFeedPlayPageView.requestLoadMore()
                }
            }
        }
        safeRecyclerView.adapter = decorationAdapter
        // If the controller did not exist yet, this access creates it while recyclerView is
        // present, so it attaches to the list.
        PageSourceReporter.bindAutoPlayController(itemContext, autoPlayController)
        PageSourceReporter.bindPlayerListener(itemContext, internalPlayerListener)
        // The callback is passed as it stands now, so setClearScreenCallback has to run before
        // binding for PageSourceReporter to get it.
        PageSourceReporter.bindClearScreenCallback(itemContext, clearScreenCallback)
    }

    fun setClearScreenCallback(clearScreenCallback: Refreshable2) {
        this.clearScreenCallback = clearScreenCallback
    }

    fun setInterceptDownListener(interceptDownListener: Toggleable2) {
        this.interceptDownListener = interceptDownListener
    }

    fun setPlayerViewListener(playerListener: VerticalFeedsPlayerView.DetailPlayerViewListener) {
        externalPlayerListener = playerListener
    }

    fun getSPageId() = sPageId
    fun setSPageId(sPageId: String?) {
        this.sPageId = sPageId
    }

    /** A double tap likes only a drama episode in focus (not an ad or another card). */
    fun canDoubleClickLike(): Boolean = currentFocusVideoInfo is UnifiedShortDramaDetailEntity

    /** The opener asked for the episode panel to be open or closed: the page's panel state follows. */
    fun updateEpisodePanel(show: Boolean) {
        // Each link in the chain is null-safe, so a missing presenter, view model or panel data
        // leaves the panel state unchanged.
        ShortDramaPresenterHelper.getPresenter(playPageAdapter.itemContext)?.viewModel?.epPanelShowData?.value = show
    }

    fun getViewHolderAt(position: Int): AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>? {
        // A null holder passes through, but a non-null holder of another type throws
        // ClassCastException.
        return playPageAdapter.getViewHolder(position) as AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?
    }
}
