/*
 * Shows a paged list of drama collections for one tab inside a pull-to-refresh layout, with a
 * status view for the loading, no-data, failure and no-network states. onViewCreated reads the tab
 * from the arguments, builds the refresh layout and the list, and starts observing data; the first
 * load waits for onFirstVisible. Retry, pull-to-refresh, load-more and network changes all call
 * loadData, and results return through the view model's LiveData to bindResult or showEmptyState.
 * The view model's page field is shared state: bindResult reads it to decide whether a result is
 * the first page, then stores the result's offset in it.
 */
package com.heytap.yoli.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.dp
import com.heytap.common.utils.setMarginTop
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.yoli.collection.adapter.DramaCollectionAdapter
import com.heytap.yoli.collection.viewmodel.DramaCollectionVM
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.collection.DramaCollectionResult
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.component.view.refresh.STRecycleViewFooter
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.heytap.yoli.shortDrama.HomeFragment
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.configureRebound
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.FragmentDramaCollectionBinding

class DramaCollectionFragment : BaseFragment(), NetworkUtils.NetworkStatusListener {

    /**
     * Set in onCreateView; every later use goes through a safe call, so callbacks that arrive
     * without a view do nothing.
     */
    private var binding: FragmentDramaCollectionBinding? = null

    /**
     * Scoped to the fragment rather than its view, so page and the result LiveData outlive a
     * recreated view.
     */
    private val viewModel by viewModels<DramaCollectionVM> {
        DramaCollectionVM.getFactory()
    }

    /**
     * Null when there are no arguments or "tab_info" does not hold a TabInfo; loadData then passes
     * a null tab type.
     */
    private var tabInfo: TabInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDramaCollectionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // Detaches only this fragment's observer from the shared bus channel when the view goes
        // away; observeData registers it again when the view is recreated.
        LiveDataBus.get()
            .with("event_refresh_page_content", RefreshAction::class.java)
            .removeObservers(this)
    }

    /**
     * parseTabInfo must run first, because the tab type chooses the dark style used to build the
     * header, footer and adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseTabInfo()
        setupPageStatusAndLayout()
        observeData()
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun trackPageID(): String {
        return "page_drama_collection"
    }

    private var adapter: DramaCollectionAdapter? = null

    private fun parseTabInfo() {
        arguments?.run {
            // The typed getSerializable overload exists only from Android 13; the older path casts
            // with as?, so a value of the wrong type gives null.
            tabInfo = if (FeatureFlags2.isAtLeastT()) {
                getSerializable("tab_info", TabInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable("tab_info") as? TabInfo
            }
        }
    }

    private fun setupPageStatusAndLayout() {

        // Only the HOME tab type forces the dark style; its status view is also kept from the
        // system's forced dark.
        val isStaticTab = tabInfo?.tabType == TabTypeHelper.TabType.HOME.type

        // The home tab always uses the dark style
        val isDarkMode: Boolean = if (isStaticTab) {
            binding?.pageStatus?.setIsForceDarkAllow(false)
            binding?.pageStatus?.setDarkMode(true)
            binding?.pageStatus?.refreshViews()
            true
        } else {
            // Other tabs follow the device night mode, and fall back to light when there is no
            // context.
            context?.let { DeviceUtils.isNightMode(it) } ?: false
        }


        binding?.run {
            setupRefreshLayout(refreshLayout, isDarkMode)
            setupRecyclerView(collectionRecycler, isDarkMode)

            // Leaves room for the status bar plus the parent's header: with a 24dp status bar that
            // is 70dp under HomeFragment and 64dp under HomePageFragment; other parents keep the
            // layout's margin.
            if (parentFragment is HomeFragment) {
                refreshLayout.setMarginTop(
                    DisplayUtils.getStatusBarHeight(context) + 46.dp
                )
            } else if (parentFragment is HomePageFragment) {
                refreshLayout.setMarginTop(
                    DisplayUtils.getStatusBarHeight(context) + 40.dp
                )
            }

            pageStatus.setOnRetryClickListener(
                object : STPageStatusView.OnRetryClickListener {
                    // Reloads the first page with the loading view showing, just as the first
                    // visible load does.
                    override fun onRetry(view: View, clicked: Boolean) {
                        binding?.pageStatus?.showLoading()
                        loadData(false, true)
                    }
                }
            )
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, isDarkMode: Boolean) {
        adapter = DramaCollectionAdapter(ItemContext(this), isDarkMode)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    private fun setupRefreshLayout(refreshLayout: SmartRefreshLayout, isDarkMode: Boolean) {
        refreshLayout.run {
            setEnableOverScrollDrag(true)
            // Lets the footer be dragged up to three times its own height.
            setFooterMaxDragRate(3f)
            configureRebound()

            setRefreshHeader(
                STRecyclerViewHeader(context).apply {
                    applyDarkMode(isDarkMode, isDarkMode)
                }
            )

            setRefreshFooter(
                STRecycleViewFooter(context).apply {
                    setNoMoreDataText(getString(R.string.melvalor_string_no_more_content))
                    applyDarkMode(isDarkMode, isDarkMode)
                    setFooterParam(0, 6.dp, 0, 12.dp)
                }
            )

            // Keeps the footer under the content after the last page, so the no-more-content text
            // shows.
            setEnableFooterFollowWhenNoMoreData(true)
            setEnableLoadMore(true)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    super.onRefresh(refreshLayout)
                    // Offline, the list is emptied and showEmptyState switches to the no-network
                    // view only if the adapter then reports no items.
                    if (NetworkUtils.isConnected()) {
                        loadData(true, true)
                    } else {
                        adapter?.updateCollections(true, arrayListOf())
                        showEmptyState()
                    }
                }

                // Load-more passes no loading flag, so the status view stays hidden while the next
                // page is fetched.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadData(false, false)
                }
            })
        }
    }

    /**
     * The flags are forwarded in a different order: loading comes first and refresh last in
     * getDramaCollections.
     */
    fun loadData(refresh: Boolean, loading: Boolean) {
        viewModel.getDramaCollections(loading, tabInfo?.tabType, refresh)
    }

    private fun observeData() {
        // Each emission ends the pull-to-refresh; a null result is handled as a failure.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { data ->
            binding?.refreshLayout?.finishRefresh()
            if (data != null) {
                bindResult(data)
            } else {
                showEmptyState()
            }
        }

        // Owned by the fragment's lifecycle rather than the view's, which is why onDestroyView
        // removes it by hand.
        LiveDataBus.get()
            .with("event_refresh_page_content", RefreshAction::class.java)
            .observe(this) {
                handleRefreshEvent(it)
            }
    }

    private fun handleRefreshEvent(ra: RefreshAction) {
        val tabType = tabInfo?.tabType
        val channelId = arguments?.getString("channel_id")
        // Both values must match, and null equals null: a fragment with no tab info and no
        // "channel_id" reacts to events where both are null.
        if (tabType == ra.tabType && channelId == ra.channelId) {
            binding?.collectionRecycler?.scrollToPosition(0)
            binding?.refreshLayout?.autoRefresh()
        }
    }

    private fun bindResult(result: DramaCollectionResult) {
        binding?.run {
            collectionRecycler.visibility = View.VISIBLE
            pageStatus.visibility = View.GONE
            refreshLayout.setEnableRefresh(true)
            refreshLayout.setEnableLoadMore(true)

            val elements = result.elements
            // page still holds the previous offset here, so it is 0 only for the first page; for
            // example, if the first result returns offset 20, the next load-more passes false.
            adapter?.updateCollections(viewModel.page == 0, elements)

            viewModel.page = result.offset
            if (result.hasMore) {
                // hasMore decides whether the footer can still load or shows the no-more-content
                // text.
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }

            // Calls onScrollIdle once after the new items are laid out, so the adapter can handle
            // the visible rows without waiting for a scroll.
            collectionRecycler.runOnceOnGlobalLayout {
                adapter?.onScrollIdle()
            }

            // An empty result shows the no-data view but leaves refresh enabled, unlike
            // showEmptyState.
            if ((adapter?.itemCount ?: 0) <= 0) {
                pageStatus.visibility = View.VISIBLE
                pageStatus.showNoDataDefault()
            }
        }
    }

    /**
     * finishLoadMore(false) ends load-more as failed; if items are already shown they stay and
     * only the indicators stop.
     */
    private fun showEmptyState() {
        binding?.refreshLayout?.finishRefresh()
        binding?.refreshLayout?.finishLoadMore(false)
        if ((adapter?.itemCount ?: 0) <= 0) {
            binding?.collectionRecycler?.visibility = View.GONE
            binding?.pageStatus?.visibility = View.VISIBLE
            if (NetworkUtils.isConnected()) {
                binding?.pageStatus?.showFailureDefault()
            } else {
                binding?.pageStatus?.showNoNetworkDefault()
            }
            // With refresh and load-more off, the status view's retry is the only way to reload.
            binding?.refreshLayout?.setEnableRefresh(false)
            binding?.refreshLayout?.setEnableLoadMore(false)
        }
    }

    /**
     * The first load waits until the page is first visible; offline it goes straight to the empty
     * state.
     */
    override fun onFirstVisible() {
        super.onFirstVisible()
        if (NetworkUtils.isConnected()) {
            binding?.pageStatus?.showLoading()
            loadData(false, true)
        } else {
            showEmptyState()
        }
    }

    override fun onNetworkDisconnected() {
    }

    /**
     * Any change of network type retries the first load while the list is empty; a filled list is
     * left as it is.
     */
    override fun onNetworkTypeChanged(lastNetworkType: NetworkUtils.NetworkType, networkType: NetworkUtils.NetworkType) {
        if ((adapter?.itemCount ?: 0) <= 0) {
            binding?.pageStatus?.showLoading()
            loadData(false, true)
        }
    }
}
