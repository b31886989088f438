/*
 * Base fragment for a linear list of playable videos that decides when playback starts and stops
 * automatically. A lazily built PlayableLinearListAutoPlayManager gets a center offset taken from
 * the screen height and the list's on-screen top. Scroll-idle events, global layout, main-queue
 * idle handlers queued on resume, and a live-bus "play next" event all feed into that manager. On
 * pause and destroy the fragment stops playback. onActivityResult stores a play mode that makes
 * the next resume skip auto-play. The fragment also supplies preload anchors: either the last
 * visible item, or the focused item, preferring the one the player currently holds.
 */
package com.heytap.yoli.datalist.videolist.ui

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.px
import com.heytap.player.PlayerStore
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.axelladapter.playable.constants.StopMode
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.datalist.videolist.adapter.AbstractVideoListAdapter
import com.dalreren.perftest.AbsPreloadController
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.PlayableData
import com.dalreren.perftest.PlayableLinearListAutoPlayManager
import com.dalreren.perftest.PlayerController2
import com.dalreren.perftest.PreloadAnchorProvider
import com.dalreren.perftest.ScreenUtils2

/**
 * Subclasses must supply adapter, playerController, playableClass and createContentView.
 */
abstract class AbsPlayableLinearListFragment<T : PlayableData> : BaseFragment(), PreloadAnchorProvider<T> {
    companion object {
        private const val TAG2 = "AbsPlayableLinearListFragment"
    }
    open val recyclerView: RecyclerView
        get() {
            // An IllegalArgumentException is thrown while the adapter's item context has no
            // RecyclerView. Anchors, listeners and canAutoPlay must therefore run only after the
            // list is attached.
            var list = adapter.itemContext.recyclerView
            if (list == null) {
                throw IllegalArgumentException()
            }else {
                return list
            }
        }

    /**
     * 是否启用自动播放
     *
     * default true
     */
    private val autoStartEnabled = true

    /**
     * 是否启用页面不可见自动停止
     *
     * @return Boolean default true
     */
    private val autoStopEnabled = true

    /**
     * Half of the screen height minus the converted 202, computed once with integer division. For
     * example, if 202.px is 606 pixels, a 2400 px screen gives (2400 - 606) / 2 = 897.
     */
    private val centerOffset = (
            ScreenUtils2.getAppScreenHeight() - 202.px
            ) / 2

    /**
     * The list's top in window coordinates, captured on global layout. It is subtracted from
     * centerOffset so the center line is measured relative to the list rather than the screen.
     */
    private var topOffset = 0

    /**
     * When set, the next scroll-idle moves playback to this position. It is reset to NO_POSITION
     * once used.
     */
    var focusPosition = RecyclerView.NO_POSITION

    /**
     * Lazy, so requireActivity() is called only on first use. The offset passed is the value at
     * that moment, and setScrollOffset pushes later changes.
     */
    val videoAutoPlayManager: PlayableLinearListAutoPlayManager<T> by lazy {
        PlayableLinearListAutoPlayManager(
            requireActivity(),
            this,
            isAutoStartEnabled, isAutoPlayOnce,
            isAutoStopEnabled, centerOffset - topOffset
        )
    }

    private fun setScrollOffset(scrollOffset: Int) {
        topOffset = scrollOffset
        // For example, centerOffset 897 with the list starting at y=300 gives 597.
        videoAutoPlayManager.setCenterOffset(centerOffset - topOffset)
    }

    private val autoPlayIdleHandler: MessageQueue.IdleHandler by lazy {
        MessageQueue.IdleHandler {
            videoAutoPlayManager.startAutoPlay()
            // Returning false makes the MessageQueue drop the handler after one run. A single
            // reused instance lets stopPlayback remove a pending one by reference.
            false
        }
    }

    /**
     * 记录返回页面时的播放模式，非0时跳过一次自动播放
     */
    private var playModeWhenBack = 0

    /**
     * RecyclerView has finished layout
     */
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself first, so the offset and auto-play run once per
            // observeGlobalLayout call, not on every layout pass.
            recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val r = Rect()
            recyclerView.getGlobalVisibleRect(r)
            setScrollOffset(r.top)
            if (isVisibleAndResumed()) {
                videoAutoPlayManager.startAutoPlay()
            }
        }
    }


    private val recyclerViewScrollListener: RecyclerView.OnScrollListener =
        object: RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only the settle to idle is handled. A pending focusPosition is consumed once:
                // the manager jumps to it when auto-stop is enabled, and otherwise an auto-play is
                // scheduled with delay 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (focusPosition != RecyclerView.NO_POSITION) {
                        if (isAutoStopEnabled) {
                            videoAutoPlayManager.moveToPosition(focusPosition, true)
                            LogUtils.d(
                                "DataListUI",
                                TAG2,
                                "PlayableLinearListAutoPlayManager moveToPositionWhatever when scrollIdle"
                            )
                        }else {
                            videoAutoPlayManager.scheduleAutoPlay(0)
                        }
                        focusPosition = RecyclerView.NO_POSITION
                    }else {
                        videoAutoPlayManager.scheduleAutoPlay(0)
                    }
                }
            }
        }

    @Suppress("UNCHECKED_CAST")
    private val playingAnchor: T?
        get() = playerController.getPlayable()?.let {
            // The player's item is used only if its runtime class is playableClass or a subclass
            // of it. An item from another page type yields null instead of a bad cast.
            if (playableClass.isAssignableFrom(it.javaClass)) {
                (it as T).also { anchor ->
                    if (BuildConfigReader.DEBUG) {
                        LogUtils.d(
                            "DataListUI",
                            TAG2,
                            "Player playable class is ${anchor.javaClass.simpleName}, page playable class is ${playableClass.simpleName}"
                        )
                    }
                }
            } else {
                null
            }
        }

    /**
     * Stored as a lambda, so the anchor is recomputed on each invocation. It is null when the
     * layout manager is not a LinearLayoutManager. The player's item is preferred while the common
     * strategy reports it as current.
     */
    @Suppress("UNCHECKED_CAST")
    private val focusAnchor = {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        var item = if (layoutManager == null) {
            null
        } else {
            (playingAnchor?.takeIf { PlayerStore.commonStrategy.isCurrentPlayable(it) }
                ?: let {
                    val positionFirst = layoutManager.findFirstVisibleItemPosition()
                    // If the first visible item is only partly visible, the item after it is taken
                    // instead; when nothing is visible NO_POSITION is passed through unchanged.
                    val positionInsureVisible = if (positionFirst != layoutManager.findFirstCompletelyVisibleItemPosition()
                        && positionFirst != RecyclerView.NO_POSITION
                    ) positionFirst + 1 else positionFirst
                    // For example, first visible 4 and first completely visible 5 gives 5, while
                    // both being 4 gives 4.
                    adapter.getItemData(positionInsureVisible)
                })
                .also {
                    LogUtils.i(
                        "DataListFrame", TAG2,
                        "focusAnchor position=${adapter.indexOfItem(it)}, id=${it?.itemID}"
                    )
                }
        }
        item as T?
    }

    private val visibleAnchor = {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager == null) {
            null
        } else {
            // The anchor is the last visible position, even if that item is only partly shown.
            adapter.getItemData(layoutManager.findLastVisibleItemPosition())
                ?.also {
                    LogUtils.i(
                        "DataListFrame", TAG2,
                        "visibleAnchor position=${adapter.indexOfItem(it)}, id=${it.itemID}"
                    )
                }
        }
    }

    /**
     * 是否是页面可见后第一个视频（只触发运行一次）
     *
     * @return Boolean
     */
    private var autoPlayOnce = false
    /**
     * The values of these three flags are passed to the manager only when it is lazily created, so
     * overrides must not change them afterwards.
     */
    open val isAutoPlayOnce: Boolean
        get() = autoPlayOnce

    /**
     * 是否启用自动播放
     *
     * @return Boolean default true
     */
    open val isAutoStartEnabled: Boolean
        get() = autoStartEnabled

    /**
     * 是否启用页面不可见自动停止
     *
     * @return Boolean default true
     */
    open val isAutoStopEnabled: Boolean
        get() = autoStopEnabled

    abstract val playableClass: Class<T>

    abstract val playerController: PlayerController2

    /**
     * 预加载锚点：1 取最后一个可见条目，其余取焦点条目
     */
    override fun getPreloadAnchor(type: Int): () -> T? =
        if (type == 1) visibleAnchor else focusAnchor

    /**
     * [AbstractVideoListAdapter] of [recyclerView]
     * @return AbstractVideoListAdapter<T>
     */
    abstract val adapter: AbstractVideoListAdapter<T>

    open fun onPreCreate(savedInstanceState: Bundle?) {}
    open fun onInitView() {}

    /**
     * Returns null unless a subclass overrides it.
     */
    override fun loadPreloadAnchor(context: Context): AbsPreloadController<T>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onPreCreate and then onInitView run after super.onCreate and before any view exists. The
        // observers are then bound to this fragment's lifecycle.
        onPreCreate(savedInstanceState)
        onInitView()
        observeLiveEvents()
    }

    /**
     * Used only when the base fragment's onCreateView returns null. onCreateView is final, so this
     * is the only content-view hook.
     */
    abstract fun createContentView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        super.onCreateView(inflater, container, savedInstanceState)
            ?: createContentView(inflater, container, savedInstanceState)

    override fun onDestroy() {
        super.onDestroy()
        // Guarded because stopPlayback requires a created view and would throw without one.
        if (isViewCreated()) {
            stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isAdded) {
            if (BuildConfigReader.DEBUG) {
                LogUtils.d(
                    "DataListUI", TAG2,"onPause"
                )
            }
            return
        }
        // Playback is stopped rather than paused, which also cancels any queued auto-play.
        if (adapter.isPlayingVideo()) {
            stopPlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isAdded) {
            if (BuildConfigReader.DEBUG) {
                LogUtils.d(
                    "DataListUI", TAG2,"onResume"
                )
            }
            return
        }
        // If the fragment is not added, it only logs in debug builds and skips auto-play.
        resumeAutoPlay()
    }


    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is added on each view creation, and the RecyclerView must already be
        // reachable through the adapter at this point.
        recyclerView.addOnScrollListener(recyclerViewScrollListener)
    }

    fun resumeAutoPlay(isPlay: Boolean = true) {
        if (isInitialShowPending()) {
            // While the first show is pending, auto-play is deferred to the next main-queue idle,
            // whatever isPlay is.
            Looper.myQueue().addIdleHandler(autoPlayIdleHandler)
        } else if (isPlay) {
            if (playModeWhenBack != 0) {
                // A non-zero mode from onActivityResult is consumed here and skips exactly one
                // auto-play.
                playModeWhenBack = 0
            } else if (PlayerStore.commonStrategy.isPlaying()
                || PlayerStore.commonStrategy.isStopped()
                || adapter.getItems().contains(playerController.getPlayable())
            ) {
                // When the player is playing, stopped, or holds one of this list's items,
                // auto-play is queued only if it is stopped or not bound to the list. Any other
                // state always queues auto-play.
                if (PlayerStore.commonStrategy.isStopped() || !adapter.isPlayerBoundToList()) {
                    Looper.myQueue().addIdleHandler(autoPlayIdleHandler)
                }
            } else {
                Looper.myQueue().addIdleHandler(autoPlayIdleHandler)
            }
        }
    }

    fun pausePlayback() {
        // require throws IllegalArgumentException before the view exists.
        require(isViewCreated()) { "View is not loaded." }
        if (adapter.isPlayingVideo()) {
            LogUtils.i(
                "DataListFrame", TAG2,"Video id=${this.playingAnchor?.itemID} need pause")
            // Pausing keeps the current playable. stopPlayback instead stops the item through the
            // adapter.
            playerController.pause()
        }
    }

    open fun stopPlayback() {
        require(isViewCreated()) { "View is not loaded." }
        // Both pending auto-play paths are cancelled before stopping, so a queued start cannot
        // restart the video right away.
        AppExecutors.removeOnMainThread(videoAutoPlayManager.getAutoPlayTask())
        Looper.myQueue().removeIdleHandler(autoPlayIdleHandler)
        if (adapter.isPlayerActive()) {
            // This local shadows the focusPosition field, and the log runs only for a real
            // position.
            val focusPosition = adapter.tryStopPlayVideo(StopMode.RETURN_HOME_PAGE)
            if (focusPosition != RecyclerView.NO_POSITION) {
                LogUtils.i(
                    "DataListFrame", TAG2,
                    "Stop video id=${adapter.getItemData(focusPosition)?.itemID}"
                )
            }
        }
    }

    override fun onPageVisible() {
        super.onPageVisible()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // The extra defaults to 0, so a result without it clears any earlier mode. Results
            // with null data are ignored entirely.
            playModeWhenBack = data.getIntExtra("playModeWhenBack", 0)
            adapter.dispatchActivityResult(requestCode, resultCode, data)
        }
    }

    fun observeGlobalLayout() {
        if (isVisibleAndResumed()) {
            // The listener is registered only while visible and resumed. Since it removes itself,
            // each call arms a single layout pass.
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun observeLiveEvents() {
        LiveDataBus.get().with("on_orientation_port_main", Boolean::class.java)
            .observe(this) {
                // Portrait events drive page selection and landscape events drive page visibility.
                // Both are dropped unless the page is visible and resumed.
                dispatchPageSelected(it)
            }
        LiveDataBus.get().with("on_orientation_land_main", Boolean::class.java)
            .observe(this) {
                dispatchPageVisible(it)
            }
        LiveDataBus.get().with("event_list_page_auto_play_next").observe(this) {
            it?.let {
                // The payload is cast to T unchecked, and a null payload is ignored.
                videoAutoPlayManager.playNext(it as T)
            }
        }
    }

    fun dispatchPageVisible(isVisible: Boolean) {
        if (!isVisibleAndResumed()) return
        adapter.notifyPageVisible(isVisible)
    }

    fun dispatchPageSelected(isSelected: Boolean) {
        if (!isVisibleAndResumed()) return
        adapter.notifyPageSelected(isSelected)
    }

    open fun canAutoPlay(): Boolean =
        isVisibleAndResumed() && recyclerView.scrollState ==
            RecyclerView.SCROLL_STATE_IDLE && NetworkObserver.NetworkCacheUtils.isNetworkConnected()
}
