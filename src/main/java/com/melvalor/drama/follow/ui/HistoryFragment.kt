package com.melvalor.drama.follow.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.PageStatus
import com.dalreren.perftest.HistoryDelLocalDataBean
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.MainTabPage
import com.dalreren.perftest.PageStateListener
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.SelectableItem
import com.melvalor.drama.follow.R
import com.melvalor.drama.follow.databinding.LayoutHistoryFragmentBinding
import com.melvalor.drama.follow.state.HistoryState
import com.melvalor.drama.follow.viewmodel.HistoryViewModel
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.IVoiceBookModuleProvider
import com.melvalor.drama.widget.followdrama.FollowDramaUtils
import org.json.JSONArray
import java.lang.ref.WeakReference

/**
 * The viewing history of the follow tab, and (as [CustomHistoryFragment]) of the mine tab's pager:
 * two tabs, watched dramas and listened audiobooks, each a list that refreshes and pages through
 * [HistoryViewModel]. A tap opens the drama or book; a drama's button follows or unfollows it; in
 * edit mode entries are selected for deleting. An empty drama history shows recommendations,
 * which load-more then pages. The host page (a [PageStateListener] or a [MainTabPage]) owns the
 * edit header; this page tells it the selection.
 */
open class HistoryFragment : EditableListFragment() {

    /** The two history tabs: watched dramas and listened audiobooks. */
    enum class HistoryTabType {
        DRAMA,
        AUDIOBOOK
    }

    companion object {
        private const val TAG = "HistoryFragment"

        /** Posted on the history bus after this page deleted entries, so other history pages reload. */
        private const val EVENT_REFRESH_WITH_DEL = "refresh_history_with_del"
    }

    protected lateinit var binding: LayoutHistoryFragmentBinding

    protected val viewModel: HistoryViewModel by viewModels { HistoryViewModel.factory }

    val itemContext: ItemContext by lazy { ItemContext(this) }

    var dramaAdapter: HistoryAdapter? = null

    var audioBookAdapter: HistoryAdapter? = null

    var currentTabType = HistoryTabType.DRAMA
        private set

    /** Made on the first follow tap; released with the view. */
    private var followDramaUtils: FollowDramaUtils? = null

    /** The tabs whose first page has been asked for. */
    private val loadedTabs = mutableSetOf<HistoryTabType>()

    /** Whether the server has a further page of the current tab. */
    private var hasMore = false

    /** True while the request in flight asks for a later page, whose entries are added at the end. */
    private var loadingMore = false

    private var editing = false

    /** A list request is in flight; the view model's states are shown only as its answers. */
    private var awaitingState = false

    /** The state the view model held when the load was asked for (observing hands it over first): no answer. */
    private var staleState: HistoryState? = null

    open fun createAdapter(isAudioBook: Boolean): HistoryAdapter {
        val type = if (isAudioBook) HistoryTabType.AUDIOBOOK else HistoryTabType.DRAMA
        return HistoryAdapter(itemContext, type, createItemClickListener(), viewLifecycleOwner)
    }

    fun getCurrentAdapter(): HistoryAdapter? {
        return if (currentTabType == HistoryTabType.DRAMA) dramaAdapter else audioBookAdapter
    }

    open fun getTrackPageParams(): PageParams? = super.pageParams()

    override fun pageParams(): PageParams? = getTrackPageParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutHistoryFragmentBinding.inflate(inflater, container, false)
        dramaAdapter = createAdapter(false)
        audioBookAdapter = createAdapter(true)
        binding.dramaRecycleView.adapter = dramaAdapter
        binding.audioBookRecycleView.adapter = audioBookAdapter
        binding.refreshLayout.setOnRefreshListener { onRefresh() }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore() }
        binding.refreshLayout.setEnableLoadMore(false)
        binding.stateView.setOnReloadListener { refreshListData() }
        setTabs(
            arrayListOf(
                getString(R.string.history_tab_drama),
                getString(R.string.history_tab_audio_book)
            )
        )
        binding.historyTabs.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: COUITab?) {
                showTab(if (tab?.position == 1) HistoryTabType.AUDIOBOOK else HistoryTabType.DRAMA)
            }

            override fun onTabUnselected(tab: COUITab?) {
            }

            override fun onTabReselected(tab: COUITab?) {
                onReselected()
            }
        })
        initData()
        initObserve()
        showTab(HistoryTabType.DRAMA)
        return binding.root
    }

    /**
     * The follow tab's own setup: plain lists, the host's toolbar holds the edit button, and a
     * history change elsewhere (a play, or a delete in another history page) reloads this list.
     */
    open fun initData() {
        binding.dramaRecycleView.layoutManager = LinearLayoutManager(context)
        binding.audioBookRecycleView.layoutManager = LinearLayoutManager(context)
        binding.edit.visibility = View.GONE
        LiveDataBus.get().with("event_refresh_history").observe(viewLifecycleOwner) { type ->
            ShortDramaLogger.logDebug(TAG, RefreshNotifyLog(this, type))
            if (isAdded && type != EVENT_REFRESH_WITH_DEL) {
                refreshListData()
            }
        }
    }

    open fun initObserve() {
        viewModel.historyState.observe(viewLifecycleOwner) { state ->
            state ?: return@observe
            ShortDramaLogger.logDebug(TAG, ViewStateLog(state))
            // The view model's first, empty state is no answer to anything.
            if (!awaitingState || state === staleState) return@observe
            awaitingState = false
            renderState(state)
        }
        viewModel.deletedIds.observe(viewLifecycleOwner) { deleted ->
            deleted ?: return@observe
            onDeleted(deleted)
        }
        viewModel.toastMessage.observe(viewLifecycleOwner) { message ->
            message ?: return@observe
            ToastEx.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /** Adds one tab a name, in order: dramas, then audiobooks. */
    open fun setTabs(tabs: ArrayList<String>) {
        for (name in tabs) {
            binding.historyTabs.addTab(binding.historyTabs.newTab().setText(name))
        }
    }

    /** Shows the list of [type]; its first page is loaded the first time it shows. */
    private fun showTab(type: HistoryTabType) {
        if (editing) {
            endHostEditMode()
        }
        if (type != currentTabType) {
            viewModel.cancelRequest()
        }
        currentTabType = type
        binding.dramaRecycleView.visibility = if (type == HistoryTabType.DRAMA) View.VISIBLE else View.GONE
        binding.audioBookRecycleView.visibility = if (type == HistoryTabType.AUDIOBOOK) View.VISIBLE else View.GONE
        if (loadedTabs.add(type)) {
            refreshListData()
        } else {
            val hasData = !getCurrentAdapter()?.getItems().isNullOrEmpty()
            binding.refreshLayout.setEnableLoadMore(isLoadMoreEnabledOf())
            onHasDataChanged(hasData)
        }
    }

    /** Reloads the current tab from its first page. */
    fun refreshListData() {
        if (!::binding.isInitialized) return
        ShortDramaLogger.logDebug(TAG) { "refresh history list" }
        loadingMore = false
        if (currentTabType == HistoryTabType.DRAMA) {
            viewModel.dramaOffset = 0
        } else {
            viewModel.audioOffset = 0
        }
        if (getCurrentAdapter()?.getItems().isNullOrEmpty()) {
            binding.stateView.showLoadingState()
        } else {
            binding.stateView.showDelayedLoadingState()
        }
        awaitingState = true
        staleState = viewModel.historyState.value
        viewModel.loadHistoryList(currentTabType)
    }

    /** Shows a loaded page: the first page replaces the list, a later page is added to it. */
    private fun renderState(state: HistoryState) {
        val adapter = getCurrentAdapter() ?: return
        binding.refreshLayout.finishRefresh()
        if (state.isError) {
            if (loadingMore) {
                // The failed page can be asked for again.
                binding.refreshLayout.post(RefreshLoadMoreAction(binding.refreshLayout, this))
            } else if (adapter.getItems().isEmpty()) {
                if (NetworkUtils.isNetworkAvailable()) {
                    binding.stateView.showNetErrorState()
                } else {
                    binding.stateView.showNoNetworkState()
                }
                onErrorStateShown()
            } else {
                binding.stateView.showContentState()
            }
            loadingMore = false
            return
        }
        binding.refreshLayout.finishLoadMore()
        if (loadingMore) {
            adapter.addItems(state.list)
        } else {
            adapter.updateItems(state.list)
        }
        loadingMore = false
        setHasMoreOf(state.isHasMore)
        adapter.setLoadCompleted()
        val hasData = adapter.getItems().isNotEmpty()
        // The footer closes a list the server has no more of.
        adapter.updateFooterVisibility(hasData && !hasMore)
        binding.stateView.showContentState()
        binding.refreshLayout.setEnableLoadMore(isLoadMoreEnabledOf())
        if (!hasData) {
            onEmptyStateShown()
        }
        onHasDataChanged(hasData)
    }

    private fun onRefresh() {
        if (getCurrentAdapter()?.getItems().isNullOrEmpty()) {
            getCurrentAdapter()?.refreshRecommendData { status -> onRecommendLoaded(status) }
        }
        refreshListData()
    }

    private fun onLoadMore() {
        val adapter = getCurrentAdapter() ?: return
        if (adapter.getItems().isEmpty()) {
            // An empty history shows recommendations; load-more pages them.
            adapter.loadMoreRecommendData { status -> onRecommendLoaded(status) }
            return
        }
        loadingMore = true
        awaitingState = true
        staleState = viewModel.historyState.value
        viewModel.loadHistoryList(currentTabType)
    }

    private fun onRecommendLoaded(status: PageStatus) {
        if (status == PageStatus.NONET || status == PageStatus.FAILURE) {
            refreshEmptyOf()
        } else {
            runIfAddedOf { binding.refreshLayout.finishLoadMore() }
        }
    }

    /**
     * The recommendations under an empty history could not load: the empty row shows its full-size
     * view and the recommendation row hides.
     */
    fun refreshEmptyOf() {
        runIfAddedOf {
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            getCurrentAdapter()?.apply {
                setMaxVisibleCount(0)
                notifyDataSetChanged()
            }
        }
    }

    /** Runs [action] only while the fragment is attached. */
    fun runIfAddedOf(action: () -> Unit) {
        if (isAdded) {
            action()
        }
    }

    fun setHasMoreOf(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /** Load-more pages the history while there is more and entries are not being edited. */
    fun isLoadMoreEnabledOf(): Boolean = hasMore && !editing

    /** The page was shown again: the history may have changed meanwhile. */
    open fun refreshOnShow() {
        refreshListData()
    }

    override fun onPageReshow() {
        super.onPageReshow()
        if (::binding.isInitialized) {
            refreshOnShow()
        }
    }

    /** The error state shows: there is nothing to edit. */
    open fun onErrorStateShown() {
        (parentFragment as? PageStateListener)?.updateEditVisibility(false)
    }

    /** The current tab has no history: an empty drama history pages its recommendations. */
    open fun onEmptyStateShown() {
        binding.refreshLayout.setEnableLoadMore(currentTabType == HistoryTabType.DRAMA)
    }

    /** In the follow tab the host's toolbar holds the edit button: it shows while there is history. */
    open fun onHasDataChanged(hasData: Boolean) {
        (parentFragment as? PageStateListener)?.updateEditVisibility(hasData && !editing)
    }

    /** Tells the other history pages to reload after a delete here. */
    open fun notifyHistoryChanged() {
        ShortDramaLogger.logDebug(TAG) { "notify other history pages" }
        LiveDataBus.get().with("event_refresh_history").postValue(EVENT_REFRESH_WITH_DEL)
    }

    open fun createItemClickListener(): HistoryAdapter.ItemClickListener {
        return object : HistoryAdapter.ItemClickListener {
            // Edit mode: the entry is selected or unselected.
            override fun onItemClick(item: SelectableItem) {
                getCurrentAdapter()?.toggleSameItem(item)
                notifySelection()
            }

            override fun onFollowClick(item: SelectableItem, position: Int) {
                followDrama(item, position)
            }

            // Normal mode: the entry opens.
            override fun onCheckClick(item: SelectableItem, position: Int) {
                openItem(item, position)
            }
        }
    }

    private fun openItem(item: SelectableItem, position: Int) {
        when (val data = item.data) {
            is UnifiedTheaterHistoryEntity -> {
                val drama = data.dramaHistoryInfo.shortDrama
                val moduleParams = ModuleParams(moduleType = "history_list_drama", moduleName = "短剧历史记录")
                val provider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
                provider.reportDramaEvent(position, moduleParams, drama, pageParams(), "videoJump", "videoCard")
                provider.openShortDramaDetail(
                    drama, selectIndex = drama.playIndex, sourceIndex = position,
                    moduleParams = moduleParams, fromHistory = true
                )
            }

            is UnifiedAudioBookHistoryEntity -> {
                ProviderRegistry.getProvider(IVoiceBookModuleProvider::class.java).openVoiceBookDetail(
                    data.voiceBookHistory.voiceBookInfo, position,
                    moduleParams = ModuleParams(moduleType = "history_list_tingshu", moduleName = "听书历史记录")
                )
            }
        }
    }

    /** A drama's button: unfollows a followed drama, follows any other; the row redraws on the answer. */
    private fun followDrama(item: SelectableItem, position: Int) {
        val drama = (item.data as? UnifiedTheaterHistoryEntity)?.dramaHistoryInfo?.shortDrama ?: return
        val context = context ?: return
        val callback = FollowDramaClickCallback(this, position)
        val followDramaUtils = followDramaUtils ?: FollowDramaUtils().also { followDramaUtils = it }
        if (drama.isFollowStatus) {
            followDramaUtils.deleteFollowDrama(lifecycleScope, drama, callback)
        } else {
            followDramaUtils.addFollowDrama(
                WeakReference(context), lifecycleScope, drama, 0, trackPageID() ?: "",
                childFragmentManager, callback
            )
        }
    }

    /** Tells the host what is selected: all, how many, and whether the delete bar has anything to act on. */
    private fun notifySelection() {
        val adapter = getCurrentAdapter() ?: return
        val all = adapter.isAllSelected()
        val count = adapter.countSelected()
        val any = adapter.hasSelected()
        (parentFragment as? PageStateListener)?.onSelectionChanged(all, count, any)
        (parentFragment as? MainTabPage)?.onSelectionChanged(all, count, any)
    }

    private fun endHostEditMode() {
        (parentFragment as? PageStateListener)?.setEditMode(false)
        (parentFragment as? MainTabPage)?.setEditMode(false)
        setEditMode(false)
    }

    override fun setEditMode(isEdit: Boolean) {
        editing = isEdit
        val mode = if (isEdit) HistoryAdapter.MODE_EDIT else HistoryAdapter.MODE_NORMAL
        dramaAdapter?.setViewModeAndClear(mode)
        audioBookAdapter?.setViewModeAndClear(mode)
        if (::binding.isInitialized) {
            binding.refreshLayout.setEnableRefresh(!isEdit)
            binding.refreshLayout.setEnableLoadMore(isLoadMoreEnabledOf())
        }
        notifySelection()
    }

    /** The host's select button: selects every entry, or none when all are selected. */
    override fun onEditStateRefresh() {
        val adapter = getCurrentAdapter() ?: return
        adapter.selectAll(!adapter.isAllSelected())
        notifySelection()
    }

    override fun toggleSelectAll() = onEditStateRefresh()

    override fun onPullRefresh() {
        if (!::binding.isInitialized) return
        onReselected()
        binding.refreshLayout.autoRefresh()
    }

    override fun refreshCurrentPage() {
        refreshListData()
    }

    override fun onAppBarOffsetChanged() {
        getCurrentAdapter()?.checkExposure()
    }

    override fun onReselected() {
        if (!::binding.isInitialized) return
        if (currentTabType == HistoryTabType.DRAMA) {
            binding.dramaRecycleView.scrollToPosition(0)
        } else {
            binding.audioBookRecycleView.scrollToPosition(0)
        }
    }

    override fun confirmDelete() {
        val payload = getCurrentAdapter()?.buildSelectedPayload() ?: return
        if (payload.first.length() > 0) {
            viewModel.delete(payload, currentTabType)
        }
    }

    private fun onDeleted(deleted: Pair<JSONArray, List<HistoryDelLocalDataBean>>) {
        val adapter = getCurrentAdapter() ?: return
        adapter.deleteItemsAt(deleted.second.map { it.delIndex }) {
            // The last entry went: the empty history (and its recommendations) shows.
            refreshListData()
        }
        endHostEditMode()
        onHasDataChanged(adapter.getItems().isNotEmpty())
        notifyHistoryChanged()
    }

    override fun onDestroyView() {
        followDramaUtils?.release()
        followDramaUtils = null
        loadedTabs.clear()
        super.onDestroyView()
    }
}
