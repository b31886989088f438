/*
 * Shows one drama ranking list inside a tab, configured by the Rank, scene type and optional
 * TabInfo/ChannelInfo passed through arguments. onCreate reads the arguments, registers for
 * network changes and starts a load through DramaRankingsViewModel before any view exists.
 * onViewCreated then observes the ViewModel's state. Each state stops the refresh header, switches
 * between the status view and the list, and on success hands drawerList to the adapter and
 * triggers exposure. Pull-to-refresh, reload, retry and network type changes all start a new load.
 * The scene type chooses the page ID, card name, request key, dark styling and whether stats are
 * skipped.
 */
package com.melvalor.drama.portal.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.rank.Rank
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.extendskt.runOnceOnGlobalLayout
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.dalreren.perftest.ConfigProvider
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.configureRebound
import com.dalreren.perftest.setModuleParams
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener
import com.melvalor.drama.portal.adapter.DramaRankingsAdapter
import com.melvalor.drama.portal.state.DramaRankingsListState
import com.melvalor.drama.portal.viewmodel.DramaRankingsViewModel
import com.melvalor.drama.theater.databinding.FragmentDramaRankingsBinding

/**
 * 短剧排行榜Tab Item
 */
class DramaRankingsFragment : BaseFragment(), NetworkUtils.NetworkStatusListener {

    /**
     * The literal keys "tab_info" and "channelInfo" used in newInstance must stay identical to the
     * ones read in parseArguments.
     */
    companion object {
        private const val TAG = "DramaRankingsFragment"
        private const val TAB_TYPE_KEY = "tab_type"
        private const val SCENE_TYPE_KEY = "scene_type"
        // 场景类型
        const val SCENE_HOME = "home"          // 短剧首页
        const val SCENE_THEATER = "theater"    // 短剧剧场
        const val SCENE_RANK = "rank"          // 专门的排行榜

        /**
         * These values are matched against rank.rankType in getRankPageType; any other type maps
         * to "pageHotList".
         */
        const val POPULAR_RANK = "popularRank"
        const val HOT_SEARCH_RANK = "hotSearchRank"
        const val HOT_BROADCAST_RANK = "hotBroadcastRank"

        /**
         * The Rank and scene are always stored. A null tabInfo or channelInfo leaves its key
         * absent, so parseArguments reads null for it.
         */
        fun newInstance(tab: Rank, sceneType: String, tabInfo: TabInfo? = null, channelInfo: ChannelInfo? = null): DramaRankingsFragment {
            val fragment = DramaRankingsFragment()
            val bundle = Bundle()
            bundle.putSerializable(TAB_TYPE_KEY, tab)
            tabInfo?.let {
                bundle.putSerializable("tab_info", it)
            }
            channelInfo?.let {
                bundle.putSerializable("channelInfo", channelInfo)
            }
            bundle.putString(SCENE_TYPE_KEY, sceneType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var tabInfo: TabInfo? = null
    private var rank: Rank? = null
    private var binding: FragmentDramaRankingsBinding? = null
    private var adapter: DramaRankingsAdapter? = null
    /**
     * Stays SCENE_HOME unless parseArguments finds a scene string in the bundle.
     */
    private var sceneType: String = SCENE_HOME

    /**
     * The adapter and the module params share this context; its recyclerView is only set in
     * initViews.
     */
    private val itemContext by lazy {
        ItemContext(this)
    }
    private var channelInfo: ChannelInfo? = null


    /**
     * Scoped to the fragment rather than the view, so loaded state survives view recreation. The
     * first access happens in onCreate's loadData.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(DramaRankingsViewModel::class.java)
    }

    /**
     * In the rank scene channelID is the rank name. Otherwise it is the channel name when
     * channelInfo exists, falling back to the rank name. For example, a theater tab whose
     * channelName is null gets "". When super returns null, so does this.
     */
    override fun pageParams(): PageParams? {
        if (sceneType == SCENE_RANK){
            return super.pageParams()?.let {
                return it.copy(
                    channelID = rank?.rankName ?: ""
                )
            }
        }else{
            return channelInfo?.let {
                super.pageParams()?.copy(
                    channelID = it.channelName ?: ""
                )
            } ?:  super.pageParams()?.let {
                return it.copy(
                    channelID = rank?.rankName ?: ""
                )
            }

        }

    }

    /**
     * In the rank scene the page ID is the numeric rankId as text, or "" when rank or its id is
     * null.
     */
    override fun trackPageID(): String {
        return when (sceneType) {
            SCENE_HOME -> {
                "page_home_ranking"
            }
            SCENE_THEATER -> {
                "page_home_theater"
            }
            else -> {
                // SCENE_RANK 使用rankId
                rank?.rankId?.toString() ?: ""
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that rank and sceneType are set before the base class and
        // loadData use them.
        parseArguments()
        super.onCreate(savedInstanceState)
        NetworkUtils.registerNetworkStatusChangedListener(this)
        // The result of this early load is not lost: LiveData hands its latest value to the
        // observer added later in onViewCreated.
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentDramaRankingsBinding.inflate(inflater, container, false)
        initViews()
        // The inflated view has no parent yet, so rootView is the inflated root itself.
        return binding?.root?.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so network-driven reloads can happen while no
        // view exists.
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    override fun onNetworkDisconnected() {
        // empty
    }

    override fun onNetworkTypeChanged(
        lastNetworkType: NetworkUtils.NetworkType,
        networkType: NetworkUtils.NetworkType
    ) {
        // Every type change reloads, including reconnecting after the no-network state.
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupStateView()
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so each recreated view gets exactly one active observer.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            handleListData(state)
        }
    }

    private fun parseArguments() {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // 针对 Android 13 以下版本的处理方式
                tabInfo = args.getSerializable("tab_info") as? TabInfo
                channelInfo = args.getSerializable("channelInfo") as? ChannelInfo
                rank = args.getSerializable(TAB_TYPE_KEY) as? Rank
            } else {
                // 针对 Android 13 及以上版本的处理方式
                tabInfo = args.getSerializable(
                    "tab_info",
                    TabInfo::class.java
                )
                channelInfo = args.getSerializable("channelInfo", ChannelInfo::class.java)
                rank = args.getSerializable(
                    TAB_TYPE_KEY,
                    Rank::class.java
                )
            }
            sceneType = args.getString(SCENE_TYPE_KEY, SCENE_HOME)
        }
        ShortDramaLogger.i(TAG, "arguments tabCategory ${rank?.rankName}")
    }

    private fun initViews() {
        // Built from sceneType and rank, so it depends on parseArguments having already run.
        setModuleParams(
            itemContext, ModuleParams(
                requestParams = this.getRequestRankKey(),
                recCardName = getRecCardName(),
                channelID = rank?.rankName ?: ""
            )
        )
        itemContext.recyclerView = binding?.recycleView
        this.adapter = DramaRankingsAdapter(itemContext, rank?.rankType, (this), isHomeScene())
        binding?.recycleView?.adapter = adapter

        binding?.refreshLayout?.apply {
            setEnableOverScrollDrag(true)
            // Load-more is off because each load replaces the whole drawer list.
            setEnableLoadMore(false)

            configureRebound()
            // 所有场景都显示刷新控件
            setEnableRefresh(true)
            // 设置刷新样式
            val header = STRecyclerViewHeader(requireActivity())
            // 首页场景特殊处理header
            if (isHomeScene()) {
                header.applyDarkMode(true, true)
            }
            setRefreshHeader(header)

            setOnMultiPurposeListener(object : SimpleMultiPurposeListener() {
                // The header is stopped again in handleListData when the next state arrives.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadData()
                }
            })
        }
    }

    fun scrollToTopAndRefresh() {
        if (isAdded) {
            binding?.recycleView?.scrollToPosition(0)
            // The refresh header invokes the onRefresh listener set in initViews, which reloads.
            binding?.refreshLayout?.autoRefresh()
        }
    }

    /**
     * 延后到下一帧触发列表曝光
     */
    fun postExposeItems(){
        if (isAdded) {
            // Posting defers the exposure check until pending layout has run.
            binding?.recycleView?.post {
                adapter?.onScrollIdle()
            }
        }

    }

    private fun loadData() {
        viewModel.loadListDataByCategory(rank?.rankId, sceneType)
    }

    private fun handleListData(state: DramaRankingsListState) {
        if (DebugConfig.DEBUG) {
            ShortDramaLogger.e(TAG) { "handleListData: $state" }
        }
        // This is called for every state, including loading states.
        binding?.refreshLayout?.finishRefresh()
        updateViewByViewState(state)
        // The list is replaced only on a finished, successful state. Exposure waits for the next
        // global layout so the new items are measured.
        if (!state.isLoading && !state.isError) {
            adapter?.setDrawerList(state.drawerList)
            binding?.recycleView?.runOnceOnGlobalLayout {
                adapter?.onScrollIdle()
            }
        }
    }

    private fun updateViewByViewState(state: DramaRankingsListState) {
        ShortDramaLogger.e(TAG) { "updateViewByViewState :" + state.drawerList.isEmpty() + "," + state.isLoading + "," + state.isError }
        // Status screens appear only for an empty list. A non-empty list is shown even while
        // loading or after an error.
        if (state.drawerList.isEmpty()) {
            if (state.isLoading) {
                showStateThen { showLoading() }
            } else if (state.isError) {
                // Connectivity is checked at display time to choose between a generic failure and
                // a no-network message.
                if (NetworkUtils.isNetworkAvailable()) {
                    showStateThen { showLoadFailed() }
                } else {
                    showStateThen { showNoNetworkState() }
                }
            } else {
                showStateThen {
                    binding?.stateView?.showNoDataDefault()
                }
            }
        } else {
            showContent()
        }
    }

    private fun showLoading() {
        binding?.stateView?.showProgress()
    }

    private fun showLoadFailed() {
        binding?.stateView?.showLoadFailed()

        // A fresh retry listener is set each time the failure screen is shown; it reloads the same
        // rank and scene.
        binding?.stateView?.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener{
            override fun onRetry(v: View, forCompleteView: Boolean) {
                viewModel.loadListDataByCategory(rank?.rankId, sceneType)
            }

        })
    }

    private fun showNoNetworkState() {
        binding?.stateView?.showNoNetwork()
        // On this screen retry opens wireless settings instead of reloading.
        binding?.stateView?.setOnRetryClickListener(OpenWirelessSettingsListener(), false)
    }

    private fun setupStateView() {
        if (isHomeScene()) {
            binding?.stateView?.setDarkMode(true)
            binding?.stateView?.setIsForceDarkAllow(false)
            binding?.stateView?.refreshViews()
        }
        // This reload listener is set once per view and calls the same loadData as
        // pull-to-refresh.
        binding?.stateView?.setOnReloadListener {
            loadData()
        }
    }

    private fun showContent() {
        if (isAdded) {
            binding?.recycleView?.visibility = View.VISIBLE
            binding?.stateView?.visibility = View.GONE
        }
    }

    /**
     * The list is hidden before function runs. When the fragment is not added, nothing happens.
     */
    private fun showStateThen(function: () -> Unit) {
        if (isAdded) {
            binding?.stateView?.visibility = View.VISIBLE
            binding?.recycleView?.visibility = View.GONE
            function()
        }
    }

    /**
     * An unknown scene falls back to the rank scene's card name.
     */
    private fun getRecCardName(): String {
        return when(sceneType){
            SCENE_HOME -> "home_rec_rank_list_card"
            SCENE_RANK -> "rec_rank_list_card"
            SCENE_THEATER -> "theater_rec_rank_list_card"
            else -> "rec_rank_list_card"
        }
    }

    /**
     * In the rank scene the key is rankId as a string, e.g. 12 becomes "12". A null rank yields
     * the text "null" from the template.
     */
    private fun getRequestRankKey(): String {
        return if (sceneType == SCENE_RANK){
            "${rank?.rankId}"
        }else{
            getRankPageType()
        }
    }

    private fun isHomeScene(): Boolean {
        return sceneType == SCENE_HOME
    }

    private fun getRankPageType(): String {
        // A null rank or rankType also yields "pageHotList".
        return rank?.rankType?.let { type ->
            when (type) {
                POPULAR_RANK -> {
                    "pageLikeList"
                }
                HOT_SEARCH_RANK -> {
                    "pageSearchList"
                }
                HOT_BROADCAST_RANK -> {
                    "pageHotList"
                }
                else -> "pageHotList"
            }

        } ?: "pageHotList"
    }


    class OpenWirelessSettingsListener : STPageStatusView.OnRetryClickListener {
        override fun onRetry(v: View, forCompleteView: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK lets this start succeed from a non-Activity context.
            ConfigProvider.getInstance().context.startActivity(
                Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    /**
     * Statistics are reported only in the dedicated rank scene.
     */
    override fun skipStat(): Boolean {
        return sceneType != SCENE_RANK
    }
}
