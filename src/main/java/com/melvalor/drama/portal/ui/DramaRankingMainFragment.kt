/*
 * Hosts a set of drama ranking lists, one child DramaRankingsFragment per Rank, under a tab layout
 * picked by the scene type read from the arguments. Creating the view shows a loading state and
 * asks the view model for the rank categories, passing a weak reference to itself, and the view
 * model answers through onRankListLoaded or onLoadFailed. In the "rank" scene the lists sit in a
 * view pager tied to the tabs by a mediator, and a collapsing app bar fades the toolbar. In "home"
 * and "theater" each tab selection swaps the chosen child into a content container with a fragment
 * transaction. Network changes and a bus refresh event reload when no tabs exist yet, and
 * otherwise refresh the visible list.
 */
package com.melvalor.drama.portal.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.coui.appcompat.tablayout.COUITabLayoutMediator
import com.coui.appcompat.viewpager.adapter.COUIFragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.dp
import com.heytap.common.utils.setMarginTop
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.rank.Rank
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.utils.DeviceUtil
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.STPageStatusView
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.SystemBarUtils
import com.dalreren.perftest.DevToolsChecker
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.PageExposeHelper
import com.dalreren.perftest.PlaybackControl
import com.dalreren.perftest.RankListCallback
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.VisibilityAwareFragment
import com.melvalor.drama.portal.viewmodel.DramaRankingsViewModel
import com.melvalor.drama.theater.R
import com.melvalor.drama.theater.databinding.DramaRankingMainFragmentLayoutBinding
import java.lang.ref.WeakReference
import kotlin.math.abs

class DramaRankingMainFragment : BaseFragment(), VisibilityAwareFragment, NetworkUtils.NetworkChangeListener,RankListCallback {
    companion object {
        const val TAG = "DramaRankingMainFragment"
        const val SCENE_TYPE = "sence_type"
    }

    private var tabInfo: TabInfo? = null
    private var channelInfo: ChannelInfo? = null
    private var binding: DramaRankingMainFragmentLayoutBinding? = null
    private var currentFragment: DramaRankingsFragment? = null
    private var tabLayoutMediator: COUITabLayoutMediator? = null
    /**
     * Gets refreshCurrentFragment as a function reference, so exposure refreshes go to whichever
     * child getCurrentFragment resolves at call time; getPageExposeHelper hands this instance out.
     */
    private val pageExposeHelper = PageExposeHelper(::refreshCurrentFragment)

    /**
     * Set only in the "rank" scene from the activity intent, then matched against Rank.rankType to
     * choose the first page shown.
     */
    private var targetTabType = ""
    /**
     * Decides which tab layout getTabLayout returns, which setup path onRankListLoaded takes, and
     * most per-scene branches below.
     */
    private var sceneType = "home"


    /**
     * The view model receives only this weak reference, and the same instance is reused by every
     * loadData call.
     */
    private val weakCallback by lazy { WeakReference<RankListCallback>(this) }

    /**
     * Kept in the same order as the ranks list, so tab or page i always maps to fragments[i];
     * cleared and rebuilt on each successful load.
     */
    private val fragments = arrayListOf<DramaRankingsFragment>()

    // Tab选择监听器
    private val tabSelectedListener = object : COUITabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: COUITab?) {
            // In the "rank" scene the pager drives page changes, so selection is ignored here;
            // only setupHomeTabs registers this listener.
            if (sceneType != "rank") {
                onTabSelectedInternal(tab)
            }
        }

        override fun onTabUnselected(tab: COUITab?) {}
        override fun onTabReselected(tab: COUITab?) {}
    }

    // AppBarLayout滚动监听器
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val alpha = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        // alpha runs from 0 when fully expanded to 1 when fully collapsed; for example an offset
        // of -150 with a scroll range of 300 gives 0.5, so the title is half opaque and the top
        // background is at 0.5.
        with(getBinding()) {
            this.dramaRankingsTitle.dramaRankingsToolbarTitle.alpha = alpha
            this.topBg.alpha = 1 - alpha
            val activity = activity
            if (activity != null) {
                // On a pad, or when the bar is fully expanded, the status bar is put in light
                // mode; any partial collapse turns it off.
                if (DeviceUtil.isPad() || verticalOffset == 0) {
                    SystemBarUtils.setStatusBarLightMode(activity.window.decorView, true)
                } else {
                    SystemBarUtils.setStatusBarLightMode(activity.window.decorView, false)
                }
            }
            // The back icon tint only changes at the two extremes, so an intermediate offset keeps
            // whichever tint was applied last.
            if (alpha == 1f) {
                this.dramaRankingsTitle.topToolbarBack.setColorFilter(ResourceResolver.instance.getColor(R.color.black_color_20), PorterDuff.Mode.SRC_ATOP)
            } else if (alpha == 0f) {
                this.dramaRankingsTitle.topToolbarBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
        }
    }

    private val viewModel: DramaRankingsViewModel by lazy {
        ViewModelProvider(this).get(DramaRankingsViewModel::class.java)
    }

    override fun onNetworkChanged(lastNetworkType: NetworkUtils.NetworkType,networkType: NetworkUtils.NetworkType) {
        // Reloads only while there are no tabs, meaning the first load failed or was skipped
        // offline.
        if (isAdded) {
            if (isTabLayoutEmpty()) {
                loadData()
            }
            // Restores the toolbar pieces that loadData hides when it finds no network in the
            // "rank" scene.
            if (sceneType == "rank" && NetworkUtils.isNetworkAvailable()) {
                binding?.let {
                    it.topBg.visibility = View.VISIBLE
                    getBinding().dramaRankingsTitle.topToolbarBack.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so sceneType is settled before initViews chooses a layout
        // branch.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DramaRankingMainFragmentLayoutBinding.inflate(inflater)
        val bg = getBinding().root
        (bg.parent as? ViewGroup)?.removeView(bg)
        // initViews registers the network listener and sets up the per-scene layout before
        // loadData starts the request.
        initViews()
        loadData()
        return bg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the home scene forces the state view into dark mode and blocks force-dark from
        // changing it.
        if (sceneType == "home") {
            getBinding().stateView.setIsForceDarkAllow(false)
            getBinding().stateView.setDarkMode(true)
            getBinding().stateView.refreshViews()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The mediator is detached here, while the binding itself is already released in
        // onDestroyView.
        tabLayoutMediator?.detach()
    }

    private fun readArguments() {
        arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                tabInfo = bundle.getSerializable("tab_info") as? TabInfo
                channelInfo = bundle.getSerializable("channelInfo") as? ChannelInfo
            } else {
                tabInfo = bundle.getSerializable("tab_info", TabInfo::class.java)
                channelInfo = bundle.getSerializable("channelInfo", ChannelInfo::class.java)
            }
            // A missing scene key falls back to "home".
            sceneType = bundle.getString(SCENE_TYPE, "home")
        }

        // 优化逻辑，如果tab_type == tab 读取 home,theater
        when (tabInfo?.tabType) {
            // A home or theater tab type overrides the scene passed in the arguments; any other
            // tab type keeps the argument value.
            TabTypeHelper.TabType.HOME.type -> {
                sceneType = "home"
            }

            TabTypeHelper.TabType.THEATER.type -> {
                sceneType = "theater"
            }

        }
    }

    private fun initViews() {
        // Registered for every scene; it is removed once the rank pager is attached and again in
        // onDestroyView.
        NetworkUtils.registerNetworkStatusChangedListener(this)
        when (sceneType) {
            "rank" -> {
                getBinding().let {
                    it.dramaToolBar.visibility = View.VISIBLE
                    it.topBg.visibility = View.VISIBLE
                    it.appBar.addOnOffsetChangedListener(appBarOffsetListener)
                    it.dramaRankingsTitle.topToolbarBack.setOnClickListener { activity?.finish() }
                    it.topToolbarBackStateView.setOnClickListener { activity?.finish() }
                    it.dramaRankingsTitle.dramaRankingsToolbarTitle.setText(ResourceResolver.instance.getString2(R.string.drama_theater_rank_list))
                }
                targetTabType = activity?.intent?.getStringExtra("target_tab_type") ?: ""
            }

            "home", "theater" -> {
                getBinding().dramaToolBar.visibility = View.GONE
                val statusHHeight = DevToolsChecker.getStatusBarHeight(context)
                // Adds the status bar height to 18dp so the tabs start below the status bar.
                getTabLayout().setMarginTop(18.dp + statusHHeight)
                // 平板处理虚拟导航
                val navigationBarHeight = DevToolsChecker.getNavigationBarHeight(context)
                // With the pad layout on, the pager gets bottom padding equal to the navigation
                // bar height so content clears the virtual navigation bar.
                if (FeatureFlags2.instance.isPadLayoutEnabled()) {
                    getBinding().pagerDramaRanking.setPadding(0, 0, 0, navigationBarHeight)
                }
                observeRefreshEvents()
            }
        }
    }

    private fun observeRefreshEvents() {
        // Bound to viewLifecycleOwner so the observer stops with the view; an action matches only
        // when both the tab type and the "channel_id" argument are equal, so null on both sides
        // also counts as a match.
        LiveDataBus.get().with("event_refresh_page_content", RefreshAction::class.java)
            .observe(viewLifecycleOwner) { action ->
                if (!isAdded) return@observe
                val currentTabType = tabInfo?.tabType
                val currentChannelId = arguments?.getString("channel_id")
                if (currentTabType == action.tabType && currentChannelId == action.channelId) {
                    refreshIfVisible()
                }
            }
    }

    private fun refreshIfVisible() {
        // A hidden fragment ignores the refresh event entirely.
        if (isVisible) {
            if (isTabLayoutEmpty()) {
                loadData()
            } else {
                getCurrentFragment()?.scrollToTopAndRefresh()
            }
        }
    }

    private fun getCurrentFragment(): DramaRankingsFragment? {
        return if (sceneType == "rank") {
            // Finds the pager's current child by the tag "f" plus the current page index, since
            // the rank scene never sets currentFragment.
            val index = getBinding().pagerDramaRanking.currentItem
            childFragmentManager.findFragmentByTag("f$index") as? DramaRankingsFragment
        } else {
            currentFragment
        }
    }

    private fun loadData() {
        // Returns early when detached, because the state views and the view model need an attached
        // fragment.
        if (!isAdded) return

        showLoadingState()

        if (!NetworkUtils.isNetworkAvailable()) {
            showEmptyState()
            // INVISIBLE keeps the back button's space in the layout; onNetworkChanged shows both
            // views again once the network returns.
            if (sceneType == "rank") {
                binding?.let {
                    it.topBg.visibility = View.GONE
                    it.dramaRankingsTitle.topToolbarBack.visibility = View.INVISIBLE
                }
            }
        } else {
            // The result arrives later through onRankListLoaded or onLoadFailed on the weak
            // callback.
            viewModel.loadCategory(weakCallback, sceneType)
        }
    }

    private fun showLoadingState() {
        with(getBinding()) {
            // Only the state view is shown here; its frame container is shown by the empty and
            // error paths and hidden once ranks load.
            binding?.stateView?.visibility = View.VISIBLE
            binding?.stateView?.showLoading()
        }
    }

    private fun showEmptyState() {
        with(getBinding()) {
            frameLayoutStateView.visibility = View.VISIBLE
            binding?.stateView?.showNoDataDefault()
            // Retrying from the empty state opens the wireless settings instead of reloading; the
            // reload then comes from onNetworkChanged.
            binding?.stateView?.setOnRetryClickListener(WirelessSettingsListener(), false)
        }
    }

    private fun showErrorState() {
        with(getBinding()) {
            frameLayoutStateView.visibility = View.VISIBLE
            stateView.showFailureDefault()
            // Retrying from the error state simply runs loadData again.
            stateView.setOnRetryClickListener(object : STPageStatusView.OnRetryClickListener {
                override fun onRetry(view: View, needReset: Boolean) {
                    loadData()
                }
            })
        }
    }

    private fun setupRankPager(ranks: List<Rank>) {
        // An empty list returns before touching the tabs or pager.
        if (ranks.isEmpty()) return
        val tabLayout = getTabLayout()
        tabLayout.visibility = View.VISIBLE
        // 创建不同的排行榜
        fragments.clear()
        for (rank in ranks) {
            fragments.add(DramaRankingsFragment.newInstance(rank, sceneType, tabInfo, channelInfo))
        }
        // The adapter returns the prebuilt instances from fragments rather than creating new ones
        // per position.
        val adapter = object : COUIFragmentStateAdapter(this) {
            override fun createFragment(position: Int) = fragments[position]
            override fun getItemCount() = fragments.size
        }
        getBinding().pagerDramaRanking.setAdapter(adapter)
        val tabLayoutMediator = COUITabLayoutMediator(tabLayout, getBinding().pagerDramaRanking
        ) { tab, position ->
            tab.setText(ranks[position].rankName)
        }.also {
            // After the pager is attached, later network changes no longer reach this fragment.
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
            it.attach()
            this.tabLayoutMediator = it
        }


        // 动态切换tab
        val targetIdx = when (sceneType) {
            "home", "theater" -> ranks.indexOfFirst { it.defaultStatus == 1 }

            "rank" -> ranks.indexOfFirst { it.rankType == targetTabType }
            else -> -1
        }.let { if (it == -1) 0 else it }

        // 自定义tab颜色
        if (!FeatureFlags2.instance.isDarkStyleEnabled()) {
            // With dark style off, only the home and rank scenes get custom tab text colors;
            // theater keeps the layout's defaults.
            if (sceneType == "home") {
                tabLayout.setTabTextColors(ResourceResolver.instance.getColor(R.color.black_color_60), ResourceResolver.instance.getColor(R.color.black_color_85))
            } else if (sceneType == "rank") {
                tabLayout.setTabTextColors(ResourceResolver.instance.getColor(R.color.white_color_94), ResourceResolver.instance.getColor(R.color.white_color))
            }
        }

        // For example ranks with defaultStatus [0, 1, 0] give index 1 in home or theater, and no
        // match gives 0.
        ShortDramaLogger.i(TAG, "setCurrentPageItem:" + targetIdx)
        // Passing false jumps straight to the page without a scroll animation.
        getBinding().pagerDramaRanking.setCurrentItem(targetIdx, false)
    }

    private fun setupHomeTabs(ranks: List<Rank>) {
        if (ranks.isEmpty()) return
        val tabLayout = getTabLayout()
        // Clears earlier tabs so a repeated load does not add duplicates.
        tabLayout.removeAllTabs()
        tabLayout.visibility = View.VISIBLE

        fragments.clear()
        ranks.forEach { rank ->
            val existFragment = childFragmentManager.findFragmentByTag(rank.rankName) as? DramaRankingsFragment
            val fragment = existFragment
                    ?: DramaRankingsFragment.newInstance(rank, sceneType, tabInfo, channelInfo)
            fragments.add(fragment)
            val tab = tabLayout.newTab().apply {
                text = rank.rankName
                // The Rank stored in the tag lets selectTabAt read the rank name back as the
                // fragment tag.
                tag = rank
            }
            tabLayout.addTab(tab)
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Selects the first rank with defaultStatus 1, or index 0 if none has it, and asks for the
        // tab itself to be selected too.
        selectTabAt(ranks.indexOfFirst { it.defaultStatus == 1 }.let { if (it == -1) 0 else it }, true)
    }

    private fun onTabSelectedInternal(tab: COUITab?) {
        with(getTabLayout()) {
            val tabCount = getTabCount()
            for (i in 0 until tabCount) {
                // Finds the tab's index and passes false, because the tab layout has already
                // selected it.
                if (tab == getTabAt(i)) {
                    selectTabAt(i, false)
                    break
                }
            }
        }
    }

    private fun selectTabAt(index: Int, needSelectTab: Boolean) {
        val tabLayout = getTabLayout()
        val tab = tabLayout.getTabAt(index)
        if (needSelectTab) {
            tabLayout.selectTab(tab)
        }
        val rank = tab?.tag as? Rank
        // Replaces the content container's child with the chosen list, tagged by rank name;
        // commitAllowingStateLoss still commits if the state has already been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.drama_rankings_content, fragments[index], rank?.rankName)
            .commitAllowingStateLoss()
        // Home and theater scenes resolve the visible list through this field.
        currentFragment = fragments[index]
    }

    override fun onLoadFailed() {
        // The load result can arrive after the view is destroyed, so a null binding ends it here.
        if (!isAdded || binding == null) return
        showErrorState()
    }

    override fun onRankListLoaded(dramaRankList: List<Rank>) {
        if (!isAdded || binding == null) return
        with(getBinding()) {
            // Hides the state container before building tabs, even when the list turns out empty.
            frameLayoutStateView.visibility = View.GONE
            if (sceneType == "rank") {
                setupRankPager(dramaRankList)
            } else {
                setupHomeTabs(dramaRankList)
            }
        }
    }

    class WirelessSettingsListener : STPageStatusView.OnRetryClickListener {
        override fun onRetry(view: View, needNext: Boolean) {
            // Starts the wireless settings screen from the context held by ContextListenerHub,
            // adding FLAG_ACTIVITY_NEW_TASK as required when the context is not an activity.
            ContextListenerHub.getInstance().getContext().startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // Runs before binding is cleared, because getTabLayout reads the binding.
        getTabLayout().removeOnTabSelectedListener(tabSelectedListener)
        binding = null
    }

    override fun trackPageID(): String {
        // Home and theater report their own page ids; the rank scene reports an empty id, and
        // skipStat returns true for it.
        return if (sceneType == "home") {
            "page_home_ranking"
        } else if (sceneType == "theater") {
            "page_home_theater"
        } else {
            ""
        }
    }

    override fun getPageExposeHelper(): PlaybackControl {
        return pageExposeHelper
    }

    private fun refreshCurrentFragment() {
        // Invoked by pageExposeHelper to make the visible list post its exposed items.
        getCurrentFragment()?.postExposeItems()
    }

    private fun getBinding(): DramaRankingMainFragmentLayoutBinding {
        // Throws outside the view's lifetime; the asynchronous entry points check binding for null
        // before reaching it.
        return binding!!
    }

    private fun isTabLayoutEmpty(): Boolean {
        // Having no tabs is used as the sign that ranks have not loaded yet.
        return getTabLayout().getTabCount() < 1
    }

    private fun getTabLayout(): COUITabLayout {
        // Each scene owns its own tab layout in the binding; "rank" and any other value use the
        // default one.
        return when (sceneType) {
            "home" -> getBinding().tabLayoutHome
            "theater" -> getBinding().tabLayoutTheater
            else -> getBinding().tabLayout
        }
    }

    override fun onPageLeave() {

    }

    override fun skipStat(): Boolean {
        return sceneType == "rank"
    }
}
