package com.melvalor.drama.follow.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.MainTabPage
import com.dalreren.perftest.PageStateListener
import com.dalreren.perftest.ProviderRegistry
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.melvalor.drama.follow.bean.FollowBean
import com.melvalor.drama.follow.databinding.LayoutFollowFragmentBinding
import com.melvalor.drama.follow.state.FollowListState
import com.melvalor.drama.follow.viewmodel.FollowViewModel
import com.melvalor.drama.provider.IHomeModuleProvider

/**
 * The followed dramas of the follow tab, and (as [CustomFollowFragment]) of the mine tab's pager: a
 * list that refreshes and pages through [FollowViewModel], opens a drama on a tap, and in edit mode
 * selects follows for deleting. The host page (a [PageStateListener] or a [MainTabPage]) owns the
 * edit header; this page tells it the selection.
 */
open class FollowFragment : EditableListFragment(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        private const val KEY_FRAGMENT_NAME = "fragment_name"

        fun newInstance(followFragmentName: String): FollowFragment {
            return FollowFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_FRAGMENT_NAME, followFragmentName)
                }
            }
        }
    }

    protected lateinit var binding: LayoutFollowFragmentBinding

    protected val viewModel: FollowViewModel by viewModels { FollowViewModel.factory }

    var adapter: FollowAdapter? = null

    val itemContext: ItemContext by lazy { ItemContext(this) }

    /** The view whose height [getContentHeight] sets. */
    var layoutContainer: View? = null

    protected var editing = false

    /**
     * Paging of the list: a load from page 0 replaces the shown items, a later page adds to them.
     */
    inner class Loader {
        var page = 0
            private set

        /** Reloads from the first page. */
        fun load() {
            loadPage(0)
            loadData()
        }

        /** The page the next [loadData] asks for; page 0 starts over. */
        fun loadPage(page: Int) {
            this.page = page
            if (page == 0) {
                viewModel.offset = 0
            }
        }
    }

    protected val loader = Loader()

    val itemClickListener = object : FollowAdapter.ItemClickListener {
        // Edit mode: the follow is selected or unselected.
        override fun onItemClick(selectItem: FollowBean) {
            adapter?.toggleSelect(selectItem)
            notifySelection()
        }

        // Normal mode: the drama opens.
        override fun onItemSelect(selectItem: FollowBean, postion: Int) {
            openDrama(selectItem)
        }
    }

    open fun createAdapter(): FollowAdapter = FollowAdapter(itemContext, itemClickListener, viewLifecycleOwner)

    open fun getModuleParams(): ModuleParams? = ModuleParams(moduleType = "follow_list", moduleName = "追剧记录")

    open fun getPageParams(): PageParams? = super.pageParams()

    override fun pageParams(): PageParams? = getPageParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutFollowFragmentBinding.inflate(inflater, container, false)
        layoutContainer = binding.containerLayout
        adapter = createAdapter()
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.adapter = adapter
        binding.refreshLayout.setOnRefreshListener(this)
        binding.refreshLayout.setOnLoadMoreListener(this)
        binding.refreshLayout.setEnableLoadMore(false)
        viewModel.listState.observe(viewLifecycleOwner) { state -> state?.let { renderState(it) } }
        viewModel.deletedIds.observe(viewLifecycleOwner) { ids ->
            ids ?: return@observe
            adapter?.removeItems(ids) { setEditMode(false) }
            notifySelection()
            updateTitleState()
        }
        updateTitleState()
        scheduleLayoutUpdate()
        loader.load()
        return binding.root
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loader.load()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loader.loadPage(loader.page + 1)
        loadData()
    }

    fun setRefreshing(refreshing: Boolean) {
        if (refreshing) binding.refreshLayout.autoRefresh() else binding.refreshLayout.finishRefresh()
    }

    fun loadData() {
        viewModel.loadFollowList()
    }

    /** Shows a loaded page: the first page replaces the list, later pages are added to it. */
    open fun renderState(state: FollowListState) {
        if (state.isLoading) return
        setRefreshing(false)
        binding.refreshLayout.finishLoadMore()
        val adapter = adapter ?: return
        if (!state.isError) {
            if (loader.page == 0) adapter.replaceData(state.followList) else adapter.addData(state.followList)
        }
        adapter.setFollowHasMore(state.isHasMore)
        binding.refreshLayout.setEnableLoadMore(state.isHasMore)
        if (adapter.itemList.isNotEmpty()) showEditControls()
        updateTitleState()
    }

    /** The page's own title row is hidden while editing; the host's edit header shows instead. */
    fun isTitleHidden(): Boolean = editing

    /** In the follow tab the host's toolbar holds the edit button: it shows while there are follows. */
    open fun updateTitleState() {
        binding.titleContainer.visibility = View.GONE
        val hasData = !adapter?.itemList.isNullOrEmpty()
        (parentFragment as? PageStateListener)?.updateEditVisibility(hasData)
    }

    open fun getContentHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun showEditControls() {
        (parentFragment as? PageStateListener)?.updateEditVisibility(!editing)
    }

    open fun scheduleLayoutUpdate() {
        val params = layoutContainer?.layoutParams ?: return
        params.height = getContentHeight()
        layoutContainer?.layoutParams = params
    }

    private fun openDrama(bean: FollowBean) {
        val position = adapter?.itemList?.indexOf(bean) ?: -1
        val provider = ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
        provider.reportDramaEvent(position, getModuleParams(), bean.data, pageParams(), "videoJump", "videoCard")
        provider.openShortDramaDetail(bean.data, selectIndex = bean.data.playIndex, sourceIndex = position,
            moduleParams = getModuleParams())
    }

    /** Tells the host what is selected: all, how many, and whether the delete bar has anything to act on. */
    private fun notifySelection() {
        val adapter = adapter ?: return
        val all = adapter.isAllSelected()
        val count = adapter.getSelectedCount()
        val any = adapter.hasSelected()
        (parentFragment as? PageStateListener)?.onSelectionChanged(all, count, any)
        (parentFragment as? MainTabPage)?.onSelectionChanged(all, count, any)
    }

    override fun setEditMode(isEdit: Boolean) {
        editing = isEdit
        // The adapter starts in MODE_SELECT, its plain list; MODE_NORMAL is the one with check boxes.
        adapter?.setItemMode(if (isEdit) FollowAdapter.MODE_NORMAL else FollowAdapter.MODE_SELECT)
        if (::binding.isInitialized) {
            binding.refreshLayout.setEnableRefresh(!isEdit)
            updateTitleState()
            scheduleLayoutUpdate()
        }
        notifySelection()
    }

    /** The host's select button: selects all follows, or none when all are selected. */
    override fun onEditStateRefresh() {
        val adapter = adapter ?: return
        adapter.setAllSelected(!adapter.isAllSelected())
        notifySelection()
    }

    override fun toggleSelectAll() = onEditStateRefresh()

    override fun onPullRefresh() {
        if (!::binding.isInitialized) return
        binding.recycleView.scrollToPosition(0)
        binding.refreshLayout.autoRefresh()
    }

    override fun refreshCurrentPage() {
        loader.load()
    }

    override fun onAppBarOffsetChanged() {
        adapter?.checkExposure()
    }

    override fun onReselected() {
        if (::binding.isInitialized) binding.recycleView.scrollToPosition(0)
    }

    override fun confirmDelete() {
        val ids = adapter?.getSelectedIdsJson() ?: return
        if (ids.length() > 0) viewModel.delete(ids)
    }
}
