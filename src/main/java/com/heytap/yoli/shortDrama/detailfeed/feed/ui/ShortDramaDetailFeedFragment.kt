/*
 * Runs a vertically paged short-drama play feed. It inflates a layout or reuses a preloaded one,
 * wires a DetailFeedPlayPageView with player, clear-screen and page delegates, and feeds it the
 * entity lists that DetailFeedViewModel publishes as LiveData. Each list goes through
 * handleEntityList, which either appends through the play page view on refresh or merges into the
 * adapter. Most list changes re-arm a one-shot global-layout listener that dispatches an idle
 * scroll state once item animations end. Playback follows visibility: onResume, dispatchVisible
 * and bus events call resumePlayback, while onPause and dispatchInvisible call pausePlayback, and
 * the resumeHandled flag pairs the two. The operating mode read from the arguments picks the view
 * model's scope, the layout, the refresh rules and the ad cleanup.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.heytap.browser.player.ui.widget.TimeSeekBar
import com.heytap.common.ad.cavideo.CaAdInteractionListener
import com.heytap.common.ad.cavideo.CaAdNativeRepo
import com.heytap.common.ad.cavideo.CaAdViewRender
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.PlayerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.AdShowingAction
import com.heytap.mid_kit.common.bean.AutoPlaySetting
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.mid_kit.common.utils.ChannelPageHelper
import com.heytap.mid_kit.common.video_log.VideoLogShowHelper
import com.heytap.mid_kit.common.video_log.common.VideoShowParameter
import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.struct.webservice.opb.ResultInfo
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaDetailEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaFeedEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaInfo
import com.heytap.yoli.commoninterface.data.follow.FollowDramaRewardInfo
import com.heytap.yoli.commoninterface.share.model.DeleteInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.constants.ComeFromType
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.component.view.guide.PlaybackImmersedSlideguideView
import com.heytap.yoli.shortDrama.constant.OperatingMode
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedItem
import com.heytap.yoli.shortDrama.detailfeed.common.ui.DetailFeedPlayPageView
import com.heytap.yoli.shortDrama.detailfeed.feed.viewmodel.DetailFeedViewModel
import com.heytap.yoli.shortDrama.detailfeed.widget.AutoPlayNextGuideViewController
import com.heytap.yoli.shortDrama.detailfeed.widget.TimeBarController
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.shortDrama.presenter.ShortDramaViewHolderPresenter
import com.heytap.yoli.shortDrama.utils.DetailFeedReporterHelper
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.heytap.yoli.shortDrama.utils.HistoryGuideManager
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailViewHolder
import com.dalreren.perftest.ActivityChecker
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.DurationTracker
import com.dalreren.perftest.asVideoArticle
import com.dalreren.perftest.castTo
import com.dalreren.perftest.getCategory
import com.dalreren.perftest.getVideoLength
import com.dalreren.perftest.EpisodeListener
import com.dalreren.perftest.EventListener2
import com.dalreren.perftest.EventPayloads
import com.dalreren.perftest.FeedLayoutHelper
import com.dalreren.perftest.ListModeUtils
import com.dalreren.perftest.FirstFrameListener
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.LaunchTimer
import com.dalreren.perftest.Logger
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PageTrackable
import com.dalreren.perftest.PlayReporter
import com.dalreren.perftest.PlayTrace
import com.dalreren.perftest.PlayerListener
import com.dalreren.perftest.PresenterBinder
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ReadyChecker
import com.dalreren.perftest.Refreshable2
import com.dalreren.perftest.ShortDramaUtils
import com.dalreren.perftest.StyleServerTypeChecks
import com.dalreren.perftest.VideoGuideHelper
import com.dalreren.perftest.VideoUrlBuilder
import com.dalreren.perftest.ViewUtils2
import com.dalreren.perftest.hasText
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageSessionId
import com.dalreren.perftest.sourcePageInfo
import com.dalreren.perftest.pageId
import com.dalreren.perftest.isShowDialog
import com.dalreren.perftest.caAdRender
import com.ixtavio.feed.api.ad.UniqueAd
import com.melvalor.drama.ad.DramaInterstitialAdManager
import com.melvalor.drama.preload.PreloadManager
import com.melvalor.drama.preload.ViewPreLoadManager
import com.melvalor.drama.provider.IStartUpProvider
import com.melvalor.drama.widget.TipsManager
import com.melvalor.drama.widget.followdrama.FollowDramaUtils
import java.lang.ref.WeakReference
import java.util.Random

/**
 * Abstract base. Subclasses override the open hooks (shouldAutoPlay, shouldShowTimeBar,
 * loadInitialItems, handleRefreshAction, getAdTag and the empty callbacks), while this class owns
 * the lifecycle, the list and the playback wiring. It is its own seek-bar listener, registered in
 * initView and unregistered in onDestroy, and the callback target for follow, episode and event
 * results.
 */
abstract class ShortDramaDetailFeedFragment : BaseFragment(), TimeSeekBar.Listener,
    PageTrackable, EpisodeListener, EventListener2, FollowDramaUtils.FollowDramaCallback {

    companion object {
        private const val TAG = "DetailFeedFragment"
        private const val MAX_PRELOAD_COUNT = 10
        /**
         * Lower bound that shouldShowTimeBar compares with getVideoLength; an item shorter than
         * this never shows the time bar.
         */
        private const val MIN_VIDEO_DURATION = 30L
        const val ACTION_NONE = 0
        const val ACTION_PLAY = 1
        const val ACTION_PAUSE = 2
        private var hasInitialized = false
    }

    /**
     * Set once in initView from the inflated layout. Most methods reach it through
     * requirePlayPageView, which throws while it is still null.
     */
    var playPageView: DetailFeedPlayPageView? = null
    internal var autoPlayNextGuideController: AutoPlayNextGuideViewController? = null
    private var guideContainer: FrameLayout? = null
    private var contentContainer: View? = null
    /**
     * Assigned in onViewCreated. showImmersedSlideGuide and showLikeAnimation add overlays to it
     * only when it is a ViewGroup.
     */
    lateinit var rootView: View
    var timeSeekBar: TimeSeekBar? = null
    private var ratioPanelView: View? = null
    var timeBarController: TimeBarController? = null
    var pageStatusView: STPageStatusView? = null

    var playerListener: FirstFrameListener? = null
    /**
     * In feed mode, while this is true an automatic play-next event from the bus calls
     * skipPlayNext; a manual event ignores the flag.
     */
    var ignorePlayNext: Boolean = false
    /**
     * Set from the pause_video bus event. While it is true, resumePlayback pauses the current
     * holder and returns before marking the resume as handled.
     */
    var welfareDialogShowing = false
    /**
     * Becomes true when a non-empty list arrives or setMuted asks for a refresh. While it is
     * false, resumePlayback in embedded or feed mode starts a refresh when a network is present.
     */
    private var hasLoadedData = false
    private var adShowing = false
    private var viewDestroyed = false
    /**
     * Holds the wall-clock millis of the last full resume; pausePlayback sets it back to 0.
     */
    private var lastResumeTime = 0L
    /**
     * The duration tracker for the current span. resumePlayback and pausePlayback switch its
     * isActive flag, and setLogTracker swaps in another tracker.
     */
    private var logTracker: DurationTracker? = null

    /**
     * Pairs resume with pause. Only a resumePlayback that runs to the end sets it, and
     * pausePlayback clears it, so onResume, dispatchVisible and the upgrade-dialog event run at
     * most one resume per visible span.
     */
    private var resumeHandled = false

    /**
     * Read from the pageID argument in onCreate. trackPageID falls back to the fixed value 2004
     * when it is null.
     */
    private var pageId: String? = null
    /**
     * Limits showFollowGuideTipView to one tip for each fragment instance.
     */
    private var followGuideShown: Boolean = false
    /**
     * Set by onEvent. The next list applied outside a refresh consumes it and shows the toast
     * once.
     */
    private var pendingRefreshToast = false

    /**
     * Lazy, so the first read, in onCreate, fixes the scope. Bottom-tab, embedded and feed modes
     * get an instance scoped to this fragment; any other or missing mode shares the
     * activity-scoped instance with the rest of the activity. The mode is read from the arguments
     * only, never from saved state.
     */
    open val mDetailFeedViewModel: DetailFeedViewModel by lazy {
        val mode: OperatingMode? = arguments?.getSerializable("data_operating_mode") as? OperatingMode
        if (mode == OperatingMode.BOTTOM_TAB || mode == OperatingMode.EMBEDDED || mode == OperatingMode.SHORT_DRAMA_FEED) {
            HeytapViewModelProviders.of(this).get(DetailFeedViewModel::class.java)
        } else {
            HeytapViewModelProviders.of(requireActivity()).get(DetailFeedViewModel::class.java)
        }
    }

    /**
     * Keys that have already been tracked; emptied in onDestroy.
     */
    internal val popScreenTracked = mutableSetOf<String>()

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it reacts only while the
     * view exists.
     */
    private val networkObserver = NetworkChangeListener()

    /**
     * Shared context for the adapter and its presenters. initView fills in its source page info,
     * page id, dialog flag, time bar controller and ad render before and after binding the
     * adapter.
     */
    val itemContext: ItemContext by lazy { ItemContext(this) }

    /**
     * TipsManager is an object, so the tip state it keeps is shared by every fragment; only
     * followGuideShown is kept per instance.
     */
    private val tipsManager = TipsManager

    val followDramaUtils: FollowDramaUtils by lazy { FollowDramaUtils() }

    private val enableConfigMiniWindow: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        PlayerConfigManager.isMiniWindowEnabled()
    }

    /**
     * Closing an ad in a rendered card removes the matching ad item from the list through closeAd,
     * which matches it by adUid.
     */
    val adInteractionListener: CaAdInteractionListener by lazy {
        object : CaAdInteractionListener() {
            override fun onAdClose(ad: UniqueAd?) {
                closeAd(ad = ad)
            }
        }
    }

    /**
     * Built on first use in initView and stored in itemContext. Its tag comes from getAdTag, so a
     * subclass that overrides getAdTag also changes the tag this render uses.
     */
    private val transAdRender: CaAdViewRender by lazy {
        CaAdViewRender(adInteractionListener, getAdTag(), 1000, null, AdCardOnFeedsConfig.buildSmallVideoConfigs())
    }

    /**
     * One-shot: it removes itself on the first layout after it is added. Every list change that
     * needs focus recomputed has to add it again, as initData, handleEntityList, appendEntities
     * and refreshItem do.
     */
    val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                requirePlayPageView().recyclerView?.let { recyclerView ->
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // An empty adapter gets no idle dispatch. The listener is already removed at
                    // this point, so the next data change must add it again.
                    if (requirePlayPageView().playPageAdapter.itemCount <= 0) {
                        ShortDramaLogger.logInfoMsg(TAG, "Detail feed item list empty!")
                        return
                    }
                    // 等待条目动画结束后按静止状态分发滑动回调
                    fun doScrollIdle() {
                        onScrollListener.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
                    }
                    // ItemAnimator.isRunning(listener) calls the listener at once when no
                    // animation runs, and otherwise when all animations finish. The scroll
                    // listener therefore sees settled item positions.
                    recyclerView.itemAnimator?.isRunning { doScrollIdle() }
                }
            }
        }

    // The page's scroll listener (ShortDramaScrollListener): it records the latest scroll state for
    // onPlayingState and, once the list is idle, moves the focus to the item on screen.
    private val onScrollListener = ShortDramaScrollListener(this)

    /**
     * Arguments take precedence over savedInstanceState. When both are null, the view model keeps
     * its defaults, but the ad tag, the track info and the tracker are still set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments ?: savedInstanceState
        if (bundle != null) {
            val model = mDetailFeedViewModel
            model.initData(null, bundle)
            model.onListDataModeChanged(model.listBusinessMode)
            // The pageID argument overrides the view model's source page id as well as this
            // fragment's own pageId.
            pageId = bundle.getString("pageID")?.also { mDetailFeedViewModel.sourcePageInfo?.pageID = it }
        }
        mDetailFeedViewModel.adTag = getAdTag()
        // This must come after the pageId read, because trackPageID returns that value.
        mDetailFeedViewModel.initTrackInfo(trackPageID(), trackSourcePageID(), trackChannelName(), trackChannelID())
        logTracker = DurationTracker(TAG).apply { setRecordEnabled(true) }
    }

    /**
     * Only embedded and feed modes try a preloaded view; when ViewPreLoadManager has none, they
     * inflate their own layout. Every other mode always inflates the other layout. viewDestroyed
     * is reset first, because a recreated view starts live.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDestroyed = false
        val layoutId: Int
        if (!isEmbeddedMode() && !isFeedMode()) {
            layoutId = 2131559001
        } else {
            val preloadView = ViewPreLoadManager.getInstance().preLoadFeedFragmentView()
            if (preloadView != null) {
                return preloadView
            }
            layoutId = 2131559002
        }
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * Order matters. initView creates playPageView, which the observers and the layout listener in
     * initData need. registerEventBus needs viewLifecycleOwner, which is valid only from this
     * callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        initView(view)
        initData(savedInstanceState)
        registerEventBus()
        initAutoPlayGuide()
        NetworkObserver.getInstance().registerObserver(networkObserver)
    }

    /**
     * The auto-play-next guide controller exists only when the stored guide switch and the
     * auto-play setting both allow it. Otherwise it stays null, and every later use of it is
     * skipped.
     */
    private fun initAutoPlayGuide() {
        if (!AppSpStore.isAutoPlayNextGuideEnabled() || !AutoPlaySetting.getInstance().canPlay("type")) {
            return
        }
        autoPlayNextGuideController = AutoPlayNextGuideViewController(mDetailFeedViewModel.sourcePageInfo, "bus_short_video")
    }

    /**
     * The observers are bound to viewLifecycleOwner, so a recreated view subscribes again and
     * stops the old subscriptions. LiveData hands its latest value to a newly active observer, so
     * a list cached in the view model reaches handleEntityList straight away.
     */
    private fun initData(savedInstanceState: Bundle?) {
        val model = mDetailFeedViewModel
        model.feedListLiveData.observe(viewLifecycleOwner) { data: List<UnifiedFeedsContentEntity>? -> handleEntityList(data) }
        model.errorResult.observe(viewLifecycleOwner) { info: ResultInfo? -> onDataError(info) }
        model.loading.observe(viewLifecycleOwner) { isLoading: Boolean -> requirePlayPageView().updateHasMore(isLoading) }

        // Detail mode seeds the list with the current entity before any network page arrives.
        if (isDetailMode()) {
            loadInitialItems()
        }
        // Arms the first idle dispatch for whatever the first layout shows.
        requirePlayPageView().recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Hook that runs for every non-empty list, before the list is applied.
     */
    open fun onFeedDataReady() {
    }

    /**
     * An empty or null list only has an effect when the adapter is also empty: the page then shows
     * no data and hasLoadedData drops to false, so the next resume in embedded or feed mode
     * refreshes. With items already shown, an empty list leaves them in place.
     */
    private fun handleEntityList(data: List<UnifiedFeedsContentEntity>?) {

        val view = playPageView ?: return
        if (data == null || data.isEmpty()) {
            if (view.playPageAdapter.getItems().isEmpty()) {
                hasLoadedData = false
                pageStatusView?.showNoDataDefault()
                hideLoading()
            }
            return
        }

        onFeedDataReady()

        hasLoadedData = true
        // Special modes cover bottom-tab, embedded, feed and detail, so only other modes leave the
        // status view as it is.
        if (isSpecialMode()) {
            pageStatusView?.showSuccess()
        }
        // This runs before the adapter gets the new items, so on a first load the adapter is still
        // empty and the ratio panel and bottom bar are shown.
        updateTimeBarVisibility(true)
        showImmersedSlideGuide()
        // 检查刷新标志位
        if (mDetailFeedViewModel.isDataChanged) {
            // The flag is consumed once. For example, with isDataChanged true and a list of 5, the
            // flag becomes false and the adapter keeps its current items.
            mDetailFeedViewModel.isDataChanged = false
            return
        }

        if (mDetailFeedViewModel.isRefresh) {

            // While refreshing, the data is appended through the play page view and the idle
            // dispatch is re-armed. Otherwise appendEntities merges or appends the adapter data.
            view.appendVideoList(data)
            view.onLoadResult(0, mDetailFeedViewModel.isLoading)
            // 更新频道停留时间
            ChannelPageHelper.refreshChannelTime(getChannelTrackKey(mDetailFeedViewModel.channelInfo))
            view.recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        } else {
            appendEntities(data)
            // 更新频道停留时间
            ChannelPageHelper.refreshChannelTime(getChannelTrackKey(mDetailFeedViewModel.channelInfo))
            hideLoading()
            // Shows the toast once, after the first list applied outside a refresh since onEvent
            // asked for it.
            if (pendingRefreshToast) {
                pendingRefreshToast = false
                ToastEx.makeText(
                    ContextListenerHub.getInstance().appContext,
                    R.string.detail_feed_clear_home_dot_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * When the adapter holds a single item, such as the entity that loadInitialItems inserted, and
     * this is the first page, the page is de-duplicated and given to addNewData with the position
     * of the current entity. Every other case appends the page as it is.
     */
    private fun appendEntities(entities: List<UnifiedFeedsContentEntity>) {
        val adapter = requirePlayPageView().playPageAdapter
        if (adapter.getItems().size == 1 && mDetailFeedViewModel.isFirstPage) {
            val newEntities =
                entities.distinctByLast { entity: UnifiedFeedsContentEntity ->
                    if (entity.id.hasText()
                    ) entity.id else entity
                }
            //获取当前在集合list中的位置
            val index = entities.indexOf(mDetailFeedViewModel.currentEntity)
            adapter.addNewData(newEntities, index)
            requirePlayPageView().recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(
                onGlobalLayoutListener
            )
        } else {
            // A first page into an empty list (laid out before it came) re-arms the idle dispatch
            // that layout spent; it is taken off first so a pending one is not added twice.
            if (adapter.getItems().isEmpty()) {
                requirePlayPageView().recyclerView?.viewTreeObserver?.run {
                    removeOnGlobalLayoutListener(onGlobalLayoutListener)
                    addOnGlobalLayoutListener(onGlobalLayoutListener)
                }
            }
            adapter.appendDataList(entities)
        }
    }

    // 去重时保留每个键最后出现的元素，并保持原有顺序
    private inline fun <T, K> Iterable<T>.distinctByLast(selector: (T) -> K): List<T> =
        reversed().distinctBy(selector).reversed()

    /**
     * 列表为空时按参数显示或隐藏时间条。
     */
    private fun updateTimeBarVisibility(displayOnly: Boolean) {
        val view = playPageView
        val adapter = view?.playPageAdapter
        // A missing view or adapter, or an adapter that already has items, makes this a no-op;
        // after that the time bar is left to showTimeBar.
        val shouldEvaluate = view != null && adapter != null && adapter.itemCount == 0
        if (shouldEvaluate) {
            // handleEntityList passes true to show both views, and onDataError passes false to
            // hide them.
            ratioPanelView?.visibility = if (displayOnly) View.VISIBLE else View.GONE
            timeBarController?.setBottomBarVisible(displayOnly)
        }
    }

    private fun getOwnPageId(): String {
        return if (isSpecialMode()) pageId ?: "2004" else "2004"

    }

    /**
     * Shown at most once, because the stored flag is set right after the overlay is added. It is
     * skipped while comments are shown. When rootView is not a ViewGroup the flag stays unset, so
     * a later list can still show the guide.
     */
    private fun showImmersedSlideGuide() {
        if (mDetailFeedViewModel.showComment) {
            return
        }

        if (!AppSpStore.isTwoLevelImmersedSlideGuide()) {
            val root = rootView as? ViewGroup ?: return
            val overlay = PlaybackImmersedSlideguideView(
                root.context,
                root,
                requirePlayPageView().recyclerView,
                true
            )
            root.addView(overlay, ViewUtils2.createMatchParentParams())
            AppSpStore.setTwoLevelImmersedSlideGuide(true)
        }
    }

    /**
     * Builds the page: status view, content height, the play page view with its listeners and
     * adapter, the scroll listener, the seek bar and time bar controller, and then the item
     * context's helpers. It runs before initData, so no list has been applied yet.
     */
    private fun initView(view: View) {
        pageStatusView = view.findViewById(R.id.page_status_view)

        // Feed mode with a network shows loading until the first list or error arrives. Every
        // other case shows success at once.
        if (isFeedMode() && NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            pageStatusView?.showLoading()
        } else {
            pageStatusView?.showSuccess()
        }

        contentContainer = view.findViewById(R.id.constraint_video_content)
        contentContainer?.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            // The content area takes its height from FeedLayoutHelper and not from the layout
            // file.
            lp.height = FeedLayoutHelper.getContentHeight(this@ShortDramaDetailFeedFragment.context)
            layoutParams = lp
        }

        playPageView = view.findViewById<DetailFeedPlayPageView>(R.id.detail_feed_play_page_view)?.apply {
            //根据业务模式禁用refreshView
            val businessMode = mDetailFeedViewModel.listBusinessMode
            // List support and refresh support are checked separately. A mode without list support
            // loses both refresh and load-more, while a mode without refresh support loses only
            // refresh.
            if (!ListModeUtils.isSupportList(businessMode)) {
                disableRefreshAndLoadMore()
            }
            if (!ListModeUtils.isSupportRefresh(businessMode)) {
                isEffectivelyVisible()
                disableRefresh()
            }
            setPlayerViewListener(object :
                VerticalFeedsPlayerView.DetailPlayerViewListener {
                override fun onFirstFrame() {
                    super.onFirstFrame()
                    PlayTrace.logEvent("${this@ShortDramaDetailFeedFragment}_$TAG", "onRenderFirstFrame")
                    LaunchTimer.finalizeRecord(requireActivity())
                    playerListener?.onFirstFrame()
                    // Preloading needs the play page view; without it, preloadList would also
                    // return an empty list.
                    if (playPageViewRef == null) {
                        return
                    }
                    // Preload requests go out only after the focused video has rendered its first
                    // frame.
                    for (entity in preloadList()) {
                        PreloadManager.preloadVideo(entity)
                    }
                }

                // The time bar is evaluated only while the list is at rest. canBeHidden true
                // allows one deferred retry if the focused holder has not been created yet.
                override fun onPlayingState() {
                    super.onPlayingState()
                    PlayTrace.logEvent("${this@ShortDramaDetailFeedFragment}_$TAG", "onPlaying")
                    val listener = onScrollListener
                    val videoInfo = getCurrentFocusEntity() ?: return
                    if (listener.getLastScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                        return
                    }
                    showTimeBar(shouldShowTimeBar(videoInfo), canBeHidden = true)
                }

                // Example: with videoDuration 0 and a player duration of 95000, the episode stores
                // 95000 and the time bar is evaluated again. A player duration of 0 or less, or a
                // missing player or player view, leaves the episode unchanged.
                private fun updateVideoDuration() {
                    // 仅当 duration <= 0 时从播放器回退获取
                    val entity = this@ShortDramaDetailFeedFragment.getCurrentFocusEntity()
                        as? UnifiedShortDramaDetailEntity ?: return
                    if (entity.episode.videoDuration > 0f) return
                    val player = PlayerStore.player ?: return
                    player.getPlayerView() ?: return
                    val duration = player.getDuration()
                    if (duration <= 0L) return
                    entity.episode.videoDuration = duration.toFloat()
                    showTimeBar(shouldShowTimeBar(entity))
                }

                override fun onPlayStart() {
                    super.onPlayStart()
                    PlayTrace.logEvent("${this@ShortDramaDetailFeedFragment}_$TAG", "startPlay")
                    // The guide report needs the fragment to be attached, and it fires only when
                    // the source page id is video or video&long.
                    if (isAdded) {
                        val shouldGuide = mDetailFeedViewModel.sourcePageInfo?.pageID == "video"
                            || mDetailFeedViewModel.sourcePageInfo?.pageID == "video&long"
                        if (shouldGuide) {
                            VideoGuideHelper.reportPlay(ContextListenerHub.getInstance().appContext, "video")
                        }
                    }
                    // Only detail mode fills a missing episode duration from the player.
                    if (isDetailMode()) updateVideoDuration()
                }

                override fun onPlayPause() {
                }

                override fun onPrepare() {
                    super.onPrepare()
                    PlayTrace.logStart("${this@ShortDramaDetailFeedFragment}_$TAG", "prepare")

                }

                override fun onPrepared() {
                    super.onPrepared()
                    PlayTrace.logEnd("${this@ShortDramaDetailFeedFragment}_$TAG", "prepare")
                }

                // Progress updates do nothing here except log when they arrive after the view was
                // destroyed.
                override fun onProgressUpdate(currentPosition: Long, totalDuration: Long) {
                    if (viewDestroyed) {
                        ShortDramaLogger.logDebugMsg(TAG, "Page being destroyed")
                    }
                }

                // On completion the guide controller is called and then dropped, so it acts for at
                // most one completed video on this page; later completions find it null.
                override fun onComplete() {
                    super.onComplete()
                    autoPlayNextGuideController?.apply {
                        isVisible()
                        autoPlayNextGuideController = null
                    }
                }

                // A retry sends the same guide play report as onPlayStart, under the same
                // attachment and source-page conditions.
                override fun onRetry() {
                    super.onRetry()
                    if (!isAdded) return

                    val shouldGuide =
                        mDetailFeedViewModel.sourcePageInfo?.pageID == "video"
                                || mDetailFeedViewModel.sourcePageInfo?.pageID == "video&long"

                    if (shouldGuide) {
                        VideoGuideHelper.reportPlay(ContextListenerHub.getInstance().appContext, "video")
                    }

                }

            })
            // The clear-screen gesture from the play page goes to onClearScreen, which handles the
            // double-click like.
            setClearScreenCallback(object : Refreshable2 {
                override fun refresh() {
                    this@ShortDramaDetailFeedFragment.onClearScreen()
                }
            })

            setDetailFeedPageDelegate(object : PlayerListener {
                override fun onStart() {
                    ShortDramaLogger.logDebug(TAG) { "onHeaderScrollEnd" }
                    // When the header scroll ends, an idle state is dispatched so that focus moves
                    // to the item now on screen.
                    this@apply.recyclerView?.let { onScrollListener.dispatchScrollState(it, RecyclerView.SCROLL_STATE_IDLE) }
                }

                // Ignored while the user drags the seek bar. Otherwise it marks data as loaded, so
                // that resume does not refresh again, asks the view model to refresh with the
                // flag, and calls the onPageRefresh hook.
                override fun setMuted(isMuted: Boolean) {
                    if (timeBarController?.isScrubbing() != true) {
                        hasLoadedData = true
                        mDetailFeedViewModel.refresh(isMuted)
                        onPageRefresh()
                    }
                }

                override fun onStop() {
                    mDetailFeedViewModel.refreshList()
                }

                // Pausing re-evaluates the time bar for the focused item with isMiniWindowMode
                // false and no deferred retry.
                override fun onPause() {
                    getCurrentFocusEntity()?.apply {
                        showTimeBar(shouldShowTimeBar(this), false, false)
                    }
                }

            })

            // The item context gets its source page info and page id before bindPageAdapter, so
            // bound items can read them.
            val context = itemContext
            mDetailFeedViewModel.sourcePageInfo?.let { sourcePageInfo ->
                context.sourcePageInfo = sourcePageInfo
            }
            context.pageId = trackPageID() ?: ""
            context.isShowDialog = false
            bindPageAdapter(context)

        }
        // requirePlayPageView throws here if the layout has no play page view.
        requirePlayPageView().recyclerView?.addOnScrollListener(onScrollListener)

        guideContainer = view.findViewById(R.id.dl_container_time_bar)
        timeSeekBar = view.findViewById(R.id.time_seek_bar_normal)
        timeSeekBar?.apply {
            configureSeekMove()
            // The controller reports scrubbing to this fragment; onDestroy unregisters it.
            TimeBarController(this@ShortDramaDetailFeedFragment, view).also {
                it.registerScrubListener(this@ShortDramaDetailFeedFragment)
                timeBarController = it
            }
        }

        // Set after the controller exists; it stays null when the layout has no seek bar.
        itemContext.timeBarController = timeBarController
        PageSourceReporter.bind(itemContext, DetailFeedViewHolderActionDelegate(itemContext, mDetailFeedViewModel))
        PresenterBinder.bind(itemContext, ShortDramaViewHolderPresenter(itemContext,
            mDetailFeedViewModel.sourcePageInfo?.pageID ?: "", mDetailFeedViewModel.sourcePageInfo?.sPageID ?: ""))
        itemContext.caAdRender = transAdRender
    }

    /**
     * 显示或隐藏时间条；当前条目的 ViewHolder 尚未创建时可延后重试一次。
     */
    internal fun showTimeBar(isLongVideo: Boolean, isMiniWindowMode: Boolean = true, canBeHidden: Boolean = false) {
        val controller = timeBarController ?: return
        // Long videos need the focused holder. Example: called from onPlayingState with
        // canBeHidden true and no holder yet, one post is queued with false; if the holder is
        // still missing then, nothing happens.
        if (isLongVideo) {
            val viewHolder = requirePlayPageView().currentFocusPositionViewHolder
            if (BuildConfigReader.DEBUG) {
                Logger.debug(
                    TAG,
                    "showTimeBar viewHolder = $viewHolder"
                )
            }
            if (viewHolder == null) {
                if (canBeHidden) {
                    requirePlayPageView().recyclerView?.post {
                        showTimeBar(
                            isLongVideo,
                            isMiniWindowMode,
                            false
                        )
                    }
                }
                return
            }
            // The bar appears only when the holder reports ready. A holder that is not a
            // ReadyChecker, or is not ready, leaves the bar as it was.
            if ((viewHolder as? ReadyChecker)?.isReady() == true) {
                controller.setBottomBarVisible(true, isMiniWindowMode)
            }
            return
        }

        // Items that are not long videos always hide the bottom bar.
        controller.setBottomBarVisible(false, isMiniWindowMode)
    }

    /**
     * Reacts only to a network becoming available. Example: the page showed an error, the network
     * returns and the page is visible; the status view hides, the list shows and refreshes
     * (passing true when there is no focused holder), and the time bar gets the common session.
     */
    inner class NetworkChangeListener : NetworkObserver.INetworkObserver {
        override fun onNetworkChanged(
            isAvailable: Boolean, networkType: Int, signalLevel: Int,
            isBackground: Boolean
        ) {
            if (isAvailable) {
                //网络由断开变为联网，更新页面
                val pageStatusView = pageStatusView
                if (pageStatusView != null && pageStatusView.isInErrorState()) {
                    pageStatusView.visibility = View.GONE
                    requirePlayPageView().visibility = View.VISIBLE
                    val currentViewHolder =
                        requirePlayPageView().currentFocusPositionViewHolder
                    if (isEffectivelyVisible()) {
                        requirePlayPageView().refresh(currentViewHolder == null)
                        timeBarController?.setSession(PlayerStore.commonStrategy)
                    }
                }
            }

            // Embedded and feed modes reload the history guide on every callback that reports an
            // available network, not only on recovery from an error.
            if (isAvailable && (isEmbeddedMode() || isFeedMode())) {
                HistoryGuideManager.loadHistoryGuide(true)
            }
        }
    }

    /**
     * Every observer uses viewLifecycleOwner, so it stops with the view. onDestroy also removes
     * several of these keys from the bus.
     */
    private fun registerEventBus() {
        val eventBus = LiveDataBus.get()
        eventBus.with("event_update_list_by_sid", EventPayloads.ListUpdate::class.java)
            .observe(viewLifecycleOwner) { event ->
                applyListUpdate(event)
            }
        // 监听其他视频页事件变更
        eventBus.with("event_refresh_page_content", RefreshAction::class.java)
            .observe(viewLifecycleOwner) { action ->
            onRefreshAction(action)
        }
        eventBus.with("event_ad_showing_action", AdShowingAction::class.java).observe(viewLifecycleOwner) { action ->
            onAdShowingChanged(action)
        }
        // This event has no payload, so it arrives as an automatic play-next, passed as a null
        // event.
        eventBus.with("event_list_page_auto_play_next").observe(viewLifecycleOwner) {
            onAutoPlayEvent(null)
        }
        eventBus.with("delete_item", DeleteInfo::class.java)
            .observe(viewLifecycleOwner) { deleteInfo: DeleteInfo ->
                onEventNotInterest(deleteInfo)
            }

        // The comment dialog's showing ratio becomes the panel alpha, so a ratio of 0.25 gives an
        // alpha of 0.75.
        eventBus.with("event_comment_dialog_showing_ratio", Float::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner) { ratio: Float ->
                applyRatioPanelAlpha(1 - ratio)
            }
        // Reacts only while the page is effectively visible. Closing the dialog resumes only when
        // the page is resumed and no resume has already run.
        eventBus.with("upgrade_dialog_dialog", Boolean::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner) { dialog: Boolean ->
                if (isEffectivelyVisible()) {
                    if (dialog) {
                        pausePlayback()
                    } else if (isVisibleAndResumed() && !resumeHandled) {
                        resumePlayback()
                    }
                }
            }
        eventBus.with("pause_video", Boolean::class.javaPrimitiveType!!)
            .observe(viewLifecycleOwner) { isShowing ->
                ShortDramaLogger.logInfoMsg(TAG, "half screen welfare dialog isShowing $isShowing")
                // Stored before the isAdded check, so a later resumePlayback still sees the dialog
                // state.
                welfareDialogShowing = isShowing
                if (!isAdded) {
                    return@observe
                }
                if (isVisibleAndResumed()) {
                    if (isShowing) {
                        pausePlayback()
                    } else {
                        resumePlayback()
                    }
                }
            }
    }

    /**
     * Removes every adapter item whose video id matches the deleted article. Nothing happens when
     * the info has no article id.
     */
    private fun onEventNotInterest(deleteInfo: DeleteInfo) {
        ShortDramaLogger.logDebug(TAG) { "onEventNotInterest deleteInfo: $deleteInfo" }
        val articleId = deleteInfo.getArticleId() ?: return

        playPageView?.playPageAdapter?.forEachMatchingVideoId(articleId) { pos, item ->
            refreshItem(pos, item, false)
        }
    }

    /**
     * 仅在前台可见、非底部 Tab 模式且未拖动进度条时处理刷新动作
     */
    private fun onRefreshAction(refreshAction: RefreshAction) {
        if (!isVisibleAndResumed()) {
            return
        }

        if (isBottomTabMode()) {
            return
        }
        if (timeBarController?.isScrubbing() == true) {
            return
        }
        // The action must target this fragment's tab and channel. A missing parent
        // HomePageFragment or channel id drops it.
        val tabType = (parentFragment as? HomePageFragment)?.tabInfo?.tabType ?: return
        if (tabType != refreshAction.tabType) {
            return
        }
        val channelId = mDetailFeedViewModel.channelInfo?.channelId ?: return
        if (channelId != refreshAction.channelId) {
            return
        }
        // No refresh action is taken while a load is already in flight.
        if (mDetailFeedViewModel.isLoading) {
            return
        }
        handleRefreshAction(refreshAction)
    }

    private fun onAdShowingChanged(adShowingAction: AdShowingAction) {
        adShowing = adShowingAction.isShowingAd
        if (BuildConfigReader.DEBUG) {
            ShortDramaLogger.logDebugMsg(
                TAG,
                "onEventAdShowingChanged adShowingAction:" + adShowingAction.isShowingAd
            )
        }
    }

    /**
     * An error hides the ratio panel, bottom bar and status view, stops refreshing, and passes the
     * result code to the play page; a null info passes the fallback code instead.
     */
    private fun onDataError(info: ResultInfo?) {
        updateTimeBarVisibility(false)
        pageStatusView?.visibility = View.GONE
        requirePlayPageView().onLoadResult(info?.ret ?: 1003, mDetailFeedViewModel.isLoading)
        requirePlayPageView().stopRefreshing()
    }

    /**
     * Values outside 0..1 are ignored, so a dialog ratio above 1, which would give an alpha below
     * 0, changes nothing. The panel also has to be visible.
     */
    private fun applyRatioPanelAlpha(alphaRatio: Float) {
        if (alphaRatio < 0 || alphaRatio > 1) {
            return
        }
        ratioPanelView?.takeIf { it.visibility == View.VISIBLE }?.alpha = alphaRatio
    }

    /**
     * Runs the resume steps in order. Each guard (welfare dialog, no network in feed mode, the
     * startup provider's version check, an interstitial ad) returns before resumeHandled is set,
     * so the next onResume or dispatchVisible tries again.
     */
    fun resumePlayback() {
        if (welfareDialogShowing) {
            requirePlayPageView().getCurrentVideoViewHolder()?.let { holder ->
                holder.pause(false)
            }
            ShortDramaLogger.logInfoMsg(
                TAG, "intercept handleResume because dialog is showing"
            )
            return
        }

        // In feed mode without a network, the list is swapped for the no-network status and the
        // time bar is hidden.
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected() && isFeedMode()) {
            pageStatusView?.apply {
                showNoNetworkDefault()
                visibility = View.VISIBLE
            }
            requirePlayPageView().visibility = View.GONE
            // 隐藏时间条
            showTimeBar(false, true, false)
            return
        }

        // A true result from the startup provider's version check stops the resume here.
        if (ProviderRegistry.getProvider(IStartUpProvider::class.java).checkAppVersion(context)) {
            return
        }

        // 如果正在展示插屏广告，不恢复播放
        val host = context as? DramaInterstitialAdManager.AdHostActivity
        if (host?.isAdShowing() == true) {
            return
        }

        // 设置PlayReporter页面信息
        itemContext.sourcePageInfo?.let { sourcePageInfo ->
            PlayReporter.getInstance().setPageInfo(sourcePageInfo)
        }

        // shouldAutoPlay defaults to effective visibility, and subclasses can narrow it.
        if (shouldAutoPlay()) {
            requirePlayPageView().resetPlayMode()
            // The counterpart of pausePlayback's handleOnPause: the focused item plays on.
            requirePlayPageView().handleOnResume()
        }

        lastResumeTime = System.currentTimeMillis()
        // 仅控制当前fragment的埋点监听的开启与关闭
        logTracker?.isActive = true
        timeBarController?.setSession(PlayerStore.commonStrategy)
        // Keeps the adapter's own view model on the same operating mode as this page.
        playPageView?.playPageAdapter?.detailFeedViewModel?.operatingMode = mDetailFeedViewModel.operatingMode

        // In embedded and feed modes, the first data load waits for the first resume that has a
        // network, unless data has already arrived.
        if ((isEmbeddedMode() || isFeedMode()) && NetworkObserver.NetworkCacheUtils.isNetworkConnected() && !hasLoadedData) {
            requirePlayPageView().refresh()
            if (BuildConfigReader.DEBUG) {
                ShortDramaLogger.logDebugMsg(
                    TAG,
                    " handleResume: refresh not preload " + requirePlayPageView().hashCode() + " "
                )
            }
        }

        // item 显示埋点
        VideoLogShowHelper.getInstance().itemShow(
            VideoShowParameter.Builder().info(getCurrentFocusEntity()).comeFromType(
                mDetailFeedViewModel.comeFrom ?: ComeFromType.COME_FROM_TYPE_LIST
            ).category(getCurrentFocusEntity()?.getCategory()).fromInfo(getCurrentFocusEntity())
                .build()
        )
        showPlaybackToast()
        resumeHandled = true
    }

    /**
     * Lets callers hand a scroll state to the page's scroll listener as if the list had reported
     * it; nothing happens without a list.
     */
    fun scrollStateChanged(newState: Int) {
        val listener = onScrollListener
        playPageView?.recyclerView?.let { listener.onScrollStateChanged(it, newState) }
    }

    //视频播放结束检查自动播放下一集设置
    fun onAutoPlayEvent(autoPlayEvent: EventPayloads.AutoPlayEvent?) {
        // A non-null event counts as a manual click, which works even when the page is not in the
        // foreground; a null event is the automatic path from the bus.
        val isManualClick = autoPlayEvent != null
        val isPlayNext = when {
            autoPlayEvent != null -> autoPlayEvent.playNext
            else -> false
        }

        updateTimeBarOnAutoPlay()

        if (BuildConfigReader.DEBUG) {
            Logger.debug(
                "playNext",
                "$this receive auto play event isForeground:" + isVisibleAndResumed() + " ignorePlayNext = $ignorePlayNext"
            )
        }
        if (isVisibleAndResumed() || isManualClick) {
            if (timeBarController?.isScrubbing() == true) {
                timeSeekBar?.cancelSeekAnimation()
            }
            // Example: in feed mode with ignorePlayNext true and a null event, skipPlayNext runs.
            // A manual event with playNext true scrolls to the next non-ad video. Every other case
            // starts the next video.
            if (isFeedMode() && ignorePlayNext && !isManualClick) {
                requirePlayPageView().autoPlayController.skipPlayNext()
            } else {
                onAutoPlayEventHook()
                if (isPlayNext) {
                    requirePlayPageView().scrollToNextNonAdVideo()
                } else {
                    requirePlayPageView().autoPlayController.startNextVideo()
                }
            }
        }
    }

    open fun updateTimeBarOnAutoPlay() {
    }

    open fun onAutoPlayEventHook() {
    }

    private fun isDetailMode(): Boolean {
        return mDetailFeedViewModel.operatingMode == OperatingMode.SHORT_DRAMA_DETAIL
    }

    /**
     * Nothing happens without a network. back scrolls to the next non-ad video, clickBottomTab and
     * clickChannel call cancelRefreshing, and any other type is ignored.
     */
    open fun handleRefreshAction(refreshAction: RefreshAction) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return
        }
        val type = refreshAction.actionType
        if (refreshAction.actionType == "back") {
            requirePlayPageView().scrollToNextNonAdVideo()
        } else if ("clickBottomTab" == type || "clickChannel" == type) {
            requirePlayPageView().cancelRefreshing()
        }
    }

    /**
     * The counterpart of resumePlayback. It has no early return after the host-activity check, so
     * it always clears resumeHandled and switches the tracker and session off.
     */
    fun pausePlayback() {
        activity?.let { hostActivity ->
            val target = hostActivity.javaClass
            val entity = requirePlayPageView().currentFocusVideoInfo.asVideoArticle()
            val isLongVideo = entity != null && VideoUrlBuilder.isLongVideo(entity)
            // For a long video, watched time is accumulated when ActivityChecker reports the host
            // activity's class as not valid.
            if (isLongVideo && !ActivityChecker.isActivityValid(target, ContextListenerHub.getInstance().appContext)) {
                requirePlayPageView().accumulateWatchedTime()
            }
        }

        requirePlayPageView().handleOnPause()
        // 更新频道离开时间
        ChannelPageHelper.refreshChannelHideTime(getChannelTrackKey(mDetailFeedViewModel.channelInfo))
        if (lastResumeTime > 0) {
            lastResumeTime = 0
        }
        logTracker?.isActive = false
        timeBarController?.setSession(null)
        // 离开短剧页面时取消自动播放下一集引导的倒计时
        autoPlayNextGuideController?.isVisible()
        VideoLogShowHelper.getInstance().itemAllShowEnd(false)
        resumeHandled = false
    }

    override fun onPause() {
        super.onPause()
        pausePlayback()
        GuidanceHelper.dismissSlideGuideDialog()

    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * A seek animation that is running when the page becomes invisible is cancelled.
     */
    override fun onPageInvisible() {
        super.onPageInvisible()
        if (timeBarController?.isScrubbing() == true) {
            timeSeekBar?.cancelSeekAnimation()
        }
    }

    /**
     * Resumes only when the page is visible and no resume has run yet. dispatchVisible uses the
     * same guard, so whichever of the two comes second does nothing.
     */
    override fun onResume() {
        super.onResume()
        PageSourceReporter.setActive(itemContext, false)
        if (isVisibleAndResumed() && !resumeHandled) {
            resumePlayback()
        }
    }

    override fun dispatchInvisible(isFull: Boolean) {
        super.dispatchInvisible(isFull)
        // Pauses only when the page is no longer effectively visible after the base class has
        // handled the change.
        if (!isEffectivelyVisible()) {
            pausePlayback()
        }
    }

    override fun dispatchVisible(isFull: Boolean) {
        super.dispatchVisible(isFull)
        if (isVisibleAndResumed() && !resumeHandled) {
            resumePlayback()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Opens or closes the episode panel according to the view model's request; with neither
        // request, the panel is left as it is.
        if (mDetailFeedViewModel.isOpenEpisodePanel()) {
            playPageView?.updateEpisodePanel(true)
        } else if (mDetailFeedViewModel.isCloseEpisodePanel()) {
            playPageView?.updateEpisodePanel(false)
        }
    }

    /**
     * A result is used only when its source page detail equals this page's. A result with no extra
     * counts as null and matches only a null detail.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val sourcePageInfo = data?.getSerializableExtra("source_pageinfo") as? SourcePageInfo
        if (sourcePageInfo?.pageDetail != mDetailFeedViewModel.sourcePageInfo?.pageDetail) {
            return
        }
        // Request 1000 with RESULT_OK either re-evaluates the time bar for the returned video or
        // updates the sPageId. Every result that passes the page check then goes to the adapter.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("video_info")) {
                val videoInfo = data.getSerializableExtra("video_info") as UnifiedFeedsContentEntity
                showTimeBar(shouldShowTimeBar(videoInfo))
            } else {
                updateSPageId(sourcePageInfo?.pageID ?: "")
            }
        }
        requirePlayPageView().playPageAdapter.dispatchActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playPageView?.playPageAdapter?.onConfigurationChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        playPageView?.handleOnDestroy()
        // Ad natives under this tag are removed in every special mode, and in other modes only
        // when the activity is finishing.
        if (!isSpecialMode() && activity?.isFinishing == true) {
            CaAdNativeRepo.removeAdNativeByTag(getAdTag())
        } else if (isSpecialMode()) {
            CaAdNativeRepo.removeAdNativeByTag(getAdTag())
        }
        popScreenTracked.clear()
        timeBarController?.unregisterScrubListener(this)
        timeBarController?.let { controller ->
            controller.setSession(null)
        }
        // Removes bus keys by name, including keys that registerEventBus does not observe.
        val bus = LiveDataBus.get()
        bus.remove("event_favorite")
        bus.remove("event_comment")
        bus.remove("event_follow")
        bus.remove("delete_item")
        bus.remove("event_update_list_by_sid")
        bus.remove("event_ad_showing_action")
        bus.remove("event_collect")
        bus.remove("event_comment_dialog_showing_ratio")
        bus.remove("upgrade_dialog_dialog")
    }

    override fun onDestroyView() {
        // Set before super so that player callbacks arriving during teardown already see it.
        viewDestroyed = true
        super.onDestroyView()
        NetworkObserver.getInstance().unregisterObserver(networkObserver)
    }

    /**
     * Playback stops before the item is removed. The list then scrolls and the idle dispatch is
     * re-armed. The view model drops ads by entity and other items by article id.
     */
    private fun refreshItem(position: Int, item: UnifiedFeedsContentEntity?, isAdItem: Boolean) {
        val view = playPageView ?: return
        view.autoPlayController.stopPlayVideo()
        view.playPageAdapter.removeItemAt(position)
        view.scrollToLastPosition(position)
        view.recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(onGlobalLayoutListener)
        if (isAdItem) {
            mDetailFeedViewModel.removeAdEntity(item as? UnifiedAdTransparentEntity)
        } else {
            mDetailFeedViewModel.removeEntityById(item?.articleId)
        }

        // When the view model's list is empty afterwards, the host activity finishes; a null list
        // value does not count as empty.
        if (mDetailFeedViewModel.feedListLiveData.value?.isEmpty() == true) {
            activity?.finish()
        }
    }

    /**
     * 关闭广告并移除对应条目
     */
    fun closeAd(
        entity: UnifiedFeedsContentEntity? = null, ad: UniqueAd? = null
    ) {
        ShortDramaLogger.logDebugMsg(
            "DetailFeedPlayerAdapter",
            " onAdClose  " + ad?.adUid
        )
        // Matches an item by entity equality or, when an ad is given, by adUid. The return inside
        // the inline forEachIndexed leaves closeAd after the first adUid match.
        requirePlayPageView().playPageAdapter.getItems().forEachIndexed { i, item ->
            if (entity == item) {
                refreshAdItem(i, item)
            } else if (ad != null) {
                val adItem = item.castTo(UnifiedAdTransparentEntity::class.java)
                if (TextUtils.equals(adItem?.adUid, ad.adUid)) {
                    refreshAdItem(i, item)
                    return
                }
            }
        }
    }

    /**
     * Only ad entities are removed; any other item is logged and left in place.
     */
    private fun refreshAdItem(position: Int, item: UnifiedFeedsContentEntity?) {
        if (item !is UnifiedAdTransparentEntity) {
            Logger.warn(
                TAG, "item " + position + " !is UnifiedAdTransparentEntity, " + item
            )
            return
        }
        refreshItem(position, item, true)
    }

    /**
     * 获取当前聚焦的剧集信息。
     *
     * @return 当前聚焦的视频信息，如果播放页视图不存在则返回null
     */
    fun getCurrentFocusEntity(): UnifiedFeedsContentEntity? {
        return playPageView?.currentFocusVideoInfo
    }

    /** The focused item shows as a long video (the time-bar check [showTimeBar] is given as isLongVideo). */
    fun isLongVideoMode(): Boolean = getCurrentFocusEntity()?.let { shouldShowTimeBar(it) } == true

    /**
     * The focused item's tracker takes over from the page's: the old one's active span ends and the
     * new one counts on while the page is active (resume and pause switch the current one).
     */
    fun setLogTracker(tracker: DurationTracker) {
        tracker.isActive = logTracker?.isActive == true
        logTracker?.isActive = false
        logTracker = tracker
    }

    /**
     * Collects drama feed and drama detail entities, starting two positions past the focus and
     * skipping other item types, until preloadSize items are found; the cap is checked after each
     * add. Example: focus at 3, 9 items, preloadSize 2, an ad at 5 and dramas at 6 and 7 give
     * items 6 and 7.
     */
    fun preloadList(): List<UnifiedFeedsContentEntity> {
        val preloadList: MutableList<UnifiedFeedsContentEntity> = ArrayList()
        val view = this.playPageView ?: return preloadList
        for (i in (view.currentFocusPosition + 2) until view.playPageAdapter.getItems().size) {
            val entity = view.playPageAdapter.getItemData(i)
            if (entity is UnifiedShortDramaFeedEntity || entity is UnifiedShortDramaDetailEntity) {
                preloadList.add(entity)
            }
            if (preloadList.size == PlayerConfigManager.preloadSize) {
                return preloadList
            }
        }
        return preloadList
    }

    open fun shouldAutoPlay(): Boolean {
        return isEffectivelyVisible()
    }

    private fun isBottomTabMode(): Boolean {
        return mDetailFeedViewModel.operatingMode == OperatingMode.BOTTOM_TAB
    }

    fun isEmbeddedMode(): Boolean {
        return mDetailFeedViewModel.operatingMode == OperatingMode.EMBEDDED
    }

    fun isFeedMode(): Boolean {
        return mDetailFeedViewModel.operatingMode == OperatingMode.SHORT_DRAMA_FEED
    }

    /**
     * 特殊页面
     */
    private fun isSpecialMode(): Boolean {
        // Together these cover BOTTOM_TAB, EMBEDDED, SHORT_DRAMA_FEED and SHORT_DRAMA_DETAIL, so
        // only other or missing modes are not special.
        return isBottomTabMode() || isEmbeddedMode() || isNonFocusMode()
    }

    private fun isNonFocusMode(): Boolean {
        return isFeedMode() || isDetailMode()
    }

    private fun isFirstPosition(): Boolean {
        return requirePlayPageView().currentFocusPosition == 0
    }

    private fun isDialogShowing(): Boolean {
        return itemContext.isShowDialog
    }

    /**
     * Show one play tip toast.
     */
    private fun showPlaybackToast() {
        // When the guide is supported, a switched-off or already-shown guide returns early.
        // Otherwise the guide is marked shown before its type is acted on, and only type 1,
        // meaning the guide is not enabled, shows the toast.
        if (VideoGuideHelper.isGuideSupported(requireContext())) {
            if (!VideoGuideHelper.isGuideSwitchOn()) return
            if (VideoGuideHelper.isGuideShown()) return
            val guideType = if (VideoGuideHelper.isGuideEnabled(requireContext())) "0" else "1"
            VideoGuideHelper.markGuideShown()
            if (guideType == "1") {
                ToastEx.makeText(ContextListenerHub.getInstance().appContext, R.string.video_center_one_play_guide_tip, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @CallSuper
    open fun clearExposure() {
        val adapter = getRecyclerView2()?.adapter
        if (adapter is AbsExposedAdapter<*, *>) {
            adapter.clearLists()
        }
    }

    fun getRecyclerView2(): RecyclerView? {
        return playPageView?.recyclerView
    }

    //短剧页面数据刷出滑动到对应视频
    fun scrollToEntity(newData: List<UnifiedFeedsContentEntity>) {
        // indexOf gives -1 when the current entity is missing, which fails the indices check, so
        // no scroll happens.
        val index = newData.indexOf(mDetailFeedViewModel.currentEntity)
        if (index in newData.indices) {
            requirePlayPageView().recyclerView?.scrollToPosition(index)
        }
    }

    override fun onRewardResult(rewardInfo: FollowDramaRewardInfo?, shortDramaInfo: ShortDramaInfo, position: Int) {
        // Example: an info with index 2 and a failed track with ret 5 reports index 2 and reason
        // "5". A null info reports index -1 and reason "-1", and a track that succeeded reports no
        // reason.
        val rewardIndex = rewardInfo?.index ?: -1
        val failReason = if (rewardInfo?.isTrackSucceed() == true) null else (rewardInfo?.ret ?: -1).toString()
        DetailFeedReporterHelper().reportFollowClick(this, position, shortDramaInfo, getModuleParams(itemContext), rewardIndex, failReason)
    }

    /**
     * Called from initData in detail mode. The current entity goes in at position 0. With neither
     * an entity nor a cached list, non-embedded, non-feed modes refresh at once, and embedded or
     * feed modes refresh only when the view model says it is needed.
     */
    open fun loadInitialItems() {
        val entity = mDetailFeedViewModel.currentEntity
        if (entity != null) {
            requirePlayPageView().playPageAdapter.insertItem(entity, 0)
        }
        if (entity == null && mDetailFeedViewModel.feedListLiveData.value.isNullOrEmpty()) {
            if (!isEmbeddedMode() && !isFeedMode()) {
                requirePlayPageView().refresh()
            } else if (mDetailFeedViewModel.isNeedRefresh()) {
                requirePlayPageView().refresh()
            }
        }
    }

    fun getTimeSeekBarCenterY(): Int {
        val location = IntArray(2)
        timeSeekBar?.getLocationOnScreen(location)
        // Example: the bar's top at screen y 1800 with a height of 40 gives 1820. Without a seek
        // bar the result is 0.
        return location[1] + (timeSeekBar?.let { it.height / 2 } ?: 0)
    }

    fun showFirstLikeToast() {
        // The stored first-like flag is cleared before the toast, so the toast shows only once.
        if (AppSpStore.isFirstLike()) {
            AppSpStore.setFirstLike(false)
            ToastEx.makeText(ContextListenerHub.getInstance().appContext, 2131952215, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * While the user drags the seek bar, vertical paging is disabled and guides are suppressed.
     * onTrackingStopped reverses both and offers the guide for the current holder.
     */
    override fun onTrackingStarted(timeBar: TimeSeekBar?, position: Long) {
        playPageView?.getCurrentVideoViewHolder()?.onTrackingStarted(timeBar, position)
        playPageView?.setScrollVerticallyEnable(false)
        GuidanceHelper.guideSuppressed = true
    }

    fun showFollowGuideTipView(
        targetView: View,
        followGuideTipType: TipsManager.TipType,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // Only the first call per instance reaches TipsManager; later calls return without showing
        // a tip or calling the callback.
        if (followGuideShown) {
            return
        }
        tipsManager.showFollowGuideTip(targetView, followGuideTipType, callback)
        followGuideShown = true
    }

    /**
     * Hiding the loading state means switching the play page to its normal empty state; nothing
     * happens without the view.
     */
    fun hideLoading() {
        val view = playPageView ?: return
        view.showNormalEmptyState()
    }

    /**
     * Nothing happens when the fragment is detached. Each call adds a new Lottie view, chosen at
     * random from the left and right assets and constrained to the bottom, start and end of a
     * fixed view id, and removes it from rootView when the animation ends.
     */
    fun showLikeAnimation(bottomMarginDp: Float = 240f) {
        if (!isAdded) {
            return
        }
        val animationView = LottieAnimationView(context)
        animationView.setImageAssetsFolder("like_animation/")
        animationView.setAnimation(
            if (Random().nextBoolean()) "like_animation/double_click_like_left.json"
            else "like_animation/double_click_like_right.json"
        )
        animationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                (rootView as? ViewGroup)?.removeView(animationView)
            }
        })
        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.bottomToBottom = 2131363443
        params.startToStart = 2131363443
        params.endToEnd = 2131363443
        // The margin is given in dp and converted to pixels for the current context; the default
        // of 240 places the animation above the bottom edge.
        params.bottomMargin = DensityUtils.dp2px(context, bottomMarginDp)
        (rootView as? ViewGroup)?.addView(animationView, params)
        animationView.playAnimation()
    }

    override fun onTrackingStopped(timeBar: TimeSeekBar?, position: Long, canceled: Boolean) {
        playPageView?.getCurrentVideoViewHolder()?.onTrackingStopped(timeBar, position, canceled)
        playPageView?.setScrollVerticallyEnable(true)
        val guidanceHelper = GuidanceHelper
        guidanceHelper.guideSuppressed = false
        guidanceHelper.showGuide(layoutInflater, playPageView?.getCurrentVideoViewHolder())
    }

    override fun onPositionChanged(timeBar: TimeSeekBar?, position: Long, fromUser: Boolean) {
        playPageView?.getCurrentVideoViewHolder()?.onPositionChanged(timeBar, position, fromUser)
    }

    open fun onClearScreen() {
        // Likes the last non-ad video only when double-click like is allowed and that item is a
        // drama detail entity that is neither material type nor already liked. The page and holder
        // animations play before the request goes through likeEpisode.
        if (playPageView?.canDoubleClickLike() == true) {
            val entity = playPageView?.getLastNonAdVideo() as? UnifiedShortDramaDetailEntity
            if (entity != null && !entity.shortDramaInfo.isMaterialType() && !entity.episode.isLike) {
                showLikeAnimation()
                (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaDetailViewHolder)?.playLikeAnimation()
                likeEpisode(entity.shortDramaInfo, entity.episode)
            }
        }
    }

    fun cancelFollowDrama(shortDramaInfo: ShortDramaInfo) {
        // Skipped when detached. The request runs in the view model's scope and reports back to
        // this fragment as a FollowDramaCallback.
        if (context != null) {
            followDramaUtils.deleteFollowDrama(mDetailFeedViewModel.viewModelScope, shortDramaInfo, this)
        }
    }

    fun followDrama(position: Int, shortDramaInfo: ShortDramaInfo) {
        // The context is passed in a WeakReference together with the child fragment manager, the
        // page session id and this fragment as callback.
        val context = context ?: return
        followDramaUtils.addFollowDrama(
            WeakReference(context), mDetailFeedViewModel.viewModelScope, shortDramaInfo, position,
            getPageSessionId(itemContext), childFragmentManager, this
        )
    }

    /**
     * Example: a drama-detail style item with a length of 29 gives false, and one with a length of
     * 30 gives true. A long video with a length under 30 also gives false.
     */
    open fun shouldShowTimeBar(videoInfo: UnifiedFeedsContentEntity): Boolean {
        val duration = videoInfo.getVideoLength()
        return (VideoUrlBuilder.isLongVideo(videoInfo.asVideoArticle())
                || StyleServerTypeChecks.isDramaDetailStyle(videoInfo.styleType)
                || StyleServerTypeChecks.isDramaFeedStyle(videoInfo.styleType))
                && duration >= MIN_VIDEO_DURATION
    }

    /**
     * Applies a like result. Success marks the episode liked, updates the holder and may show the
     * first-like toast; failure tells the holder.
     */
    override fun onEpisodeSelected(episode: ShortDramaEpisode, success: Boolean) {
        if (success) {
            ShortDramaUtils.updateLikeState(episode, true)
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaDetailViewHolder)?.onLikeChanged()
            showFirstLikeToast()
        } else {
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaDetailViewHolder)?.onLikeFailed()
        }
    }

    /**
     * Only a successful change sets the follow state to 1 and updates the view model's binge-watch
     * data.
     */
    override fun onBingeWatchStatusChanged(shortDramaInfo: ShortDramaInfo, success: Boolean) {
        if (!success) return
        ShortDramaUtils.updateFollowState(shortDramaInfo, 1)
        mDetailFeedViewModel.updateBingeWatch(shortDramaInfo)
    }

    /**
     * Stores the toast request for handleEntityList; only embedded mode acts on the event right
     * away.
     */
    override fun onEvent(channelId: String, action: String, showToast: Boolean) {
        pendingRefreshToast = showToast
        if (isEmbeddedMode()) {
            refreshIfIdle()
        }
    }

    /**
     * Applies an unlike result. Success clears the like state and updates the holder; failure
     * tells the holder.
     */
    override fun onEpisodeStateChanged(episode: ShortDramaEpisode, success: Boolean) {
        if (success) {
            ShortDramaUtils.updateLikeState(episode, false)
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaDetailViewHolder)?.onLikeChanged()
        } else {
            (requirePlayPageView().getCurrentVideoViewHolder() as? ShortDramaDetailViewHolder)?.onUnlikeFailed()
        }
    }

    override fun onUnfollowResult(shortDramaInfo: ShortDramaInfo, success: Boolean) {
        ShortDramaUtils.updateFollowState(shortDramaInfo, 0)
        mDetailFeedViewModel.updateBingeWatch(shortDramaInfo)
    }

    fun refreshIfIdle() {
        // Acts only when a controller exists and reports no scrubbing; with a null controller the
        // check is false and nothing happens.
        if (timeBarController?.isScrubbing() == false) {
            playPageView?.cancelRefreshing()
        }
    }

    /**
     * Example: channel id 12 and page id 2004 give the key 122004. A null info gives a key that
     * starts with null.
     */
    private fun getChannelTrackKey(info: ChannelInfo?): String {
        return "${info?.channelId}${trackPageID()}"
    }

    private fun applyListUpdate(event: EventPayloads.ListUpdate) {
        playPageView?.playPageAdapter
    }

    fun scrollToPosition(position: Int) {
        requirePlayPageView().recyclerView?.scrollToPosition(position)
    }

    /**
     * Throws NullPointerException while playPageView is null, that is, before initView assigns it
     * or when the layout has no play page view.
     */
    fun requirePlayPageView(): DetailFeedPlayPageView {
        return playPageView!!
    }

    /**
     * Nullable access for callers that must not throw, such as the first-frame callback.
     */
    val playPageViewRef: DetailFeedPlayPageView?
        get() = playPageView

    fun getTimeSeekBarHeight(): Int {
        return timeSeekBar?.height ?: 0
    }

    /**
     * Returns null when there is no play page view.
     */
    fun updateSPageId(sPageId: String): Unit? {
        return playPageView?.setSPageIdAndReport(sPageId)
    }

    override fun onRewardApplied(shortDramaInfo: ShortDramaInfo, position: Int) {
    }

    override fun onFollowResult(position: Int, shortDramaInfo: ShortDramaInfo, followDramaInfo: FollowDramaInfo?) {
        DetailFeedReporterHelper().watchAddWidgetResult(this, position, shortDramaInfo)
    }

    override fun trackSourcePageID(): String? {
        return null
    }

    override fun trackChannelName(): String? = mDetailFeedViewModel.channelInfo?.trackChannelName()

    override fun getPlayScene(): String? = PageSourceReporter.getPlayScene(itemContext)

    override fun trackChannelID(): String? = mDetailFeedViewModel.channelInfo?.trackChannelId()

    open fun unlikeEpisode(drama: ShortDramaInfo, episode: ShortDramaEpisode) {
        mDetailFeedViewModel.dislikeSeries(drama, episode, this)
    }

    open fun likeEpisode(drama: ShortDramaInfo, episode: ShortDramaEpisode) {
        mDetailFeedViewModel.likeSeries(drama, episode, this)
    }

    /**
     * Returns null when there is no seek bar, so callers can tell a missing bar apart from an
     * unhandled touch.
     */
    fun dispatchSeekBarTouch(event: MotionEvent?): Boolean? {
        return timeSeekBar?.handleSeekBarTouch(event)
    }

    open fun isPageEnabled(): Boolean {
        return true
    }

    fun dismissFollowGuideTip(followGuideTipType: TipsManager.TipType) {
        tipsManager.dismissTip(followGuideTipType)
    }

    fun isFollowGuideTipShowing(): Boolean {
        return tipsManager.isTipShowing()
    }

    /**
     * Derived from the page id. The same tag keys the ad render and the ad cleanup in onDestroy,
     * so it has to stay the same for the fragment's whole life.
     */
    open fun getAdTag(): String {
        return ListModeUtils.getDefaultCategory(trackPageID())
    }

    override fun trackPageID(): String? {
        return pageId ?: "2004"
    }

    /** A list holder was bound to its item; subclasses adjust the page to it. */
    open fun onHolderBound(holder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?) {
    }

    open fun onFocusViewHolderChanged(holder: AbsDetailFeedItem.AbsDetailFeedViewHolder<out UnifiedFeedsContentEntity>?) {
    }

    /**
     * Called right after setMuted asks the view model to refresh.
     */
    open fun onPageRefresh() {
    }
}
