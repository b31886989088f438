/*
 * Shows a paged grid of audiobooks for one category, or for all categories when none is given,
 * with data fed from AudioBookListViewModel. The first page is requested when the fragment first
 * becomes visible. Later pages come from the footer load-more gesture or from scroll preloading,
 * and a parent can force a reload through onRefresh. Every result arrives through listLiveData,
 * and requestMode, set by whichever call made the request, decides whether the observer appends to
 * or replaces the adapter data. hasMoreLiveData ends paging with a single footer item, and the
 * network state switches between the no-network page and the list.
 */
package com.melvalor.drama.voicebook.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.common.utils.NetworkObserver
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.config.utils.TabChannelDBUtil
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.maintabact.provide.connector.IMainTabActService
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.constants.StyleServerType
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.UrlBuilder
import com.dalreren.perftest.configureRebound
import com.dalreren.perftest.setVoiceModuleParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.utils.ScrollPreloadUtil
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.adapter.AudioBookListAdapter
import com.melvalor.drama.voicebook.databinding.VoiceBookListFragmentLayoutBinding
import com.melvalor.drama.voicebook.viewmodel.AudioBookListViewModel

/**
 * The network listener is registered in onCreate and removed in onDestroy, so callbacks can arrive
 * while no view exists; the isAdded and view checks below guard that window.
 */
class AudioBookListFragment : BaseFragment(), NetworkUtils.NetworkChangeListener {

    companion object {
        private const val LOG_TAG = "VoiceBookListFragment"
        fun newInstance(
            categoryId: Int? = null,
            categoryName: String? = null,
            pageParamsProvider: PageParamsProvider?
        ): AudioBookListFragment {
            val fragment = AudioBookListFragment()
            fragment.pageParamsProvider = pageParamsProvider
            val bundle = Bundle()
            // The id is stored only when non-null, so onCreate can tell "no category" apart with
            // containsKey instead of reading a default 0.
            categoryId?.also { bundle.putInt(KEY_CATEGORY_ID, it) }
            bundle.putString(KEY_CATEGORY_NAME, categoryName)
            fragment.arguments = bundle
            return fragment
        }

        private const val KEY_CATEGORY_ID = "category_id"
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val ALL = "all"
        private const val MODE_REFRESH = 0
        private const val MODE_LOAD_MORE = 1

        private const val SPAN_COUNT = 3
    }

    private val binding by lazy { VoiceBookListFragmentLayoutBinding.inflate(layoutInflater) }
    private var rootView: View? = null
    private lateinit var adapter: AudioBookListAdapter

    private val  viewModel: AudioBookListViewModel by viewModels<AudioBookListViewModel> {
        AudioBookListViewModel.getFactory()
    }

    private var categoryId: Int? = null

    private var refreshFinishListener: OnRefreshFinishListener? = null
    var pageParamsProvider: PageParamsProvider? = null

    /**
     * Defaults to MODE_LOAD_MORE so the first page, requested from onFirstVisible, is appended to
     * the empty adapter. Only onRefresh switches to MODE_REFRESH, and the next loadMore switches
     * back.
     */
    private var requestMode: Int = MODE_LOAD_MORE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null when the argument is absent, and setupRecyclerView then reports the category
        // as "all".
        categoryId = arguments?.takeIf { it.containsKey(KEY_CATEGORY_ID) }?.getInt(KEY_CATEGORY_ID)
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        rootView = binding.root
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    /**
     * The listener is kept until the next list emission in refresh mode, where it is called before
     * the adapter data is replaced.
     */
    fun onRefresh(finishListener: OnRefreshFinishListener) {
        refreshFinishListener = finishListener
        Logger3.log(LOG_TAG, "here goes the request: onRefresh")
        requestMode = MODE_REFRESH
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupRefreshLayout()
        observeData()
    }

    fun exposeAfterLayout() {
        // Posting defers the exposure pass until after the pending layout, so it sees the items
        // actually on screen.
        binding.recyclerVoiceBook.post {
            adapter.onScrollIdle()
        }
    }

    fun scrollToTop() {
        binding.recyclerVoiceBook.scrollToPosition(0)
    }

    private fun setupRecyclerView() {
        val ctx = ItemContext(this).apply {
            // A missing category is recorded as the literal "all" in the item context.
            put("categoryID", categoryId ?: ALL)
            setVoiceModuleParams(
                ModuleParams(
                    moduleID = "tingshu_out_flow",
                    moduleName = "out_flow_tingshu",
                    modulePos = "1"
                )
            )
        }

        binding.loadingView.visibility = View.VISIBLE
        ctx.recyclerView = binding.recyclerVoiceBook
        adapter = AudioBookListAdapter(ctx)
        binding.recyclerVoiceBook.adapter = adapter
        val layoutManager = GridLayoutManager(context, SPAN_COUNT)
        binding.recyclerVoiceBook.layoutManager = layoutManager

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With SPAN_COUNT 3, an ordinary item takes 1 of 3 columns, giving three per row,
                // while view type 309 takes all 3 and fills a whole row.
                val spanSize = if (adapter.getItemViewType(position) == 309) {
                    SPAN_COUNT
                } else {
                    1
                }
                return spanSize
            }
        }
        binding.pageStatus.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
            override fun onRetry(view: View, flag: Boolean) {
                // Re-running observeData repeats the connectivity check first, so a retry while
                // still offline shows the no-network page again instead of requesting.
                observeData()
                viewModel.refresh()
            }
        }, true)
        binding.pageStatus.setLoadingText(R.string.st_onload_loading)
        binding.pageStatus.setRetryText(getString(R.string.drama_reserve_page_status_retry))
        setupScrollPreload(layoutManager)
    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.apply {
            setEnableOverScrollDrag(true)
            setFooterMaxDragRate(3.0f)
            configureRebound()
            // Pull-to-refresh is off, so a refresh only starts from onRefresh; the footer drag and
            // load-more stay active.
            setEnableRefresh(false)
            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMore()
                }
            })
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        // Exits when detached, because the steps below need the binding and viewLifecycleOwner.
        if (!isAdded) return
        binding.refreshLayout.setEnableLoadMore(true)
        // While offline, only the no-network page is shown, load-more is disabled, and no
        // observers are attached. A later retry or network change calls this again.
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            if (binding.pageStatus.visibility != View.VISIBLE) {
                binding.pageStatus.visibility = View.VISIBLE
            }
            binding.pageStatus.showNoNetworkDefault()
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            binding.refreshLayout.setEnableLoadMore(false)
            return
        }
        // Removing first stops repeated calls from stacking observers. With two observers, every
        // emitted page would be appended twice.
        viewModel.listLiveData.removeObservers(viewLifecycleOwner)
        viewModel.hasMoreLiveData.removeObservers(viewLifecycleOwner)
        viewModel.listLiveData.observe(viewLifecycleOwner) {
            Logger3.log(LOG_TAG, "here comes the data -> size:${it.size}")
            if (binding.pageStatus.visibility != View.GONE) {
                binding.pageStatus.visibility = View.GONE
            }
            // A load-more result is appended. A refresh result replaces the whole list, and the
            // waiting refresh listener is notified first.
            if (requestMode == MODE_LOAD_MORE) {
                adapter.appendData(it.toMutableList())
                updateEmptyState()
            } else {
                refreshFinishListener?.onFinish()
                adapter.setData(it.toMutableList())
                updateEmptyState()
            }
            // Exposure runs once after the new items are laid out.
            binding.recyclerVoiceBook.runOnceOnGlobalLayout {
                adapter.onScrollIdle()
            }
        }

        viewModel.hasMoreLiveData.observe(viewLifecycleOwner) { hasMore ->
            if (!hasMore) {
                Logger3.log(LOG_TAG, "no more voice book list data")
                binding.refreshLayout.setEnableLoadMore(false)
                showNoMoreItem()
            }
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun showNoMoreItem() {
        // LiveData replays its last value to a new observer, so false can arrive again after
        // re-observation. This check keeps a second footer from being added.
        if (hasNoMoreItem()) return
        adapter.appendData(
            listOf(object : UnifiedFeedsContentEntity("", StyleServerType.PLAYLET_NO_MORE_ITEM.type) {
                override var articleId: String = ""
            }))
    }

    private fun hasNoMoreItem(): Boolean {
        val data = adapter.getItems()
        // The footer is recognised only when it is the last item, with its style type equal to
        // PLAYLET_NO_MORE_ITEM.
        return data.isNotEmpty() &&
                (data.takeLast(1)[0] as UnifiedFeedsContentEntity).styleType == StyleServerType.PLAYLET_NO_MORE_ITEM.type
    }

    fun loadMore() {
        Logger3.log(LOG_TAG, "here goes the request: loadMore")
        requestMode = MODE_LOAD_MORE
        viewModel.loadMore()
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        Logger3.log(LOG_TAG, "here goes the request")
        // The first request goes through loadMore in the default append mode, right after
        // randomizePage.
        viewModel.randomizePage()
        viewModel.loadMore()
    }

    override fun onNetworkChanged(
        lastNetworkType: NetworkUtils.NetworkType,
        networkType: NetworkUtils.NetworkType
    ) {
        if (!isAdded) return
        // A missing value counts as empty. Reloading happens only when nothing has been loaded, so
        // a connectivity change never resets a filled list.
        val size = (viewModel.listLiveData.value ?: emptyList<UnifiedFeedsContentEntity>()).size
        if (size < 1) {
            // observeData needs the view lifecycle, so it is skipped when no view exists, while
            // the refresh still runs.
            if (view != null) observeData()
            viewModel.refresh()
        }
    }

    override fun onNetworkDisconnected() {
        ShortDramaLogger.e("VoiceBookListFragment") {
            "onDisconnected"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnRefreshFinishListener {
        fun onFinish()
    }

    interface PageParamsProvider {
        fun getPageParams(): PageParams?
    }

    private fun updateEmptyState() {
        // The first result of any size hides the initial loading view. For example, an empty first
        // page shows emptyView and disables load-more, and three items hide it and keep load-more
        // on.
        binding.loadingView.visibility = View.GONE
        val isEmpty = adapter.getItems().isEmpty()
        binding.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.refreshLayout.setEnableLoadMore(!isEmpty)
        // The button opens the home tab. channel_id is added only when a matching "outflow"
        // channel is found; otherwise the URL carries just tabType.
        binding.buttonToHome.setOnClickListener {
            val params = HashMap<String?, String?>()
            params["tabType"] = TabTypeHelper.TabType.HOME.type
            // 渠道（塞入数据塞入渠道，跳转调整模式塞入渠道）
            lifecycleScope.launch {
                TabChannelDBUtil.getCertainChannelInTabByChannelType(
                    "outflow",
                    TabTypeHelper.TabType.HOME.type
                )?.channelId?.also {
                    params["channel_id"] = it
                }
                val url = UrlBuilder.buildUrl("/main/tab", params)
                ProviderRegistry.getProvider(IMainTabActService::class.java)
                    .jumpToTab(requireActivity(), url)
            }
        }
    }

    /**
     * Null when no provider was set through newInstance or the public field.
     */
    override fun pageParams(): PageParams? = pageParamsProvider?.getPageParams()

    private fun setupScrollPreload(layoutManager: LinearLayoutManager) {
        ScrollPreloadUtil.attachScrollPreload(
            binding.recyclerVoiceBook,
            layoutManager,
            {
                // Preloading is allowed only while no request is running and the last emitted
                // value said more pages exist. A missing value counts as no more.
                !viewModel.isLoading && viewModel.hasMoreLiveData.value == true
            },
            {
                // The flag is set before loadMore, so further scroll events during the same
                // request fail the gate above and do not start duplicate loads.
                viewModel.isLoading = true
                loadMore()
            }
        )
    }

}
