/*
 * Shows a drama's episodes in a six-column grid inside a panel fragment, with one tab per block of
 * 30 episodes plus an optional recommendation tab. onCreateView inflates the binding, then
 * setupPanel builds the tabs, binds the episode list and adapter, and selects the tab that holds
 * the playing episode; only after that does initObservers start listening. The tab bar and the
 * grid drive each other: choosing a tab scrolls the grid, and a scroll that comes to rest selects
 * a tab, while isTabUpdating stops that selection from scrolling the grid back. Episode statuses
 * are recomputed from the view model's play and unlock indexes. Exposure stats are reported when a
 * fragment of this type is reported hidden or when the grid's last item becomes fully visible.
 */
package com.heytap.yoli.shortDrama.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getDp
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.playlet.data.EpisodeInfo
import com.heytap.yoli.playlet.data.EpisodeRangeInfo
import com.heytap.yoli.playlet.data.EpisodeStatus
import com.heytap.yoli.shortDrama.adapter.ShortDramaEpisodeAdapter
import com.heytap.yoli.shortDrama.utils.buildStatParams
import com.heytap.yoli.shortDrama.viewmodel.ShortDramaDetailViewModel
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.EpisodeListener2
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.PageContext
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.TabTouchHelper
import com.dalreren.perftest.applyModuleParams
import com.dalreren.perftest.applyPageParams
import com.dalreren.perftest.applyShortDramaInfo
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.getTypefaceWithWeight
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.ShortDramaEpisodePanelBinding

/**
 * The view model supplies the drama info and the play and unlock indexes, and it is read at each
 * use. The callback receives episode selections until clearData sets it to null.
 */
class ShortDramaEpisodePanelFragment(
    val itemContext: ItemContext,
    private val viewModel: ShortDramaDetailViewModel,
    var shortDramaEventCallback: EpisodeListener2?,
) : BaseFragment() {

    /**
     * Inflated in onCreateView, so every method that reaches the views must run after that point.
     */
    private lateinit var binding: ShortDramaEpisodePanelBinding

    /**
     * Stays null until bindEpisodes creates it, so item counts read before then fall back to 0.
     */
    private var episodeAdapter: ShortDramaEpisodeAdapter? = null
    /**
     * Index of the tab that should be selected. setupPanel derives it from the play index, and
     * onTabSelected updates it afterwards.
     */
    private var selectedTabIndex = 0
    /**
     * True only while updateSelectedTabOnScroll selects a tab itself. This keeps onTabSelected
     * from scrolling the grid to the start of that tab.
     */
    private var isTabUpdating = false
    /**
     * Set once the last adapter item has been fully visible, after which the hidden callback skips
     * the end-of-list check.
     */
    private var reachedEnd: Boolean = false

    private var episodeRanges: MutableList<EpisodeRangeInfo> = mutableListOf()
    /**
     * The same list instance is passed to the adapter, so status changes made here show after a
     * refresh.
     */
    private var episodes: MutableList<EpisodeInfo> = mutableListOf()

    companion object {
        private const val TAG = "ShortDramaEpisodePanelFragment"
        const val SPAN_COUNT = 6
        const val EPISODES_PER_TAB = 30
        val ITEM_SPACING = 8.getDp()

    }

    /**
     * Splits 1..totalEpisodes into blocks of EPISODES_PER_TAB with a shorter block at the end. For
     * example, 75 gives 1-30, 31-60 and 61-75, while 30 gives only 1-30 and 0 gives an empty list.
     */
    private fun buildEpisodeRanges(totalEpisodes: Int): MutableList<EpisodeRangeInfo> {
        val ranges = mutableListOf<EpisodeRangeInfo>()
        val fullGroups = totalEpisodes / EPISODES_PER_TAB
        var lastEnd = 0
        for (i in 0 until fullGroups) {
            val start = i * EPISODES_PER_TAB + 1
            val end = (i + 1) * EPISODES_PER_TAB
            ranges.add(EpisodeRangeInfo(start, end))
            lastEnd = end
        }
        // Leftover episodes after the full blocks. lastEnd is still 0 when there is no full block,
        // so 12 episodes give 1-12.
        val remaining = totalEpisodes % EPISODES_PER_TAB
        if (remaining > 0) {
            ranges.add(EpisodeRangeInfo(lastEnd + 1, lastEnd + remaining))
        }
        return ranges
    }

    /**
     * Treats the list as ended when the last completely visible position is the adapter's final
     * item. A grid layout manager passes the cast because it is a LinearLayoutManager.
     */
    private fun updateLoadMoreState() {
        val lm = binding.episodeRecyclerview.layoutManager as? LinearLayoutManager
        val last = lm?.findLastCompletelyVisibleItemPosition() ?: -1
        val total = episodeAdapter?.itemCount ?: 0
        if (last == total - 1) {
            reachedEnd = true
            reportRecommendExposure()
        }
    }

    /**
     * Does nothing when the drama has no recommended drama.
     */
    private fun reportRecommendExposure() {
        val recommendShortDramaInfo = viewModel.dramaInfo?.recommendShortDramaInfo ?: return
        getShortDramaReporter(
            ModuleParams(
                moduleID = "panel_reco",
                moduleName = "选集面板短剧推荐模块",
            ),
            shortDramaInfo = recommendShortDramaInfo
        ).reportExpose()
    }


    /**
     * Only the first range tab is made bold here. TabLayout selects the first tab it adds on its
     * own, and that happens before setupTabs attaches the listener that normally sets the weight.
     */
    private fun addRangeTab(title: String, position: Int = -1) {
        val tabLayout = binding.tabLayout
        val tab = tabLayout.newTab()
            .setCustomView(R.layout.short_drama_tab_item)
        val title2 = tab.customView?.findViewById<TextView>(R.id.title2)
        title2?.text = title
        // The touch blocker from TabTouchHelper is set on every tab view.
        tab.view.setOnTouchListener(TabTouchHelper.createTouchBlocker())
        tabLayout.addTab(tab)

        if (position == 0) {
            title2?.typeface = getTypefaceWithWeight(600)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initObservers() {
        // Both the play index and the unlock index feed the same status pass, so a change to
        // either one recolours every episode.
        viewModel.playIndexData.observe(viewLifecycleOwner) {
            updateEpisodeStatus()
        }

        viewModel.unlockedIndexData.observe(viewLifecycleOwner) {
            updateEpisodeStatus()
        }

        // 设置外部是否滚动
        LiveDataBus.get()
            .with("event_select_episode_in_top", Boolean::class.java)
            .observe(this) { selectEpisodeInTop ->
                if (isVisibleAndResumed()) {
                    binding.episodeRecyclerview.scrollEnabled = selectEpisodeInTop
                }
            }
        // Removed again in onDestroyView, so the registration lasts for as long as the view does.
        AppStateObserver.registerCallbackOnMainThread(lifecycleCallbacks)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun refreshAdapter() {
        episodeAdapter?.run {
            updateEpisodes(episodes)
            notifyDataSetChanged()
        }
    }

    /**
     * Fires for any fragment that is hidden, so the type check limits it to panels of this class.
     */
    private val lifecycleCallbacks = object : AppLifecycleListener {
        override fun onFragmentHidden(activity: FragmentActivity, fragment: Fragment?) {
            super.onFragmentHidden(activity, fragment)
            if (fragment !is ShortDramaEpisodePanelFragment) return
            reportPanelExposure()
            if (reachedEnd) return
            updateLoadMoreState()
        }
    }

    /**
     * Gives PLAYING priority over UNLOCKED. With play index 5 and unlock index 8, episode 5 is
     * PLAYING, episodes 1-4 and 6-8 are UNLOCKED, and episode 9 onward is LOCKED. An empty list is
     * left alone, and no refresh happens.
     */
    private fun updateEpisodeStatus() {
        val unlockedIndex = viewModel.unlockedIndex
        if (episodes.isEmpty()) {
            return
        }

        episodes.forEach {
            when {
                it.index == viewModel.playIndex -> {
                    it.status = EpisodeStatus.PLAYING
                }

                it.index <= unlockedIndex -> {
                    it.status = EpisodeStatus.UNLOCKED
                }

                else -> {
                    it.status = EpisodeStatus.LOCKED
                }
            }
        }

        refreshAdapter()
    }

    /**
     * viewData is null when the view model has no drama info. The current episode supplies both
     * the episode and its position.
     */
    private fun reportPanelExposure() {
        val moduleParams = ModuleParams(
            moduleID = "epPanel",
            moduleName = "epPanel"
        )
        val pageParams = getPageParams(itemContext)
        val viewData = viewModel.dramaInfo?.let {
            it.buildStatParams(
                episode = viewModel.dramaInfo?.currentEpisode,
                position = viewModel.dramaInfo?.currentEpisode?.index,
            )
        }
        StatReporter2.reportPopShow(pageParams, moduleParams, viewData)
    }

    private fun getShortDramaReporter(
        moduleParams: ModuleParams,
        shortDramaInfo: ShortDramaInfo
    ): PageContext {
        return PageContext.create()
            .applyModuleParams(moduleParams)
            .applyShortDramaInfo(shortDramaInfo)
            .applyPageParams(getPageParams(itemContext))
    }

    /**
     * Marks only the tab at selectedTabIndex as selected and selects it. Selecting it calls
     * onTabSelected, which scrolls the grid to that tab's block. If that tab is already selected,
     * only onTabReselected runs, and nothing scrolls. An index past the last tab selects nothing.
     */
    private fun selectCurrentTab() {
        for (i in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(i)
            val customView = tab?.view
            customView?.isSelected = i == selectedTabIndex
            if (i == selectedTabIndex) {
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(i))
            }
        }
    }

    /**
     * Rebuilds the episode list with the same status rules as updateEpisodeStatus, then installs a
     * new grid layout manager, adapter and scroll listener.
     */
    private fun bindEpisodes(currDramaInfo: ShortDramaInfo) {
        episodes.clear()
        val unlockedIndex = viewModel.unlockedIndex
        episodes.addAll(currDramaInfo.episodeList.map {
            EpisodeInfo(
                coverUrl = it.coverImageUrl,
                index = it.index,
                status = when {
                    it.index == viewModel.playIndex -> {
                        EpisodeStatus.PLAYING
                    }

                    it.index <= unlockedIndex -> {
                        EpisodeStatus.UNLOCKED
                    }

                    else -> {
                        EpisodeStatus.LOCKED
                    }
                },
                isMiss = it.isMiss(),
                dramaUuid = viewModel.dramaInfo?.dramaUuid.toString(),
                episodeUuid = it.episodeUuid,
                tagType = it.tagType,
            )
        })

        val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT)
        binding.episodeRecyclerview.layoutManager = gridLayoutManager
        binding.episodeRecyclerview.visibility = View.VISIBLE

        // Items of other view types fill a whole row of SPAN_COUNT cells.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val viewType = episodeAdapter?.getItemViewType(position)
                // 仅 10001 类型的条目占一格，其余条目占满一行
                return if (viewType == 10001) {
                    1
                } else {
                    SPAN_COUNT
                }
            }
        }

        val adapter = ShortDramaEpisodeAdapter(
            episodes,
            itemContext,
            viewModel.dramaInfo?.recommendShortDramaInfo,
            viewModel.dramaInfo?.dramaUuid
        )
        adapter.listener = (object : ShortDramaEpisodeAdapter.OnEpisodeClickListener {
            override fun onEpisodeSelected(position: Int) {
                // The clicked position is used directly as an index into episodes.
                val episode = episodes[position]
                // A missing episode only shows a toast. The panel stays open, and the callback is
                // not told.
                if (episode.isMiss) {
                    ToastEx.makeText(
                        ContextListenerHub.instance.getContext(),
                        this@ShortDramaEpisodePanelFragment.getString(R.string.short_drama_select_miss_epi_toast),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    shortDramaEventCallback?.onEpisodeSelected(position, episode)
                    dismissPanel()
                }
            }
        })
        binding.episodeRecyclerview.adapter = adapter
        episodeAdapter = adapter

        // 滚动监听，实时更新选中的tab
        binding.episodeRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Continuous scroll events are ignored while the fragment is not effectively
                // visible.
                if (!isEffectivelyVisible()) return
                updateLoadMoreState()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tabs are resynced only once scrolling stops, which avoids reselecting a tab on
                // every frame of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedTabOnScroll(recyclerView)
                }
            }
        })
    }

    /**
     * Tabs must exist before bindEpisodes and selectCurrentTab run. The recommendation tab, when
     * present, is always the last one.
     */
    private fun setupTabs(currDramaInfo: ShortDramaInfo) {
        episodeRanges = buildEpisodeRanges(currDramaInfo.totalSize)

        binding.tabLayout.removeAllTabs()
        episodeRanges.forEachIndexed { index, range ->
            addRangeTab(
                title = range.getRangeStr(),
                position = index
            )
        }
        val info = viewModel.dramaInfo
        val recommendShortDramaInfo = info?.recommendShortDramaInfo
        if (recommendShortDramaInfo != null) {
            addRangeTab(
                title = ResourceHelper.getString2(R.string.playlet_pay_recommend_dext),
            )
        }

        // This listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not scroll the grid.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedTabIndex = tab?.position ?: 0
                if (selectedTabIndex < 0) selectedTabIndex = 0

                val info = viewModel.dramaInfo
                val recommendShortDramaInfo = info?.recommendShortDramaInfo

                // The recommendation tab scrolls to the last adapter item. A range tab scrolls to
                // its index times 30, so tab 2 goes to adapter position 60.
                val target = if (recommendShortDramaInfo != null && selectedTabIndex == binding.tabLayout.tabCount - 1) {
                    // 选中了“推荐” 最后一个 tab
                    (episodeAdapter?.itemCount ?: 0) - 1
                } else {
                    selectedTabIndex * EPISODES_PER_TAB
                }
                // Guards against an empty adapter, where the recommendation target would be -1.
                val safeTarget = if (target < 0) 0 else target
                if (!isTabUpdating) {
                    scrollEpisodesToOffset(safeTarget)
                }
                val title2 = tab?.customView?.findViewById<TextView>(R.id.title2)
                title2?.typeface = getTypefaceWithWeight(600)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val title2 = tab?.customView?.findViewById<TextView>(R.id.title2)
                title2?.typeface = getTypefaceWithWeight(400)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupPanel() {
        val currDramaInfo = viewModel.dramaInfo ?: return
        // Finds the block that holds the playing episode. Play index 31 gives (31-1)/30 = 1, the
        // second tab, and play index 30 gives 0.
        selectedTabIndex = (viewModel.playIndex - 1) / EPISODES_PER_TAB
        setupTabs(currDramaInfo)
        bindEpisodes(currDramaInfo)
        // The list is held at a fixed 300 dp only when the desk card config is off. Otherwise its
        // height is left to setRecyclerHeight or setRecyclerHeightWrapContent.
        if (!ShortDramaServerConfigManager.isDeskCardEnabled()) {
            setRecyclerHeight(300.getDp())
        }
        // Runs last because the scroll it triggers needs the layout manager and adapter from
        // bindEpisodes.
        selectCurrentTab()
    }

    /**
     * Picks the tab that matches the scroll position and selects it with isTabUpdating set, so the
     * grid is not pulled back to the start of that tab.
     */
    private fun updateSelectedTabOnScroll(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        val firstVisible = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
        val tabCount = binding.tabLayout.tabCount


        val totalItemCount = episodeAdapter?.itemCount ?: 0
        val isSecondLastVisible = lastVisible == totalItemCount - 2
        val isLastVisible = lastVisible == totalItemCount - 1

        // Near the bottom the first visible row would still point at an episode tab, so the
        // trailing items are mapped to the trailing tabs: last item to the last tab,
        // second-to-last item to the tab before it when a recommend tab follows (else to the last
        // tab), anything else to firstVisible / EPISODES_PER_TAB.
        val targetTabIndex = if (isLastVisible) {
            if (tabCount > 0) tabCount - 1 else 0
        } else if (!isSecondLastVisible) {
            // The first visible position picks the block. Position 45 gives tab 1, which matches
            // how onTabSelected maps tabs to positions.
            firstVisible / EPISODES_PER_TAB
        } else if (viewModel.dramaInfo?.recommendShortDramaInfo == null) {
            if (tabCount > 0) tabCount - 1 else 0
        } else {
            // For example, with three range tabs plus a recommendation tab, the second-to-last
            // item selects tab 2, and the last item selects tab 3.
            if (tabCount > 1) tabCount - 2 else 0
        }

        // Skips selection when there are no tabs, because the fallback index 0 would not exist.
        if (targetTabIndex in 0 until binding.tabLayout.tabCount) {
            ShortDramaLogger.e(TAG) { "recyclerView滚动更新tab锚点：$targetTabIndex" }
            isTabUpdating = true
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(targetTabIndex))
            isTabUpdating = false
        }
    }

    /**
     * Empties both lists and drops the callback so that later clicks are no longer forwarded. The
     * adapter is not refreshed here.
     */
    fun clearData() {
        episodeRanges.clear()
        episodes.clear()
        shortDramaEventCallback = null
    }

    /**
     * Reassigns layout params and requests a layout only when the height actually changes, so
     * calling it repeatedly with the same value costs nothing.
     */
    fun setRecyclerHeight(heightPx: Int) {
        val params = binding.episodeRecyclerview.layoutParams
        if (params.height != heightPx) {
            params.height = heightPx
            binding.episodeRecyclerview.layoutParams = params
            binding.episodeRecyclerview.requestLayout()
        }
    }

    /**
     * Same guard as setRecyclerHeight, but it restores wrap-content height.
     */
    fun setRecyclerHeightWrapContent() {
        val params = binding.episodeRecyclerview.layoutParams
        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.episodeRecyclerview.layoutParams = params
            binding.episodeRecyclerview.requestLayout()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = ShortDramaEpisodePanelBinding.inflate(inflater, container, false)

        // The panel is built before observers are registered, so the first LiveData deliveries
        // find the episodes already in place.
        setupPanel()
        initObservers()

        return binding.root
    }

    override fun onDestroyView() {
        // Undoes the registration made in initObservers and removes the bus channel for the scroll
        // flag.
        AppStateObserver.removeCallbackOnMainThread(lifecycleCallbacks)
        LiveDataBus.get().remove("event_select_episode_in_top")
        super.onDestroyView()
    }

    /**
     * Closes the panel only when it is hosted in a bottom sheet dialog fragment. Otherwise a
     * selection leaves it open.
     */
    private fun dismissPanel() {
        val parent = parentFragment
        if (parent is COUIBottomSheetDialogFragment) {
            parent.dismiss(false)
        }
    }

    /**
     * Puts the target item at the top edge of the list with no pixel offset. Nothing happens when
     * the layout manager is not linear.
     */
    private fun scrollEpisodesToOffset(offset: Int) {
        val layoutManager = binding.episodeRecyclerview.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(offset, 0)
    }

}
