/*
 * Shows the user's liked dramas in a three-column grid with pull-to-refresh, load-more, an edit
 * mode for selecting and deleting items, and status views for loading, failure and no network.
 * onCreate reads the isFromMyTab argument, which later decides title bar, paging and statistics
 * behaviour. onCreateView calls init, which builds the title bar, refresh layout and adapter, then
 * initData subscribes to the view model and the "like_drama" bus. Results flow from
 * MyLikesViewModel LiveData into MyLikesAdapter, and the MainHost (parent fragment first, then
 * activity) is told about title and selection changes. Shared state is the adapter, isLoaded and
 * isAllSelected, and init runs again when the network returns.
 */
package com.melvalor.drama.mine.ui.like

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.yoli.commoninterface.longvideo.bean.SourcePageInfoEntity
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.PageStatus
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.component.view.refresh.STRecycleViewFooter
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.ExposureHost
import com.dalreren.perftest.DramaEvents
import com.dalreren.perftest.MainHost
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.configureRebound
import com.dalreren.perftest.resolveStatSource
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.mine.R
import com.melvalor.drama.mine.adapter.MyLikesAdapter
import com.melvalor.drama.mine.bean.MyLikeBean
import com.melvalor.drama.mine.databinding.FragmentMyLikesBinding
import com.melvalor.drama.mine.viewmodel.MyLikesViewModel
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.utils.ScrollPreloadUtil
import kotlinx.coroutines.launch

/**
 * description：  我的点赞Fragment
 */
class MyLikesFragment : BaseFragment(), MyLikesAdapter.ItemClickListener,
    NetworkObserver.INetworkObserver, ExposureHost {

    /**
     * Lazy, so the same binding and view tree are returned every time onCreateView runs for this
     * fragment instance.
     */
    private val binding by lazy {
        FragmentMyLikesBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<MyLikesViewModel> {
        MyLikesViewModel.FACTORY
    }
    /**
     * Null until initRecyclerView runs, and stays null if init returned early while offline; every
     * use goes through ?. so earlier calls do nothing.
     */
    private var adapter: MyLikesAdapter? = null

    /**
     * Cached select-all flag, re-read from the adapter after appends and clicks, and inverted in
     * onSelectAllToggled.
     */
    private var isAllSelected = false

    /**
     * Acts only while visible; autoRefresh drives the onRefresh listener set in initRefreshView
     * after jumping back to the first row.
     */
    override fun onPullRefresh() {
        if (isVisible) {
            binding.likedDramaListview.scrollToPosition(0)
            binding.refreshLayout.autoRefresh()
        }
    }

    private fun initData() {
        // Skips reloading and re-subscribing once the adapter holds items, so init running again
        // after a reconnect keeps the current list.
        if (adapter?.likesList?.isNotEmpty() == true) return

        showLoadingView()

        // Restarts paging from offset 0; the observers below are attached afterwards, and LiveData
        // still delivers its latest value once the observer is active.
        viewModel.setOffset(0)
        viewModel.loadData()
        // Removing first keeps a single observer when initData runs again through
        // onNetworkChanged.
        viewModel.likesLiveData.removeObservers(viewLifecycleOwner)
        viewModel.likesLiveData.observe(viewLifecycleOwner) {
            when {
                !isAdded -> return@observe
            }
            hideLoadingView()

            // Even with data delivered, an offline device gets the no-network page instead of the
            // list.
            if (!NetworkUtils.isNetworkAvailable()) {
                showNoNetworkView()
                return@observe
            }
            when {
                // The Boolean marks a full refresh. For example, (true, 12 items) ends the refresh
                // animation and replaces the list, while (false, 6 items) ends load-more, appends
                // 6 and re-reads isAllSelected because the list grew.
                it.first -> {
                    binding.refreshLayout.finishRefresh()
                    adapter?.apply {
                        setLikes(it.second.toMutableList())
                    }
                }

                else -> {
                    binding.refreshLayout.finishLoadMore()
                    adapter?.apply {
                        addLikes(it.second.toMutableList())
                    }
                    isAllSelected = adapter?.isAllSelected() == true
                }
            }
            updateTitleBarState()

            // Waits for the next layout pass so the adapter's idle handling runs against the rows
            // laid out for the new data.
            binding.likedDramaListview.runOnceOnGlobalLayout {
                adapter?.onScrollIdle()
            }
        }
        viewModel.hasMoreLiveData.removeObservers(viewLifecycleOwner)
        // True enables the load-more footer; the adapter receives the value for setNoLimit and its
        // negation for setHasMore, and false also goes through resetRefreshState.
        viewModel.hasMoreLiveData.observe(viewLifecycleOwner) {
            when {
                !isAdded -> return@observe
            }
            binding.refreshLayout.setEnableLoadMore(it)
            adapter?.apply {
                setNoLimit(it)
                setHasMore(!it)
            }

            if (!it) {
                resetRefreshState()
            }
        }
        viewModel.deletedLiveData.removeObservers(viewLifecycleOwner)
        // Receives the items the view model deleted; the fragment leaves edit mode through
        // showEmptyState, removes the rows, asks for fresh data, then notifies other listeners and
        // clears the host's loading state.
        viewModel.deletedLiveData.observe(viewLifecycleOwner) { list ->
            when {
                !isAdded -> return@observe
            }

            showEmptyState()
            adapter?.deleteItems(list) {
                if (viewModel.hasMoreLiveData.value == true) viewModel.refreshData()
            }

            viewModel.refreshData()
            adapter?.expandList()

            // Posts an unlike event on the same "like_drama" key that this fragment observes
            // below.
            LiveDataBus.get().with("like_drama").postValue(DramaEvents.LikeDramaEvent(false, list))

            (parentFragment as? MainHost ?: activity as? MainHost)?.setLoadingState(false)
        }
        // Observed with the fragment's own lifecycle rather than the view's, so events still reach
        // it between onDestroyView and onDestroy; onDestroy removes the key.
        LiveDataBus.get().with("like_drama", DramaEvents.LikeDramaEvent::class.java).removeObservers(this)
        LiveDataBus.get().with("like_drama", DramaEvents.LikeDramaEvent::class.java)
            .observe(this, Observer(::handleLikeEvent))
    }

    /**
     * Likes are deep-copied and put at the top unselected, unlikes remove rows and refresh. The
     * offset is then set to the list size, so with 20 rows and one new like the next page starts
     * at 21.
     */
    private fun handleLikeEvent(event: DramaEvents.LikeDramaEvent) = when {
        !isAdded -> Unit
        else -> {
            when {
                event.isLike -> event.dramas.forEach {
                    adapter?.addLikeToFirst(MyLikeBean(false, it.deepCopy()))
                }
                else -> adapter?.deleteItems(event.dramas) {
                    viewModel.refreshData()
                }
            }
            updateTitleBarState()
            viewModel.setOffset(adapter?.likesList?.size ?: 0)
            Unit
        }
    }

    private fun initRecyclerView() {
        // Created once per fragment; later init calls keep the existing adapter, layout manager
        // and scroll listeners.
        if (adapter != null) return

        val layoutManager = GridLayoutManager(activity, SPAN_COUNT)
        binding.likedDramaListview.layoutManager = layoutManager
        binding.likedDramaListview.setNestedScrollingEnabled(true)

        // View type 1000 takes one of the SPAN_COUNT columns, so three such items share a row;
        // every other type spans all 3 columns.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter?.getItemViewType(position) == 1000) {
                    1
                } else {
                    layoutManager.spanCount
                }
        }

        // When the last visible row is of type 1005 and the list can still scroll down, load-more
        // is turned back on and the scroll state is handed to the adapter.
        binding.likedDramaListview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val adapterPosition = layoutManager.findLastVisibleItemPosition()
                if (adapter?.getItemViewType(adapterPosition) == 1005) {
                    if (recyclerView.canScrollVertically(1)) { // 检查是否还能向下滚动
                        binding.refreshLayout.setEnableLoadMore(true)
                    }
                    adapter?.setRecommendPosition(newState)
                }
            }
        })

        // The fragment is passed twice, as the item click listener and as the exposure host.
        adapter = MyLikesAdapter(moduleParams, pageParams(), this, this, isFromMyTab)
        binding.likedDramaListview.adapter = adapter
        // Must follow the adapter assignment because the offset is applied through adapter?.
        applyAdapterTopOffset()

        initScrollPreload(layoutManager)
    }

    /**
     * Replaces the list with the default failure page and re-applies the status view margin and
     * title bar state.
     */
    private fun showNetworkErrorView() {
        binding.statusView.apply {
            visibility = View.VISIBLE
            // 使用默认的网络错误页面
            showFailureDefault()
        }

        binding.refreshLayout.visibility = View.GONE
        adjustStatusViewMargin()
        updateTitleBarState()
    }

    /**
     * Used both when init finds no connection and when data arrives offline; retry leaves the app
     * for the system wireless settings.
     */
    private fun showNoNetworkView() {
        binding.statusView.apply {
            visibility = View.VISIBLE
            showNoNetworkDefault()
            setRetryText(2131953311)
            setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
                override fun onRetry(view: View, isRetry: Boolean) {
                    // 跳转系统无线网络设置页
                    ContextListenerHub.instance.context.startActivity(
                        Intent("android.settings.WIRELESS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }, false)
        }
        adjustStatusViewMargin()
        binding.refreshLayout.visibility = View.GONE
        updateTitleBarState()
    }

    private fun initRefreshView() {
        binding.refreshLayout.apply {
            setEnableOverScrollDrag(true) //拉到底时允上滑保留一定距离，而不是跟手
            setFooterMaxDragRate(3f) //maxDragHeight（不设置融合类 Header MaxDragHeight 是无效的） Footer 的最大拉动距离 设置多少就是拉动多高
            configureRebound() //刷新或者加载更多动画时，避免互动
            setEnableRefresh(true)
            setRefreshHeader(STRecyclerViewHeader(requireActivity()))
            setRefreshFooter(STRecycleViewFooter(requireActivity()))
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // Under 50 liked items on the standalone page, the footer loads recommendation
                // data; otherwise it asks the view model for the next page, e.g. 30 items outside
                // the My tab takes the recommendation path.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    adapter?.let {
                        when {
                            it.likesList.size < 50 && !isFromMyTab -> loadMoreRecommendData()
                            else -> viewModel.loadData()
                        }
                    }
                }

                // Re-enables load-more and clears the adapter's has-more flag, then uses the same
                // 50-item rule to choose which source to refresh.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    binding.refreshLayout.setEnableLoadMore(true)
                    adapter?.let {
                        it.setHasMore(false)
                        when {
                            it.likesList.size < 50 && !isFromMyTab -> refreshRecommendData()
                            else -> viewModel.refreshData()
                        }
                    }
                }
            })

        }
    }

    /**
     * Preloading starts only once the adapter holds at least 50 items, more pages exist and no
     * request is in flight, so below that size paging waits for the footer.
     */
    private fun initScrollPreload(layoutManager: LinearLayoutManager) {
        ScrollPreloadUtil.attachScrollPreload(
            targetScrollView = binding.likedDramaListview,
            layoutManager = layoutManager,
            predicate = {
                when {
                    adapter != null && adapter!!.itemCount >= 50 && viewModel.hasMoreLiveData.value == true -> !viewModel.isLoading
                    else -> false
                }
            },
            handlePreload = {
                when {
                    adapter != null && adapter!!.itemCount >= 50 -> viewModel.loadData()
                }
            }
        )
    }

    /**
     * While offline it shows the no-network page and returns before any setup, leaving the adapter
     * null until onNetworkChanged calls init again. The order matters: initRecyclerView creates
     * the adapter that initData's guard and observers rely on.
     */
    private fun init() {
        if (!NetworkUtils.isNetworkAvailable()) { // 无网络状态
            showNoNetworkView()
            binding.statusView.visibility = View.VISIBLE
            binding.refreshLayout.visibility = View.GONE
            return
        }
        binding.refreshLayout.visibility = View.VISIBLE
        binding.statusView.visibility = View.GONE
        initTitleBar()
        initRefreshView()
        initRecyclerView()
        initData()
        loadData()
    }

    /**
     * In the My tab the edit icon forwards to the host; elsewhere the title bar is hidden.
     */
    private fun initTitleBar() {
        when {
            isFromMyTab -> binding.editIcon.setOnClickListener {
                (parentFragment as? MainHost)?.onEditClick()
            }

            else -> binding.titleBar.visibility = View.GONE
        }
    }

    /**
     * Only in the My tab: the status view takes the s144 height and a top margin of s98 when the
     * host's bottom navigation is visible, otherwise s188. The layout params object is changed in
     * place.
     */
    private fun adjustStatusViewMargin() {
        when {
            !isFromMyTab -> return
        }
        val resHelper = ResourceHelper.instance
        val titleBarHeight = (resHelper.getDimension2(R.dimen.s144)).toInt()
        val navHeight = when {
            (parentFragment as? MainHost)?.isBottomNavVisible() == true ->  resHelper.getDimension2(R.dimen.s98)
            else ->  resHelper.getDimension2(R.dimen.s188)
        }.toInt()

        val layoutParams = (binding.statusView.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            height = titleBarHeight // 设置新的高度
        }
        layoutParams?.topMargin = navHeight
    }

    /**
     * The adapter's top margin is s88 with the bottom navigation visible and s201 without it.
     */
    private fun applyAdapterTopOffset() {
        val offset = when {
            (parentFragment as? MainHost)?.isBottomNavVisible() == true -> ResourceHelper.instance.getDimension2(R.dimen.s88)
            else -> ResourceHelper.instance.getDimension2(R.dimen.s201)
        }
        adapter?.setTopMargin(offset.toInt())
    }

    /**
     * On first init isLoaded is false, so this ends in showEmptyState; when true it only keeps the
     * flag and leaves the adapter mode alone.
     */
    private fun loadData() {
        when {
            isLoaded -> setLoaded(isLoadingData = true).apply { }

            else -> showEmptyState()
        }
    }

    /**
     * Set by setLoaded when edit mode starts and cleared by showEmptyState; updateTitleBarState
     * hides the title bar while it is true.
     */
    private var isLoaded = false

    /**
     * The default false switches the adapter to MODE_PLAY; passing true only sets the flag.
     */
    private fun setLoaded(isLoadingData: Boolean = false) {
        isLoaded = true

        when {
            !isLoadingData -> adapter?.setMode(MyLikesAdapter.MODE_PLAY)
        }
    }

    /**
     * Clears isLoaded, puts the adapter in MODE_MANAGE and refreshes the title bar and edit icon.
     */
    private fun showEmptyState() {
        isLoaded = false

        adapter?.setMode(MyLikesAdapter.MODE_MANAGE)

        updateTitleBarState()

    }

    /**
     * Loading and content are mutually exclusive: the status view and the refresh layout are
     * always toggled together.
     */
    private fun showLoadingView() {
        binding.statusView.apply {
            visibility = View.VISIBLE
            showLoading()
        }
        binding.refreshLayout.visibility = View.GONE
    }

    private fun hideLoadingView() {
        binding.statusView.apply {
            visibility = View.GONE
            showSuccess()
        }
        binding.refreshLayout.visibility = View.VISIBLE
    }

    /**
     * Ends any load-more animation and disables further load-more while pull-to-refresh stays on;
     * the adapter's has-more flag is set to true.
     */
    private fun resetRefreshState() {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        adapter?.setHasMore(true)
    }

    /**
     * The host is looked up as parent fragment, then activity; without one, selection changes are
     * not reported anywhere.
     */
    private fun updateParentState() {
        val host = parentFragment as? MainHost ?: activity as? MainHost
        when {
            host != null -> {
                val isAll = adapter?.isAllSelected() == true
                val count = adapter?.getSelectedCount() ?: 0
                val hasSel = adapter?.hasSelection() == true
                host.updateHeader(isAllSelected = isAll, selectedCount = count, hasSelection = hasSel)
            }
        }
    }

    /**
     * The title bar shows only in the My tab while isLoaded is false. With an empty list the edit
     * icon is dimmed to 0.3 alpha and unclickable, and the host title is disabled.
     */
    private fun updateTitleBarState() {
        val hasItems = adapter?.likesList?.isNotEmpty() == true

        val titleBar = binding.titleBar
        when {
            isFromMyTab && !isLoaded -> if (titleBar.visibility != View.VISIBLE) titleBar.visibility = View.VISIBLE
            else -> if (titleBar.visibility != View.GONE) titleBar.visibility = View.GONE
        }

        binding.editIcon.let {
            it.isClickable = hasItems
            it.alpha = when {
                hasItems -> 1f
                else -> 0.3f
            }
        }

        val host = parentFragment as? MainHost ?: activity as? MainHost
        when {
            host != null -> host.setTitleEnabled(hasItems)
        }
    }

    /**
     * A click toggles that item's selection, then the cached select-all flag and the host header
     * are brought up to date.
     */
    override fun onItemClick(itemBean: MyLikeBean) {
        adapter?.toggleSelect(itemBean)
        isAllSelected = adapter?.isAllSelected() == true
        updateParentState()
    }

    /**
     * Reports a "videoJump" event for the card, then opens the drama detail at its playIndex, with
     * fromPush taken from isMaterialType.
     */
    override fun onItemSelect(itemBean: MyLikeBean, position: Int) {
        SourcePageInfoEntity(trackPageID()).setPosition(position.toString())
        val provider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
        provider.reportDramaEvent(position, moduleParams, itemBean.data, pageParams(), "videoJump", "videoCard")
        provider.openShortDramaDetail(itemBean.data, false, itemBean.data.playIndex, position, moduleParams, fromPush = itemBean.data.isMaterialType())
    }

    /**
     * Offline, only a toast is shown and nothing changes. Otherwise entering edit mode hides the
     * title bar, disables pull-to-refresh and calls setLoaded, and leaving it calls
     * showEmptyState.
     */
    override fun onEditModeChanged(isEditMode: Boolean) {
        when {
            !NetworkUtils.isNetworkAvailable() -> ToastEx.makeText(ContextListenerHub.instance.context, R.string.drama_video_load_failure, Toast.LENGTH_SHORT).show().apply { }
            else -> {
                val titleBar = binding.titleBar
                when {
                    isFromMyTab && !isEditMode -> if (titleBar.visibility != View.VISIBLE) titleBar.visibility = View.VISIBLE
                    else -> if (titleBar.visibility != View.GONE) titleBar.visibility = View.GONE
                }
                binding.refreshLayout.setEnableRefresh(!isEditMode)
                updateParentState()
                when {
                    isEditMode -> setLoaded().apply { }

                    else -> showEmptyState()
                }
            }
        }
    }

    override fun onSelectAllToggled() {
        // Flips from the adapter's current selection state.
        isAllSelected = adapter?.isAllSelected() != true
        adapter?.selectAll(isAllSelected)
        updateParentState()
    }

    /**
     * Offline requests only show a toast; otherwise the selected items go to the view model, and
     * the outcome comes back through deletedLiveData.
     */
    override fun onDeleteRequested() {
        when {
            !NetworkUtils.isNetworkAvailable() -> ToastEx.makeText(ContextListenerHub.instance.context, R.string.drama_video_load_failure, Toast.LENGTH_SHORT).show().apply { }
            else -> adapter?.getSelectedData()?.let { viewModel.deleteLikes(it) }
        }
    }

    /**
     * In the My tab the statistics params come from the stat source of the host item's fragment,
     * and are null if any link is missing; standalone, the base params are copied with this page's
     * id and name.
     */
    override fun pageParams(): PageParams? =
        when {
            isFromMyTab -> {
                val itemContext = (parentFragment as? MainHost)?.itemContext
                val parentPageParams = (itemContext?.fragment as? PageStatistics)?.resolveStatSource()?.pageParams()
                when {
                    parentPageParams != null -> parentPageParams
                    else -> null
                }
            }
            else -> super.pageParams()?.copy(pageID = "page_my_like", pageName = "我的点赞页")
        }

    override fun onNetworkChanged(networkType: Boolean, apn: Int, networkTypeCarrier: Int, githubError: Boolean) {
        when {
            // Only a change to connected, while the view exists, triggers init(). Losing the
            // network is handled where data arrives.
            networkType && view != null -> init()
        }
    }

    /**
     * isFromMyTab must be read here, before onCreateView calls init, since init and its helpers
     * branch on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isFromMyTab = it.getBoolean(ARG_IS_FROM_MY_TAB)
        }

        // Registered for the fragment's whole lifetime; onDestroy unregisters it.
        NetworkObserver.getInstance().registerObserver(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs on every view creation; with the lazy binding and the adapter guard, a recreated
        // view keeps the existing list.
        init()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.likesLiveData.removeObservers(this)
        NetworkObserver.getInstance().unregisterObserver(this)
        // Removes the whole "like_drama" key from the bus, not just this fragment's observer.
        LiveDataBus.get().remove("like_drama")
    }

    override fun onDestroyView() {
        // Only the standalone page publishes the first item's title, or an empty string when the
        // list is empty or not yet created.
        if (!isFromMyTab) LiveDataBus.get().with("latest_liked_drama_name").postValue(adapter?.likesList?.firstOrNull()?.data?.title ?: "")
        super.onDestroyView()
    }

    /**
     * Module statistics shared by the adapter and the event reported in onItemSelect.
     */
    private val moduleParams: ModuleParams = ModuleParams(moduleType = "like_list", moduleName = "点赞记录")

    override fun trackPageID(): String = if (isFromMyTab) "page_mine" else "page_my_like"

    /**
     * Stays false when the fragment is created without arguments.
     */
    private var isFromMyTab: Boolean = false

    /**
     * Runs the ExposureHost default first, then forwards to the adapter.
     */
    override fun onScrollIdle() {
        super<ExposureHost>.onScrollIdle()
        adapter?.onScrollIdle()
    }

    /**
     * Each reported status ends load-more and disables it. NONET and FAILURE switch to the failure
     * or no-network page, chosen by current connectivity, in lifecycleScope so the views are
     * touched on the main thread and the work is cancelled once the fragment is destroyed.
     */
    private fun loadMoreRecommendData() = adapter?.setRecommendStatusListener { status ->
        resetRefreshState()

        lifecycleScope.launch {
            when {
                status == PageStatus.NONET || status == PageStatus.FAILURE ->
                    if (NetworkUtils.isNetworkAvailable()) showNetworkErrorView() else showNoNetworkView()
            }
        }
    }

    /**
     * Same status handling as loadMoreRecommendData, except that every callback ends the refresh
     * animation instead of resetting load-more.
     */
    private fun refreshRecommendData() = adapter?.refreshWithStatus { status ->
        lifecycleScope.launch {
            when {
                status == PageStatus.NONET || status == PageStatus.FAILURE ->
                    if (NetworkUtils.isNetworkAvailable()) showNetworkErrorView() else showNoNetworkView()
            }
        }

        binding.refreshLayout.finishRefresh()
    }

    companion object {

        /**
         * Number of grid columns; full-width rows use this as their span size.
         */
        private const val SPAN_COUNT = 3

        private const val ARG_IS_FROM_MY_TAB = "isFromMyTab"

        /**
         * Stores the flag in the arguments Bundle so it is restored when the system recreates the
         * fragment.
         */
        fun newInstance(
            isFromMyTab: Boolean
        ) = MyLikesFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_IS_FROM_MY_TAB, isFromMyTab)
            }
        }

    }


}
