/*
 * Shows a paged drama list fed by TheaterViewModel and switches between two recycler views, a
 * plain one and a cover-play one, depending on TheaterConfigManager and whether categories are
 * set. bind must run first: it stores the page ids, view model and item context, starts observing
 * listState, and wires up refresh, load-more, scroll preload and scroll listeners. setCategories
 * then picks the layout and either restores items from CategoryCache or requests the first page.
 * Each emitted TheaterListState passes through handleListData, which switches between the
 * scroll-view status screens and the refresh layout, writes pages back to CategoryCache under the
 * comma-joined category key, and appends a no-more footer once paging ends.
 */
package com.melvalor.drama.portal.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.CategoryCache
import com.dalreren.perftest.ModuleParamsFactory
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.TheaterConfigManager
import com.dalreren.perftest.configureRebound
import com.dalreren.perftest.setFlowSource
import com.dalreren.perftest.setModuleParams
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.portal.adapter.TheaterListAdapter
import com.melvalor.drama.portal.state.TheaterListState
import com.melvalor.drama.portal.utils.MuteChangeListener
import com.melvalor.drama.portal.utils.TheaterVoiceUtil
import com.melvalor.drama.portal.viewmodel.RankingsAction
import com.melvalor.drama.portal.viewmodel.TheaterViewModel
import com.melvalor.drama.portal.widget.AbsTheaterRecyclerView
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.FragmentTheaterListBinding
import com.melvalor.drama.utils.ScrollPreloadUtil

/**
 * 剧场列表视图
 */
class TheaterListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver, MuteChangeListener {

    companion object {
        private const val TAG = "TheaterListView"
    }

    private val binding: FragmentTheaterListBinding

    /**
     * Sent as channelId in every view model request; bind turns a null argument into an empty
     * string.
     */
    private var extraParam = ""
    private var pageId = ""
    /**
     * Sent as isAggregation in every request, inverted into scrollView.isFillViewport, and passed
     * to TheaterConfigManager to choose the layout.
     */
    private var fillViewport = true
    /**
     * Replaced in place by setCategories; when empty, requests carry null category fields and the
     * cache uses CategoryCache.getDefaultKey().
     */
    private val categories = ArrayList<ShortDramaCategory>()
    private var hasCategory = false
    private var viewModel: TheaterViewModel? = null
    private var itemContext: ItemContext? = null
    private var refreshCallback: (() -> Unit)? = null
    /**
     * Overwritten by setupLayout from the config switch and also settable through
     * setTheaterCoverPlay; pausing, mute sync and auto-play act only when it is true.
     */
    private var theaterCoverPlay = false

    init {
        binding = FragmentTheaterListBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        )

    }

    /**
     * 处理列表数据状态变更
     */
    private fun handleListData(state: TheaterListState) {
        ShortDramaLogger.logDebugMsg(TAG, "handleListData: $state")
        // Loading, error and success are checked in that order, so a state with isLoading set is
        // treated as loading even if its other flags are set.
        when {
            state.isLoading -> {
                val adapterItems = this.getTheaterListAdapter()?.getItems()
                // The spinner replaces the list only when nothing is shown yet, so a refresh over
                // an existing list keeps the items visible.
                if (adapterItems.isNullOrEmpty()) {
                    showScrollContent { binding.stateView.showLoading() }
                }
                getTheaterFragment()?.setListLoaded(false)
            }

            state.isError -> {
                // A failed next page keeps the current items and only fails the footer, while a
                // failed first page or refresh swaps to a status screen that depends on
                // connectivity.
                if (state.isLoadMoreFinish) {
                    getTheaterFragment()?.setListLoaded(true)
                    binding.refreshLayout.finishLoadMore(false)
                } else {
                    pauseRecyclerPlay()
                    getTheaterFragment()?.setListLoaded(false)
                    showScrollContent {
                        if (NetworkUtils.isNetworkAvailable()) {
                            showErrorView()
                        } else {
                            showNetworkError()
                        }
                    }
                }
            }

            else -> {
                // The key is taken before the cache is written, so pages are stored under the
                // categories that are current when the state arrives.
                val categoryKey = getCategoryKey()
                getTheaterFragment()?.setListLoaded(true)
                binding.refreshLayout.finishLoadMore()
                // A next page is appended from pageList, while a first page or refresh replaces
                // everything with drawerList.
                if (state.isLoadMoreFinish) {
                    CategoryCache.cacheItems(categoryKey, state.pageList)
                    getTheaterListAdapter()?.appendItems(state.pageList)
                    // On the last page the footer is added and load-more is turned off, and the
                    // flag is cached so setCategories can restore the same end state later.
                    if (!state.isHasMore) {
                        showNoMoreItem()
                        binding.refreshLayout.setEnableLoadMore(false)
                        CategoryCache.setHasMore(categoryKey, false)
                    }
                } else {
                    getTheaterListAdapter()?.replaceItems(state.drawerList)
                    CategoryCache.cacheItems(categoryKey, state.drawerList)
                    val adapterItems = this.getTheaterListAdapter()?.getItems()
                    if (adapterItems.isNullOrEmpty()) {
                        showScrollContent { binding.stateView.showNoDataDefault() }
                    } else {
                        showRefreshLayout {
                            binding.refreshLayout.setEnableLoadMore(state.isHasMore)
                            CategoryCache.setHasMore(categoryKey, state.isHasMore)
                            if (!state.isHasMore) {
                                showNoMoreItem()
                            }
                        }
                    }

                    // 列表布局完成后通知适配器
                    getRecyclerView().runOnceOnGlobalLayout {
                        this.getTheaterListAdapter()?.checkExposure()
                    }
                }
            }
        }
    }

    /**
     * 检查列表末尾是否已有无更多数据提示项
     */
    private fun hasNoMoreItem(): Boolean {
        val adapter = this.getTheaterListAdapter() ?: return false
        val list = adapter.getItems()
        if (list.isNullOrEmpty()) return false

        // Only the last item is inspected, so the footer is recognised only while it stays at the
        // end of the list.
        val lastItem = list.last() as UnifiedFeedsContentEntity
        return lastItem.styleType == StyleServerType.PLAYLET_NO_MORE_ITEM.type
    }

    /**
     * 绑定ItemContext并初始化相关组件
     */
    private fun bindItemContext(context: ItemContext) {
        // The play recycler gets a clone and the plain recycler gets the original context; preload
        // is attached last because it needs both layout managers.
        binding.recyclerDramaPlay.bindItemContext(context.clone())
        binding.recyclerDrama.bindItemContext(context)
        this.initScrollPreload()
    }

    /**
     * 添加滚动监听器
     */
    private fun addScrollListeners() {
        // A single listener instance is added to both recyclers, and its callbacks look up the
        // current layout on every event.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        getTheaterFragment()?.onListScrollIdle()
                        getTheaterFragment()?.onListScrollStopped()
                        // Auto-play after scrolling stops runs only in the cover-play layout,
                        // while the fragment is visible and resumed, and while no pull-to-refresh
                        // is in progress.
                        if (isPlayLayout() && isTheaterCoverPlay()) {
                            val fragment = getTheaterFragment()
                            if (fragment?.isVisibleAndResumed() == true && isNotRefreshing()) {
                                binding.recyclerDramaPlay.tryPlayFirstVisibleItem()
                            }
                        }
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        getTheaterFragment()?.onListScrollDragging()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isPlayLayout() && isTheaterCoverPlay()) {
                    binding.recyclerDramaPlay.checkLastFocusItemIsVisible()
                }
            }
        }

        binding.recyclerDrama.addOnScrollListener(scrollListener)
        binding.recyclerDramaPlay.addOnScrollListener(scrollListener)

        // Content touches are blocked while refreshing or loading more, so the list cannot be
        // dragged while its items are being replaced.
        binding.refreshLayout.setDisableContentWhenRefresh(true)
        binding.refreshLayout.setDisableContentWhenLoading(true)
    }

    /**
     * 初始化刷新布局
     */
    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            setEnableOverScrollDrag(true)
            // The footer can be dragged up to three times its height, which works with the
            // over-scroll drag enabled above.
            setFooterMaxDragRate(3f)

            configureRebound()

            // The refresh header's loading indicator is offset by the dp_48 dimension.
            STRecyclerViewHeader(context).apply {
                val marginTop = context.resources.getDimension(R.dimen.dp_48).toInt()
                setLoadingMarginTop(marginTop)
                setRefreshHeader(this)
            }

            // A pull-to-refresh reloads the first page and then calls the optional callback passed
            // to bind.
            setOnRefreshListener {
                reloadData()
                refreshCallback?.invoke()
            }

            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // Marks the list as not loaded, then requests the next page with
                // RankingsAction.Retry and the same parameters the scroll preload uses.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getTheaterFragment()?.setListLoaded(false)
                    val categoryInfo = this@TheaterListView.getCategoryInfo()
                    viewModel?.handleIntent(
                            intent = RankingsAction.Retry,
                            isAggregation = fillViewport,
                            channelId = extraParam,
                            pageId = pageId,
                            subCategories = categoryInfo.first,
                            categoryVersion = categoryInfo.second,
                            categoryId = categoryInfo.third
                    )
                }
            })
        }
    }

    /**
     * 初始化滚动预加载
     */
    private fun initScrollPreload() {
        // Preloading is blocked when there is no view model, a page is already loading, no pages
        // are left, or the network is down.
        val canPreload: () -> Boolean = {
            viewModel?.let { vm ->
                !vm.isLoadingMore && vm.hasMore && NetworkUtils.isNetworkAvailable()
            } ?: false
        }

        val loadData: () -> Unit = {
            val categoryInfo = this.getCategoryInfo()
            viewModel?.handleIntent(
                    intent = RankingsAction.Retry,
                    isAggregation = fillViewport,
                    channelId = extraParam,
                    pageId = pageId,
                    subCategories = categoryInfo.first,
                    categoryVersion = categoryInfo.second,
                    categoryId = categoryInfo.third
            )
        }

        // The same predicate and loader are attached to both recyclers, so whichever one is
        // visible can trigger the next page.
        ScrollPreloadUtil.attachScrollPreload(
                binding.recyclerDrama,
                binding.recyclerDrama.getTheaterLayoutManager(),
                canPreload,
                loadData
        )

        ScrollPreloadUtil.attachScrollPreload(
                binding.recyclerDramaPlay,
                binding.recyclerDramaPlay.getTheaterLayoutManager(),
                canPreload,
                loadData
        )
    }

    /**
     * 初始化状态视图
     */
    private fun initStateView() {
        // The scroll view fills the viewport only when fillViewport is false.
        binding.scrollView.isFillViewport = !fillViewport
        binding.stateView.showLoading()
        binding.stateView.setOnReloadListener { view -> this.onReloadClicked(view) }
    }

    /**
     * 刷新数据
     */
    fun reloadData() {
        // Playback on the focused cover item is stopped before its data is replaced.
        if (isPlayLayout()) {
            binding.recyclerDramaPlay.stopLastFocusedHolder()
        }

        val categoryInfo = getCategoryInfo()
        // The cached list for the current key is emptied before the first page is requested with
        // RankingsAction.LoadMore.
        CategoryCache.getItems(getCategoryKey()).clear()
        viewModel?.handleIntent(
                intent = RankingsAction.LoadMore,
                isAggregation = fillViewport,
                channelId = extraParam,
                pageId = pageId,
                subCategories = categoryInfo.first,
                categoryVersion = categoryInfo.second,
                categoryId = categoryInfo.third
        )

        // Statistics parameters are updated with the same category info used for the request.
        reportPageParams(categoryInfo)
    }

    /**
     * 获取分类信息
     */
    private fun getCategoryInfo(): Triple<String?, Int?, Int?> {
        // No categories gives three nulls, which is how requests without a category are sent.
        if (categories.isEmpty()) {
            return Triple(null, null, null)
        }

        val firstCategory = categories.first()
        // Each oppoCategory is followed by a comma and the last comma is then removed; categories
        // "a" and "b" give "a,b". The list is non-empty here, so at least one character always
        // exists to delete.
        val categoryString = buildString {
            categories.forEach { category ->
                append(category.oppoCategory)
                append(",")
            }
            deleteCharAt(length - 1)
        }

        val version = firstCategory.version
        // Version always comes from the first category, but an id is sent only for a single
        // category; two categories give ("a,b", first.version, null).
        val categoryId = if (categories.size == 1) firstCategory.categoryId else null
        return Triple(categoryString, version, categoryId)
    }

    /**
     * 设置页面统计参数
     */
    private fun reportPageParams(categoryInfo: Triple<String?, Int?, Int?>) {
        val pageParams = PageDataProvider.getPageData()?.pageParams
        val isPlayLayout = isPlayLayout()

        // Module params are built only when page data exists, and a missing category string or id
        // becomes "-1"; with no page data the context receives null.
        val moduleParams = if (pageParams != null) {
            val categoryStr = categoryInfo.first ?: "-1"
            val categoryId = categoryInfo.third?.toString() ?: "-1"
            ModuleParamsFactory.fromCategory(categoryStr, categoryId, hasCategory, isPlayLayout)
        } else null

        val context = itemContext
        context?.let { it.setModuleParams(moduleParams) }
        // The flow source is "zhaoju_flow" in the play layout and "0" otherwise.
        context?.let { it.setFlowSource(if (isPlayLayout) "zhaoju_flow" else "0") }
    }

    /**
     * 获取分类标识
     */
    private fun getCategoryKey(): String {
        // With no categories this falls back to CategoryCache.getDefaultKey(), so all
        // uncategorised loads share one cache entry.
        return getCategoryInfo().first ?: CategoryCache.getDefaultKey()
    }

    /**
     * 显示刷新布局
     */
    private fun showRefreshLayout(callback: () -> Unit) {
        // The list container and the status-screen scroll view are exclusive; the callback runs
        // after the refresh layout is visible.
        binding.scrollView.visibility = View.GONE
        binding.stateView.showContent()
        binding.refreshLayout.visibility = View.VISIBLE
        callback()
    }

    /**
     * 显示错误视图
     */
    private fun showErrorView() {
        binding.stateView.showLoadFailed()
        // Retry from the generic failure screen reloads the first page.
        binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, fromRetryTv: Boolean) {
                reloadData()
            }
        })
    }

    /**
     * 显示网络错误视图
     */
    private fun showNetworkError() {
        binding.stateView.showNoNetwork()
        binding.stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, fromRetryTv: Boolean) {
                // On the no-network screen, only a retry that does not come from the retry text
                // opens Wi-Fi settings, and neither path reloads.
                if (!fromRetryTv) {
                    NetworkUtils.openWifiSettings()
                }
            }
        }, false)
    }

    /**
     * 显示无更多数据提示
     */
    private fun showNoMoreItem() {
        // Both handleListData and setCategories can reach this, so the guard keeps a single footer
        // at the end.
        if (hasNoMoreItem()) return

        // The footer is an anonymous entity with an empty id and the no-more style type, which
        // hasNoMoreItem then recognises.
        val noMoreItem = object : UnifiedFeedsContentEntity("", StyleServerType.PLAYLET_NO_MORE_ITEM.type) {
            override var articleId: String = ""
        }

        this.getTheaterListAdapter()?.appendItems(listOf(noMoreItem))
    }

    /**
     * 显示滚动内容
     */
    private fun showScrollContent(callback: () -> Unit) {
        binding.scrollView.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.INVISIBLE
        callback()
    }

    /**
     * 设置布局
     */
    private fun setupLayout() {
        // The mute listener is removed first and re-added only when cover play is on, so repeated
        // calls leave at most one registration from this view.
        TheaterVoiceUtil.removeMuteListener(this)

        pauseRecyclerPlay()

        // Only the recycler for the current layout stays visible; the other is GONE.
        val isPlay = isPlayLayout()
        binding.recyclerDrama.visibility = if (!isPlay) View.VISIBLE else View.GONE
        binding.recyclerDramaPlay.visibility = if (!isPlay) View.GONE else View.VISIBLE

        // This overwrites any value set earlier through setTheaterCoverPlay.
        val isCoverPlay = TheaterConfigManager.isCoverPlaySwitchOn()
        ShortDramaLogger.logInfoMsg(TAG, "isTheaterCoverPlay $isCoverPlay")
        theaterCoverPlay = isCoverPlay

        if (isCoverPlay) {
            TheaterVoiceUtil.addMuteListener(this)
        }
    }

    /**
     * 绑定视图
     */
    fun bind(
            pageId: String,
            extraParam: String?,
            fillViewport: Boolean,
            itemContext: ItemContext,
            viewModel: TheaterViewModel,
            lifecycleOwner: LifecycleOwner,
            refreshCallback: (() -> Unit)?
    ) {
        // Fields are assigned before the init calls because those calls read extraParam, pageId,
        // viewModel and fillViewport.
        this.fillViewport = fillViewport
        this.itemContext = itemContext
        this.extraParam = extraParam ?: ""
        this.viewModel = viewModel
        this.pageId = pageId
        this.refreshCallback = refreshCallback

        observeData(lifecycleOwner)
        initStateView()
        bindItemContext(itemContext)
        initRefreshLayout()
        addScrollListeners()
    }

    /**
     * 设置数据观察
     */
    private fun observeData(origin: LifecycleOwner) {
        // States are delivered through the given lifecycle owner, and every state goes through
        // handleListData before the refresh animation is ended.
        viewModel?.listState?.observe(origin) {
            handleListData(it)
            // Every state update other than loading ends the pull-to-refresh animation, including
            // error states.
            if (!it.isLoading) {
                binding.refreshLayout.finishRefresh()
            }
        }
    }

    /**
     * 重试点击事件
     */
    private fun onReloadClicked(view: View) {
        reloadData()
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }

    override fun onMuteChange(newValue: Boolean, oldValue: Boolean) {
        // The mute button is updated only in cover-play mode, where setupLayout registered this
        // listener.
        if (theaterCoverPlay) {
            binding.recyclerDramaPlay.setMuteButtonState(newValue)
        }
    }

    /**
     * 重置并自动刷新
     */
    fun resetAndRefresh() {
        // The refresh layout's private mState field is forced to None before autoRefresh; if any
        // reflection step throws, the error is logged and autoRefresh does not run.
        try {
            // 设置 mState 为 None
            val stateField = SmartRefreshLayout::class.java.getDeclaredField("mState")
            stateField.isAccessible = true
            stateField.set(binding.refreshLayout, RefreshState.None)

            binding.refreshLayout.autoRefresh()
        } catch (e: Exception) {
            ShortDramaLogger.logErrorMsg(TAG, "auto refresh error：${e.message}")
        }
    }

    /**
     * 停止RecyclerView播放
     */
    fun pauseRecyclerPlay() {
        // Both scrolling and the focused holder are stopped only in cover-play mode.
        if (theaterCoverPlay) {
            binding.recyclerDramaPlay.stopScroll()
            binding.recyclerDramaPlay.stopLastFocusedHolder()
        }
    }

    /**
     * 恢复RecyclerView播放
     */
    fun resumeRecyclerPlay() {
        // Focus is reset before refreshing, so the focused item is chosen again from the current
        // visible items.
        if (isPlayLayout() && theaterCoverPlay) {
            binding.recyclerDramaPlay.resetLastFocus()
            binding.recyclerDramaPlay.refreshFocusedItem()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The mute listener is removed on detach so it stops receiving callbacks after the view
        // leaves the window.
        TheaterVoiceUtil.removeMuteListener(this)
    }

    /**
     * 设置分类
     */
    fun setCategories(categories: List<ShortDramaCategory>, reload: Boolean = false) {
        // Loading is shown at once, even on the cache path below, which then switches to the
        // refresh layout.
        binding.stateView.showLoading()

        this.categories.apply {
            clear()
            addAll(categories)
        }

        // setupLayout runs after the categories are replaced because isPlayLayout depends on
        // whether the list is empty.
        setupLayout()

        // A forced reload fetches the first page and jumps to the top of the newly chosen
        // recycler.
        if (reload) {
            this.reloadData()
            this.getRecyclerView().scrollToPosition(0)
        } else {
            // An empty cache for the new key triggers a load; otherwise the cached items are shown
            // and the load-more state is restored from the cached hasMore flag.
            val cachedItems = CategoryCache.getItems(getCategoryKey())
            if (cachedItems.isEmpty()) {
                reloadData()
            } else {
                this.getTheaterListAdapter()?.replaceItems(cachedItems)
                getTheaterFragment()?.setListLoaded(true)
                reportPageParams(getCategoryInfo())
                showRefreshLayout {
                    val refreshLayout = binding.refreshLayout
                    // Any pending footer animation is finished before load-more is enabled or
                    // disabled.
                    refreshLayout.finishLoadMore()
                    val hasMore = CategoryCache.hasMore(getCategoryKey())
                    refreshLayout.setEnableLoadMore(hasMore)
                    if (!hasMore) {
                        showNoMoreItem()
                    }
                }
            }
        }
    }

    /**
     * 滚动到顶部
     */
    fun scrollToTop() {
        getRecyclerView().scrollToPosition(0)
    }

    /**
     * 设置是否有分类
     */
    fun setHasCategory(hasCategory: Boolean) {
        this.hasCategory = hasCategory
    }

    /**
     * 设置是否开启封面播放
     */
    fun setTheaterCoverPlay(theaterCoverPlay: Boolean) {
        this.theaterCoverPlay = theaterCoverPlay
    }

    /**
     * 判断是否开启封面播放
     */
    fun isTheaterCoverPlay() = theaterCoverPlay

    /**
     * 列表为空时返回 true，否则取决于状态视图
     */
    fun hasContent(): Boolean {
        // An empty or missing adapter list counts as having content; otherwise the result follows
        // whether the status view is in its success state.
        val adapterItems = this.getTheaterListAdapter()?.getItems()
        if (adapterItems.isNullOrEmpty()) {
            return true
        }

        return binding.stateView.isSuccess()
    }

    /**
     * 获取是否有分类
     */
    fun getHasCategory() = hasCategory

    /**
     * 获取RecyclerView滚动距离
     */
    fun getListScrollDistance(): Int {
        val recyclerView = getRecyclerView()
        // The offset comes from whichever recycler the current layout selects.
        return recyclerView.computeVerticalScrollOffset()
    }

    /**
     * 判断是否为剧场播放布局
     */
    private fun isPlayLayout(): Boolean {
        // The layout depends on fillViewport and on whether categories are empty, so it can change
        // after setCategories.
        return TheaterConfigManager.shouldShowUiStyle(fillViewport, categories.isEmpty())
    }

    /**
     * 判断是否未在刷新
     */
    private fun isNotRefreshing(): Boolean {
        return binding.refreshLayout.state != RefreshState.Refreshing
    }

    /**
     * 获取剧场Fragment
     */
    private fun getTheaterFragment(): TheaterFragment? {
        return itemContext?.fragment as? TheaterFragment
    }

    /**
     * 获取剧场列表适配器
     */
    private fun getTheaterListAdapter(): TheaterListAdapter? {
        return getRecyclerView().getTheaterListAdapter()
    }

    /**
     * 获取RecyclerView
     */
    private fun getRecyclerView(): AbsTheaterRecyclerView {
        // The recycler is chosen on every call, so all adapter helpers switch together when the
        // layout changes.
        return if (isPlayLayout()) {
            binding.recyclerDramaPlay
        } else {
            binding.recyclerDrama
        }
    }
}
