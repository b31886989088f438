/*
 * Builds a voice-book home page: a ViewPager2 of list fragments, one per category, with an
 * optional tab strip, a pull-to-refresh layout and an app bar. onCreate reads a TabInfo from the
 * arguments. onCreateView then inflates the lazily created binding, configures the refresh layout
 * and recycler, installs the single default "全部" tab, and subscribes to the shared refresh bus. A
 * bus event matching this page's tab type and channel id collapses the app bar offset to zero,
 * scrolls the current list to the top and starts an auto refresh. That refresh is delegated to the
 * list fragment found under the ViewPager2 tag of the current page.
 */
package com.melvalor.drama.voicebook.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.getDp
import com.heytap.common.utils.setMarginTop
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.video.unified.biz.entity.UnifiedVoiceBookCategoryEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaCategory
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.view.refresh.STRecycleViewFooter
import com.heytap.yoli.component.view.refresh.STRecyclerViewHeader
import com.dalreren.perftest.PageExposeHelper
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.VisibilityAwareFragment
import com.dalreren.perftest.setDefaultTypeface
import com.dalreren.perftest.setNormalTypefaceBold
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.melvalor.drama.voicebook.R
import com.melvalor.drama.voicebook.adapter.AudioBookListAdapter
import com.melvalor.drama.voicebook.databinding.VoiceBookFragmentLayoutBinding

/**
 * Exposes pageExposeHelper through VisibilityAwareFragment; the helper's callback re-runs exposure
 * on whichever list fragment is current.
 */
class AudioBookMainFragment : BaseFragment(), VisibilityAwareFragment {

    private var rootView: View? = null

    /**
     * Raised by 2 in each later page selection and set back to 0 at the end of that same handler,
     * so it reads 0 between selections.
     */
    private var scrollStep = 0 // 滚动方向操作的步长

    private var tabInfo: TabInfo? = null

    private var listAdapter: AudioBookListAdapter? = null

    /**
     * The binding is created on first access and kept for the fragment's lifetime, so a second
     * onCreateView returns the same root view.
     */
    private val bindingLazy = lazy {
        VoiceBookFragmentLayoutBinding.inflate(layoutInflater)
    }

    private val binding: VoiceBookFragmentLayoutBinding
        get() = bindingLazy.value

    /**
     * The adapter's createFragment and getItemCount read this list by position, so it must be
     * filled before the adapter is assigned.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * -1 means no page has been selected yet; the first onPageSelected only stores its position
     * here.
     */
    private var pendingPosition: Int = -1

    /**
     * Runs when the helper requests exposure and forwards it to the current list fragment.
     */
    private val pageExposeHelper = PageExposeHelper {
        refreshCurrentFragment()
    }

    override fun getPageExposeHelper(): PageExposeHelper = pageExposeHelper

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsed before the view exists, so tabInfo is already set when the refresh observer
        // compares tab types.
        parseArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Because the binding is reused, the root may still be attached to an old parent; the
        // detach before returning keeps the framework from adding a view that already has a
        // parent.
        rootView = binding.root

        setupViews()
        initDefaultTabs()

        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        // Uses this fragment as lifecycle owner; onDestroyView removes the observer again.
        registerRefreshObserver()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the observer this fragment added in registerRefreshObserver is removed; the shared
        // channel stays for other pages.
        LiveDataBus.get().with("event_refresh_page_content", RefreshAction::class.java).removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Does nothing while the fragment is hidden, so a bus event for a background page starts no
     * refresh.
     */
    private fun refreshContent() {
        if (isVisible) {
            resetAppBarOffset()
            binding.refreshLayout.autoRefresh()
        }
    }

    /**
     * FragmentStateAdapter tags child fragments "f" plus the item id, which by default equals the
     * position; page 0 is "f0". Returns null if that page has not been created yet or holds
     * another fragment type.
     */
    private fun getCurrentListFragment(): AudioBookListFragment? {
        val currentTabIndex = binding.pagerVoiceBook.currentItem
        return childFragmentManager.findFragmentByTag("f$currentTabIndex") as? AudioBookListFragment
    }

    private fun initDefaultTabs() {
        val defaultTabList = mutableListOf<UnifiedVoiceBookCategoryEntity>()
        // With a single category, setupTabs hides the tab strip.
        defaultTabList.add(UnifiedVoiceBookCategoryEntity(ShortDramaCategory("全部", 0)))

        setupTabs(defaultTabList)
    }

    private fun setupTabs(list: List<UnifiedVoiceBookCategoryEntity>) {
        // Removing both listeners first keeps repeated setupTabs calls from stacking duplicate
        // callbacks.
        binding.tabLayout.removeOnTabSelectedListener(tabChangeListener)
        binding.pagerVoiceBook.unregisterOnPageChangeCallback(pageChangeListener)

        val fragments: MutableList<Fragment> = ArrayList()
        this.fragments.clear()
        if (list.isNotEmpty()) {
            // The provider calls pageParams() at the time the child asks, so the child gets this
            // fragment's current params, not a copy made at creation.
            list.forEach { fragments.add(AudioBookListFragment.newInstance(it.category.categoryId, it.category.oppoCategory, object : AudioBookListFragment.PageParamsProvider {
                override fun getPageParams(): PageParams? {
                    return pageParams()
                }
            })) }
        } else {
            // An empty list still yields one page, with null category and provider, so the pager
            // is never left without items.
            ShortDramaLogger.logErrorMsg(TAG, "Can't get tab list,add a empty fragment.")
            val emptyListFragment =
                AudioBookListFragment.newInstance(null, null, null)
            fragments.add(emptyListFragment)
        }

        this.fragments.addAll(fragments)
        val adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return this@AudioBookMainFragment.fragments[position]
            }

            override fun getItemCount(): Int {
                return this@AudioBookMainFragment.fragments.size
            }
        }
        binding.pagerVoiceBook.adapter = adapter
        if (list.isNotEmpty()) {
            // Setting the limit to the category count keeps every page alive; with 5 categories,
            // all 5 list fragments stay created while swiping.
            binding.pagerVoiceBook.offscreenPageLimit = list.size
        }

        // 注册滑动监听器
        if (list.size > 1) {
            // Tabs are shown and wired only for two or more categories; otherwise the strip is
            // gone and no page callback is registered.
            binding.tabLayout.visibility = View.VISIBLE
            binding.tabLayout.removeAllTabs()
            binding.pagerVoiceBook.registerOnPageChangeCallback(pageChangeListener)
            binding.pagerVoiceBook.isNestedScrollingEnabled = true

            binding.tabLayout.addOnTabSelectedListener(tabChangeListener)

            TabLayoutMediator(
                binding.tabLayout, binding.pagerVoiceBook
            ) { tab: TabLayout.Tab, position: Int ->
                tab.setCustomView(R.layout.voice_book_tab_layout)
                // Padding in dp (left, right): first tab 16/0, last 8/16, others 8/0. With two
                // categories, position 1 takes the last-tab branch.
                if (position == 0) { // 第一个Tab
                    tab.customView?.setPadding(16.getDp(), 0, 0, 0)
                } else if (position == list.size - 1) { // 最后一个Tab
                    tab.customView?.setPadding(8.getDp(), 0, 16.getDp(), 0)
                } else { // 中间的Tab
                    tab.customView?.setPadding(8.getDp(), 0, 0, 0)
                }

                tab.customView?.let { customView ->
                    val titleText = customView.findViewById<TextView>(R.id.tab_category)
                    // The title comes from the same list entry that created the page at this
                    // position.
                    titleText?.text = list[position].category.oppoCategory
                }
            }.attach()
        } else {
            binding.tabLayout.visibility = View.GONE
        }
    }

    private val tabChangeListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        }

    private val pageChangeListener: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                ShortDramaLogger.logDebug(TAG) { "onPageSelected:$position" }
                // Every tab is visited: the selected one is marked selected with the default
                // typeface, and all others are unselected and get the bold variant.
                for (i in 0 until binding.tabLayout.tabCount) {
                    val tabAt = binding.tabLayout.getTabAt(i)
                    val titleText = tabAt?.customView?.findViewById<TextView>(R.id.tab_category)
                    if (i == position) {
                        titleText?.isSelected = true
                        titleText?.setDefaultTypeface()
                    } else {
                        titleText?.isSelected = false
                        titleText?.setNormalTypefaceBold()
                    }
                }

                if (pendingPosition < 0) {
                    pendingPosition = position
                } else {
                    scrollStep += 2
                    val isClick = scrollStep == 3
                    val valueList: MutableList<UnifiedVoiceBookCategoryEntity> = mutableListOf<UnifiedVoiceBookCategoryEntity>()
                    if (valueList.size > 0) {
                        val categoryEntity = valueList.getOrNull(position)
                        StatReporter2.reportFunctionClickWithRedDot(
                            params = pageParams(),
                            functionType = "card_class",
                            functionName = categoryEntity?.category?.oppoCategory,
                            functionID = categoryEntity?.category?.categoryId?.toString(),
                            clickType = if (isClick) "click" else "switch",
                        )
                        pendingPosition = position
                    }
                    scrollStep = 0 // 每次切换后重置步长
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }
        }

    private fun parseArguments() {
        // 初始化参数
        arguments?.let {
            // From API 33 the class-checked getSerializable overload is used; older releases use
            // the untyped call plus a safe cast, which yields null for a different type.
            tabInfo = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("tab_info") as? TabInfo?
            } else {
                it.getSerializable(
                    "tab_info", TabInfo::class.java
                )
            }
            ShortDramaLogger.logInfoMsg(TAG, "initParams tabInfoVo = $tabInfo")
        }
    }

    private fun setupRecycler() {
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recycler.layoutManager = linearLayoutManager
    }

    /**
     * 注册刷新 OBSERVER
     */
    private fun registerRefreshObserver() {
        // Both tab type and the "channel_id" argument must equal the event's values; in Kotlin two
        // nulls compare equal, so a page without either value matches an event carrying nulls.
        LiveDataBus.get().with("event_refresh_page_content", RefreshAction::class.java).observe(this) { refreshAction: RefreshAction ->
            refreshAction.run {
                val tabType = tabInfo?.tabType
                val channelId = arguments?.getString("channel_id")
                if (tabType == refreshAction.tabType && channelId == refreshAction.channelId) {
                    refreshContent()
                }
            }
        }
    }

    /**
     * 设置刷新相关配置
     */
    private fun setupRefreshLayout() {
        // The layout itself does not take part in nested scrolling as a view, while its own
        // nested-scroll handling stays on, so the child list drives the pull.
        binding.refreshLayout.setNestedScrollingEnabled(false)
        binding.refreshLayout.setEnableOverScrollBounce(false)
        binding.refreshLayout.setEnableNestedScroll(true)
        val header = STRecyclerViewHeader(requireActivity())
        binding.refreshLayout.setRefreshHeader(header)
        binding.refreshLayout.setRefreshFooter(STRecycleViewFooter(requireActivity()))
        // The spinner is closed only when the list fragment calls onFinish; the refresh layout has
        // no timeout of its own here.
        binding.refreshLayout.setOnRefreshListener { layout: RefreshLayout ->
            val listFragment = getCurrentListFragment()
            listFragment?.onRefresh(object : AudioBookListFragment.OnRefreshFinishListener {
                override fun onFinish() {
                    binding.refreshLayout.finishRefresh()
                }
            })
        }
    }

    private fun setupViews() {
        val statusBarHeight: Int = DisplayUtils.getStatusBarHeight(context)
        // The content sits below the status bar plus a 44dp bar; a 24px status bar gives a top
        // margin of 24px + 44dp.
        binding.refreshLayout.setMarginTop(statusBarHeight + 44.getDp())

        setupRefreshLayout()
        setupRecycler()
    }

    private fun resetAppBarOffset() {
        // The cast requires appBar to be a direct child of a CoordinatorLayout; any other parent
        // would throw here.
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            // The offset is written only when it differs from 0, which fully expands the app bar
            // before the list is scrolled up.
            if (behavior.topAndBottomOffset != 0) {
                behavior.topAndBottomOffset = 0
            }
        }
        val currentListFragment = getCurrentListFragment()
        currentListFragment?.scrollToTop()
    }

    private fun refreshCurrentFragment() {
        getCurrentListFragment()?.exposeAfterLayout()
    }

    /**
     * Fixed page id used for this page's statistics.
     */
    override fun trackPageID(): String {
        return "page_audio_book_home"
    }

    companion object {
        /**
         * Log tag shared by every ShortDramaLogger call in this fragment.
         */
        const val TAG: String = "VoiceBookMainFragment"

    }

}
