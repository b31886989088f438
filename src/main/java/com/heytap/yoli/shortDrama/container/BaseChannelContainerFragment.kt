/*
 * Hosts a swipeable row of channel pages under a tab strip and switches between a loading, error
 * and content state for them. Channel lists arrive through the view model's LiveData observed in
 * onActivityCreated, pass through filterChannels into ChannelViewPagerAdapter, and then drive tab
 * colours, immersive config and playback of the cached child fragments. A reload happens on first
 * show, after the six-hour expiry, on the reload button, or when the network returns after a
 * no-network error. Calls to selectChannel made before the tabs exist are queued in pendingTasks
 * and replayed at the end of showChannels.
 */
package com.heytap.yoli.shortDrama.container

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.coui.appcompat.tablayout.COUITab
import com.coui.appcompat.tablayout.COUITabLayout
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.bean.RefreshAction
import com.heytap.mid_kit.common.utils.PendingTasks
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.channel.ChannelInfoResult
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.TabImmersedConfig
import com.heytap.yoli.component.app.BaseFragment
import com.heytap.yoli.component.app.ExtendedPageStatistics
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.CustomScrollViewPager
import com.heytap.yoli.shortDrama.home.adapter.ChannelViewPagerAdapter
import com.heytap.yoli.shortDrama.home.bean.PageSelectPosWrap
import com.dalreren.perftest.BoolStateListener
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.DeviceUtils
import com.dalreren.perftest.DevToolsChecker
import com.dalreren.perftest.EmptyCheckUtils
import com.dalreren.perftest.FragmentArgsProvider
import com.dalreren.perftest.KeyboardUtils
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceResolver
import com.dalreren.perftest.ShortDramaUtils
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.UnifiedEntityResult
import com.dalreren.perftest.VisibilityAwareFragment
import com.melvalor.drama.constant.ShortDramaPageType
import com.melvalor.drama.home.R
import com.melvalor.drama.home.databinding.YoliMaintabFragmentHomePageBinding
import com.melvalor.drama.provider.IMainTabService
import com.melvalor.drama.viewmodel.PlatformViewModel
import java.io.Serializable

/**
 * 频道页容器 Fragment，继承自 BaseFragment。
 *
 * 核心栈为 ViewPager + TabLayout + STPageStatusView。
 * 频道切换时通知已缓存的子 Fragment 其选中状态。
 */
abstract class BaseChannelContainerFragment : BaseFragment(), BoolStateListener, ExtendedPageStatistics,
    NetworkUtils.NetworkStatusListener {

    /**
     * Set once in onCreateView together with rootView and kept across view recreation, so every
     * access stays null-safe until the first inflation.
     */
    var binding: YoliMaintabFragmentHomePageBinding? = null

    /**
     * Assigned in setupTabLayout from the channel_tabs view. It stays null until then, which makes
     * selectChannel defer its work.
     */
    var tabLayout: COUITabLayout? = null
    
    /**
     * Each onTabUnselected adds 1 and reportChannelSwitch adds 2. The result is compared with
     * SWITCH_THRESHOLD, and the counter is reset after each report and whenever scrolling goes
     * idle.
     */
    private var switchCount = 0 // 手势切换次数（点击/滑动）
    /**
     * Set only when updatePageStatus shows the no-network page and cleared by hidePageStatus.
     * While it is true, a network type change triggers refreshPage.
     */
    private var hasNetworkError = false
    /**
     * Taken from the binding in setupViewPager. showChannels returns early while it is null.
     */
    private var viewPager: CustomScrollViewPager? = null
    private var pagerAdapter: ChannelViewPagerAdapter? = null
    /**
     * Tracks the latest ViewPager scroll state reported to the page change listener.
     */
    private var scrollState = ViewPager.SCROLL_STATE_IDLE

    // 核心数据
    private var channelList: List<ChannelInfo>? = null
    /**
     * Read from the activity intent in onCreateView and written back to the same intent in
     * onSaveInstanceState, so it outlives the fragment instance.
     */
    private var endBottomKey = 0
    // 默认选中的频道位置
    private var defaultPosition = 0

    /**
     * Filled in initParams from the "tab_info" argument. The API 33+ typed getSerializable is used
     * there, with a cast fallback on older releases.
     */
    var tabInfo: TabInfo? = null

    /**
     * Caches the last selected colour applied, so updateTabColors can skip setTabTextColors when
     * nothing changed.
     */
    private var selectedTextColor = 0
    // 缓存 View 用于重建场景
    private var rootView: View? = null
    /**
     * Stored on first inflation. handleChannelResult cannot show channels before onCreateView has
     * set it.
     */
    private var savedInflater: LayoutInflater? = null
    /**
     * Index of the page reported last, starting at -1. reportChannelSwitch reads the page params
     * of the fragment at this index before moving it to the new position.
     */
    private var currentPosition = -1

    // ==================== 频道参数 ====================
    /**
     * 底部 tab 名。
     */
    private var bottomTabName: String = ""

    /**
     * Defaults stay only when there are no arguments. When arguments exist but lack
     * "channel_code", initParams writes an empty string instead of this default.
     */
    private var channelType: String = TabTypeHelper.TabType.HOME_PAGE.type
    private var channelCode: String = "default_page_code"

    /**
     * Forwards visibility to the selected child by calling its onResume or onPause directly.
     * Nothing happens when no child is cached at the current index.
     */
    override fun onUserVisibleChanged(visible: Boolean) {
        super.onUserVisibleChanged(visible)
        val currentFragment = currentFragment ?: return
        val action = if (visible) currentFragment::onResume else currentFragment::onPause
        action()
    }

    /**
     * Holds deferred selectChannel calls until showChannels runs executePendingTasks.
     */
    private val pendingTasks = PendingTasks()

    /**
     * Created lazily and scoped to this fragment. It holds lastRefreshTime and channelLiveData,
     * and performs loadChannel.
     */
    val platformViewModel: PlatformViewModel by lazy {
        HeytapViewModelProviders.of(this).get(PlatformViewModel::class.java)
    }

    /**
     * 当前正在展示的频道数量
     */
    val channelCount: Int
        get() = pagerAdapter?.count ?: 0

    /**
     * 当前选中的频道信息，如果 Adapter 未初始化则返回 null
     */
    val currentChannel: ChannelInfo?
        get() {
            // The inner return makes the getter yield null when viewPager is unset, not only when
            // the adapter is.
            return pagerAdapter?.getChannelInfo(viewPager?.currentItem ?: return null)
        }

    /**
     * 当前选中的 Fragment 实例，如果未缓存则返回 null
     */
    val currentFragment: Fragment?
        get() {
            return pagerAdapter?.getCachedFragment(viewPager?.currentItem ?: return null)
        }

    /**
     * 获取 Fragment 对应的上报 tabid，返回空字符串表示 tabInfo 未初始化
     */
    private val tabId: String
        get() = tabInfo?.tabId ?: ""

    /**
     * 获取 Fragment 对应的上报 tabType，返回空字符串表示 tabInfo 未初始化
     */
    private val tabType: String
        get() = tabInfo?.tabType ?: ""

    /**
     * Only recovers from a failure that was caused by a missing network. A server failure shown
     * while online leaves hasNetworkError false and does not retry here.
     */
    override fun onNetworkTypeChanged(
        networkType: NetworkUtils.NetworkType,
        lastNetworkType: NetworkUtils.NetworkType
    ) {
        ShortDramaLogger.logDebugMsg("HomePageFragment", "onConnected")
        // 如果当前有网络错误状态，主动重试加载
        if (hasNetworkError) {
            refreshPage()
        }
    }

    override fun onNetworkDisconnected() {
        ShortDramaLogger.logDebugMsg("HomePageFragment", "onDisconnected")
    }

    /**
     * Pushes the default immersive config when there is no current channel or it is not a home
     * channel, and null for a home channel. It returns true without notifying when detached from
     * an activity, and false after passing the config to the main tab service's listener.
     */
    open fun updateImmersedConfig(): Boolean {
        val channelInfo = currentChannel
        val config = if (channelInfo == null || !ShortDramaUtils.isHomeChannel(channelInfo)) {
            TabImmersedConfig.defaultConfig()
        } else {
            null
        }
        activity ?: return true

        val tabController = ProviderRegistry.getProvider(IMainTabService::class.java).getTabChangeListener()
        tabController?.onTabImmersedConfigChanged(config)
        return false
    }

    /**
     * Chooses the dark or light palette from isDarkMode. The indicator uses the same colour
     * resource as the selected text.
     */
    private fun updateTabColors() {
        val selectedColor: Int
        val fontNormalColor: Int
        val selectedPointColor: Int
        val darkMode = isDarkMode()
        if (darkMode) {
            selectedColor = ResourceResolver.getColor(R.color.playlet_tab_text_color_selected_dark)
            fontNormalColor = ResourceResolver.getColor(R.color.playlet_tab_text_color_normal_dark)
            selectedPointColor = ResourceResolver.getColor(R.color.playlet_tab_text_color_selected_dark)
        } else {
            selectedColor = ResourceResolver.getColor(R.color.playlet_tab_text_color_selected_light)
            fontNormalColor = ResourceResolver.getColor(R.color.playlet_tab_text_color_normal_light)
            selectedPointColor = ResourceResolver.getColor(R.color.playlet_tab_text_color_selected_light)
        }
        
        // Setters are called only when the normal colour or cached selected colour differs, so
        // repeated page selections avoid redundant tab redraws.
        if (tabLayout?.tabTextColors?.defaultColor != fontNormalColor || selectedTextColor != selectedColor) {
            tabLayout?.setTabTextColors(fontNormalColor, selectedColor)
            selectedTextColor = selectedColor
        }
        if (tabLayout?.selectedIndicatorColor != selectedPointColor) {
            tabLayout?.setSelectedTabIndicatorColor(selectedPointColor)
        }
    }

    /**
     * Selects the ExtendedPageStatistics implementation among the inherited ones.
     */
    override fun pageParams(): PageParams? {
        return super<ExtendedPageStatistics>.pageParams()
    }

    override fun skipStat(): Boolean {
        return super<ExtendedPageStatistics>.skipStat()
    }

    /**
     * 处理频道列表数据结果，成功时展示频道，否则更新页面状态
     */
    @MainThread
    private fun handleChannelResult(result: UnifiedEntityResult<ChannelInfoResult>?) {
        // A null result or null payload falls back to updatePageStatus. An empty list hides the
        // status view when it came from cache and otherwise goes through updatePageStatus. A
        // non-empty list records the refresh time and is shown.
        ShortDramaLogger.logInfoMsg(TAG7, "onChannelDataReceived: " + result?.result)
        val channelData = result?.result
        if (channelData == null) {
            updatePageStatus()
            return
        }

        val channels = channelData.channelList
        if (channels.isNullOrEmpty()) {
            if (channelData.isFromCache) {
                hidePageStatus()
            } else {
                updatePageStatus()
            }
            return
        }

        hidePageStatus()
        // Only a non-empty channel list stamps lastRefreshTime. Empty or null results leave it
        // unchanged, so dispatchVisible keeps retrying.
        platformViewModel.lastRefreshTime = System.currentTimeMillis()
        savedInflater?.let { showChannels(it, channels) }
    }

    /**
     * 从 arguments 中读取频道参数并完成 tabInfo 初始化，在 onCreate 首行调用
     */
    private fun initParams() {
        // Must run before super.onCreate. Missing keys fall back to the HOME_PAGE type, an empty
        // code and an empty tab name.
        arguments?.let { bundle ->
            channelType = bundle.getString("channel_type", TabTypeHelper.TabType.HOME_PAGE.type)
            channelCode = bundle.getString("channel_code", "")
            tabInfo = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getSerializable("tab_info", TabInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable("tab_info") as? TabInfo
            }
            ShortDramaLogger.logInfoMsg(TAG7, "initParams tabInfoVo = $tabInfo")
            bottomTabName = bundle.getString("bottom_tab_name", "")
        }
        LogUtils.info(
            "MainTabPage",
            TAG7,
            "initParams channelType:$channelType channelCode:$channelCode,tabType:$tabType"
        )
    }

    /**
     * Reloads when channels were never loaded (lastRefreshTime 0) or are stale and the device is
     * online. For example, a refresh 7 hours ago gives 25,200,000 ms, which exceeds the 21,600,000
     * ms limit, so loadChannel runs.
     */
    override fun dispatchVisible(visible: Boolean) {
        super.dispatchVisible(visible)
        if (!isAdded) {
            return
        }

        // 频道数据超过有效期且有网络时重新拉取
        val viewModel = platformViewModel
        val lastRefreshTime = viewModel.lastRefreshTime
        if ((lastRefreshTime == 0L || System.currentTimeMillis() - lastRefreshTime > CACHE_EXPIRE_MS)
            && NetworkObserver.NetworkCacheUtils.isNetworkConnected()
        ) {
            viewModel.loadChannel(tabId, tabType)
        }
    }

    override fun dispatchInvisible(visible: Boolean) {
        super.dispatchInvisible(visible)
        if (!isAdded) {
            return
        }
    }


    /**
     * STPageStatusView 状态更新统一入口：Adapter 为空时按网络状态显示错误页，
     * 否则隐藏状态页并显示频道 Tab。
     */
    private fun updatePageStatus() {
        // When the adapter is empty, an online device gets the generic failure page and an offline
        // one gets the no-network page, which also arms the reconnect retry.
        if (EmptyCheckUtils.isEmpty(pagerAdapter)) {
            if (NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
                binding?.pageStatus?.showFailureDefault()
            } else {
                hasNetworkError = true
                binding?.pageStatus?.showNoNetwork(null)
            }
        } else {
            binding?.apply {
                hidePageStatus()
                if (channelTabs.visibility != View.VISIBLE) {
                    channelTabs.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Recomputes tab colours and the immersive config for the new page. The config step is skipped
     * when the adapter has no channel at that position.
     */
    private fun onChannelSelected(position: Int) {
        refreshTabStyle()
        pagerAdapter?.getChannelInfo(position)?.let {
            updateImmersedConfig()
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (DebugConfig.DEBUG) {
            LogUtils.info("MainTabPage", TAG7, "onActivityCreated")
        }
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed and are
        // not delivered twice after recreation.
        platformViewModel.channelLiveData.observe(viewLifecycleOwner) { result ->
            handleChannelResult(result)
        }

        registerEventObservers()

        // Sets the initial status before any data arrives. Offline with an empty adapter this
        // shows the no-network page; online it shows loading until handleChannelResult answers.
        if (!NetworkObserver.NetworkCacheUtils.isNetworkConnected()) {
            updatePageStatus()
        } else {
            binding?.pageStatus?.showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 在 super.onCreate 之前初始化参数
        initParams()
        super.onCreate(savedInstanceState)
        // Paired with the unregister call in onDestroy, so network callbacks cover the whole
        // fragment lifetime rather than the view lifetime.
        NetworkUtils.registerNetworkStatusChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        LogUtils.info("MainTabPage", TAG7, "onCreateView")
        activity?.let {
            // Stores the key on every call, even when the cached rootView is reused.
            endBottomKey = requireActivity().intent.getIntExtra("END_BOTTOM_KEY", 0)
        }
        // The view hierarchy, pager and tab wiring are built only once. Later calls reuse
        // rootView, which keeps the child pages and tab state intact.
        if (rootView == null) {
            val layoutInflater = LayoutInflater.from(context)
            val binding =
                YoliMaintabFragmentHomePageBinding.inflate(layoutInflater, container, false)
            // Forces left-to-right layout so tab order and swipe direction do not flip under
            // right-to-left locales.
            binding.root.layoutDirection = View.LAYOUT_DIRECTION_LTR
            this.binding = binding
            rootView = binding.root
            savedInflater = layoutInflater

            val statusBarHeight = DevToolsChecker.getStatusBarHeight(context)
            // Pushes the tabs below the status bar by padding the top with its height.
            binding.tabLayout.setPadding(
                0,
                statusBarHeight,
                0,
                0
            )
            binding.pageStatus.setDarkMode(isDarkMode())
            binding.pageStatus.refreshViews()

            binding.pageStatus.setOnReloadListener {
                refreshPage()
            }

            setupViewPager()
            setupTabLayout(binding.root)

        }
        // A view can have only one parent. The cached root is detached from its previous container
        // before Android attaches it again.
        val parent = rootView?.parent
        if (parent is ViewGroup) {
            parent.removeView(rootView)
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        activity?.let {
            requireActivity().intent.putExtra("END_BOTTOM_KEY", endBottomKey)
        }
    }

    /**
     * 按 channelId 选中频道，TabLayout 尚无子 View 时延后到频道加载完成后执行。
     */
    fun selectChannel(fromId: String?) {
        // Counts the tab layout's child views. With none present, the call re-queues itself, and
        // showChannels replays it after tabs are built.
        val tabLayout = tabLayout
        if (tabLayout != null) {
            val childCount = tabLayout.childCount
            LogUtils.debug("MainTabPage", TAG7, "selectWithFromId.fromId: $fromId, childCount: $childCount")
            if (childCount > 0) {
                selectChannelById(fromId)
                return
            }
        }
        pendingTasks.addPendingTask {
            selectChannel(fromId)
        }
    }

    /**
     * 切换频道到指定 channelId，如果未找到则提示用户
     */
    private fun selectChannelById(fromId: String?) {
        // Does nothing for a null or empty id or before channels are known. The toast appears only
        // when the id matches no channel.
        if (!fromId.isNullOrEmpty() && !channelList.isNullOrEmpty()) {
            var selected = false
            for ((i, channel) in channelList.orEmpty().withIndex()) {
                if (channel.channelId == fromId) {
                    LogUtils.debug(
                        "MainTabPage",
                        TAG7,
                        "checkChannelInner, channel: ${channel.channelName}, index: $i"
                    )
                    // A match with no tab at that index still counts as selected, so no toast is
                    // shown, but nothing is switched.
                    val tab = tabLayout?.getTabAt(i)
                    if (tab != null) {
                        tabLayout?.selectTab(tab)
                        onChannelSelected(i)
                    }
                    selected = true
                    break
                }
            }
            if (!selected) {
                ToastEx.makeText(
                    ContextListenerHub.getInstance().context,
                    R.string.playlet_restore_channel_tip,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * 发送刷新当前频道内容的事件
     */
    fun refreshChannelContent(channel: ChannelInfo, refreshAction: String) {
        // The channel content listeners receive tabType, the channel id (an empty string when
        // null) and the action string such as "back" or "clickChannel".
        LiveDataBus.get().with(
            "event_refresh_page_content"
        ).postValue(
            RefreshAction(
                tabType,
                channel.channelId ?: "",
                refreshAction
            )
        )
    }

    /**
     * 展示频道列表
     */
    fun showChannels(inflater: LayoutInflater, channelList: List<ChannelInfo>) {
        // Reset before filterChannels, which may move it to the channel flagged as default.
        // filterChannels runs even when the method returns early below.
        defaultPosition = 0
        val filteredChannels = filterChannels(channelList)
        val currentViewPager = viewPager ?: return
        val adapter = pagerAdapter ?: return

        val channelOffPageLimit = CommonConfigManager.getChannelOffScreenPageLimit()
        // A configured limit of 0 means every filtered channel stays alive, so 5 channels give a
        // limit of 5. Any other value is used as is.
        binding?.pager?.offscreenPageLimit =
            if (channelOffPageLimit == 0) filteredChannels.size else channelOffPageLimit
        adapter.setChannelList(filteredChannels.toMutableList())

        // The adapter is attached once. Later lists only notify the attached adapter, which avoids
        // resetting the pager.
        if (currentViewPager.adapter != null) {
            currentViewPager.adapter?.notifyDataSetChanged()
        } else {
            currentViewPager.adapter = adapter
        }
        currentViewPager.currentItem = defaultPosition

        this.channelList = filteredChannels

        val defaultChannel = filteredChannels.getOrNull(defaultPosition)
        hideTabsIfSingle(filteredChannels)

        // Resets the shared position tracker to 0 before the selection callbacks and the
        // come_in_page event for the default channel.
        PageSelectPosWrap.getInstance().setPos(0)
        onChannelSelected(currentViewPager.currentItem)
        defaultChannel?.let { LiveDataBus.get().with("come_in_page").postValue(it.channelId) }
        // Runs deferred selectChannel calls now that tabs exist, so a queued channel id overrides
        // the default selection.
        pendingTasks.executePendingTasks(true)
    }

    /**
     * Keeps only feed-type channels, treating a missing type as "outflow". The last kept channel
     * whose trackDefault is true decides defaultPosition as its filtered index. For example,
     * [non-feed A, feed B, feed default C] gives [B, C] with defaultPosition 1.
     */
    open fun filterChannels(channelList: List<ChannelInfo>): List<ChannelInfo> {
        val filteredChannels = mutableListOf<ChannelInfo>()
        for ((index, channel) in channelList.withIndex()) {
            val channelType = channel.channelType ?: "outflow"
            if (ShortDramaPageType.isFeedType(channelType)) {
                if (channel.trackDefault()) {
                    defaultPosition = filteredChannels.size
                }
                filteredChannels.add(channel)
            }
        }
        return filteredChannels
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViewPager() {
        // The raw "tab_info" argument goes to every child page through
        // TabInfoArgsProvider.buildArgs.
        val currentTabInfo = arguments?.getSerializable("tab_info")
        val fragmentAdapter = ChannelViewPagerAdapter(
            childFragmentManager,
            TabInfoArgsProvider(currentTabInfo)
        )
        pagerAdapter = fragmentAdapter

        binding?.pager?.let { pager ->
            viewPager = pager
            pager.overScrollMode = View.OVER_SCROLL_NEVER
            // Initial value only. showChannels replaces it once the channel count is known.
            pager.offscreenPageLimit = 1
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    scrollState = state
                    // When scrolling settles, the selected cached page's playback is started and
                    // the click counter is cleared.
                    dispatchScrollIdle(state)
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        switchCount = ZERO_INDEX
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    LogUtils.debug("MainTabPage", TAG7, "onPageSelected position=%d", position)
                    // Order matters: playback flags and the switch report use the new position
                    // before the shared tracker is updated. The leave event is then posted for the
                    // tracker's lastPos, read after setPos, and the come_in_page event for the
                    // now-current channel.
                    updateFragmentVisibility(position)
                    reportChannelSwitch(position)
                    PageSelectPosWrap.getInstance().setPos(position)
                    val leavePos = PageSelectPosWrap.getInstance().lastPos
                    fragmentAdapter.getChannelInfo(leavePos)?.let {
                        LiveDataBus.get().with("leave_page")
                            .postValue(it.channelId)
                    }
                    onChannelSelected(position)
                    hideKeyboard()
                    currentChannel?.let {
                        LiveDataBus.get().with("come_in_page")
                            .postValue(it.channelId)
                    }
                }
            })
        }
    }

    /**
     * A tab click that fired onTabUnselected once gives 1 + 2 = 3, equal to SWITCH_THRESHOLD, so
     * it is reported as "click". Without that callback the count is 2 and it is reported as
     * "switch". The page params come from the page being left, at currentPosition.
     */
    private fun reportChannelSwitch(position: Int) {
        // Tab 取消选中时计数加 1，此处加 2 后等于阈值即视为点击切换
        switchCount += 2
        val isClick = switchCount == SWITCH_THRESHOLD
        val channelInfo = channelList?.getOrNull(position)
        val currentFragment = pagerAdapter?.getCachedFragment(currentPosition)
        val pageStatistics = currentFragment as? PageStatistics
        StatReporter2.reportFunctionClick(
            pageStatistics?.pageParams(),
            "channel",
            channelInfo?.channelName,
            channelInfo?.channelId,
            if (isClick) "click" else "switch",
            channelInfo?.pageUrl.takeIf { !it.isNullOrEmpty() } ?: "-1"
        )
        switchCount = 0
        currentPosition = position
    }

    /**
     * ViewPager 滑动停止时，触发当前频道 Fragment 的 start。
     */
    private fun dispatchScrollIdle(newState: Int) {
        // Does nothing until the pager exists or while the selected page's fragment is not cached.
        val vp = viewPager ?: return
        val position = vp.currentItem
        if (newState == ViewPager.SCROLL_STATE_IDLE && position >= 0) {
            val targetFragment = pagerAdapter?.getCachedFragment(position)
            (targetFragment as? VisibilityAwareFragment)?.getPlaybackControl()?.start()
        }
    }

    /**
     * 通知所有已缓存的 Fragment 其是否为当前选中项。
     */
    private fun updateFragmentVisibility(position: Int) {
        // Touches only cached fragments that implement VisibilityAwareFragment and expose a
        // playback control. The flag passed is whether the fragment's index equals the selected
        // position.
        pagerAdapter?.getActiveFragments()?.forEach { (index, fragment) ->
            if (fragment is VisibilityAwareFragment) {
                fragment.getPlaybackControl()?.setPaused(index == position)
            }
        }
    }

    /**
     * 频道只有一个时隐藏 TabLayout，保留其占位空间。
     */
    private fun hideTabsIfSingle(filteredChannels: List<ChannelInfo>) {
        // INVISIBLE keeps the tab row's space so the page layout does not shift. This method never
        // restores visibility.
        if (filteredChannels.size <= 1) {
            tabLayout?.visibility = View.INVISIBLE
        }
    }

    /**
     * 统一入口：在频道切换时重新评估 TabLayout 样式。
     */
    private fun refreshTabStyle() {
        updateTabColors()
    }

    /**
     * setupWithViewPager runs after setupViewPager, so viewPager is already set when the tabs are
     * bound to it.
     */
    open fun setupTabLayout(rootView: View) {
        val tl = rootView.findViewById<COUITabLayout>(R.id.channel_tabs)
        
        tl?.let {
            it.setupWithViewPager(viewPager)
            currentPosition = viewPager?.currentItem ?: -1
            it.tabMode = 0
            it.addOnTabSelectedListener(object : COUITabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: COUITab?) {
                }

                // Feeds the click detection in reportChannelSwitch.
                override fun onTabUnselected(tab: COUITab?) {
                    switchCount++
                }

                // Tapping the already selected tab asks the current channel's content to refresh.
                override fun onTabReselected(tab: COUITab?) {
                    currentChannel?.let { refreshChannelContent(it, "clickChannel") }
                }
            })
        }
        tabLayout = tl
    }

    /**
     * 切换 ViewPager 是否允许左右滑动
     */
    override fun onStateChanged(pageScrollable: Boolean) {
        // Driven through BoolStateListener so that child pages can lock horizontal swiping.
        viewPager?.setScrollable(pageScrollable)
    }

    /**
     * Without a channel, HOME tabs are dark, DEMONSTRATION tabs are light, and other tabs follow
     * the system night mode. With a channel, home channels are dark and others follow night mode.
     * A missing context yields light.
     */
    private fun isDarkMode(): Boolean {
        val darkMode: Boolean = if (null == currentChannel) {
            if (tabType.isNotEmpty()) {
                when {
                    tabType == TabTypeHelper.TabType.HOME.type -> true
                    tabType == TabTypeHelper.TabType.DEMONSTRATION.type -> false
                    else -> DeviceUtils.isNightMode(context ?: return false)
                }
            } else {
                DeviceUtils.isNightMode(context ?: return false)
            }
        } else {
            val currentChannel = currentChannel
            if (currentChannel != null && !ShortDramaUtils.isHomeChannel(currentChannel)) {
                DeviceUtils.isNightMode(context ?: return false)
            } else {
                true
            }
        }
        return darkMode
    }

    // 显示加载中并重新拉取频道数据
    private fun refreshPage() {
        // Shows loading, then asks the view model to reload. The result comes back through
        // channelLiveData into handleChannelResult.
        binding?.pageStatus?.apply {
            showLoading()
        }
        platformViewModel.loadChannel(tabId, tabType)
    }

    private fun hidePageStatus() {
        // Clears the retry flag, so after a successful load a network change no longer reloads.
        hasNetworkError = false
        binding?.pageStatus?.showSuccess()
    }

    private fun registerEventObservers() {
        // 注册返回提示点击事件
        LiveDataBus.get().with("event_tips_back_click").observe(viewLifecycleOwner) {
            currentChannel?.let { channel ->
                refreshChannelContent(channel, "back")
            }
        }
        // 注册底部 Tab 双击事件
        LiveDataBus.get().with("event_tab_double_click").observe(viewLifecycleOwner) {
            currentChannel?.let { channel ->
                refreshChannelContent(channel, "clickBottomTab")
            }
        }
    }

    /**
     * 隐藏键盘，由 onPageSelected 调用
     */
    private fun hideKeyboard() {
        // Returns when detached or when no view holds focus, so requireActivity cannot throw here.
        if (activity == null || null == requireActivity().currentFocus) return
        requireActivity().currentFocus?.let { focus ->
            KeyboardUtils.hideSoftInput(activity, focus.windowToken)
        }
    }

    override fun extraPageParams(): PageParams? {
        // Supplies the statistics params of the displayed child. When there is no pager it uses
        // defaultPosition, and it returns null if that child is not cached or lacks
        // PageStatistics.
        val index = viewPager?.currentItem ?: defaultPosition
        val fragment = pagerAdapter?.getCachedFragment(index)
        return (fragment as? PageStatistics)?.pageParams()
    }

    /**
     * Gives every child page the same bundle, holding only the container's "tab_info" value,
     * whatever the position.
     */
    private class TabInfoArgsProvider(
        private val tabInfo: Serializable?,
    ) : FragmentArgsProvider {
        override fun getCount(): Int = 0
        override fun buildArgs(position: Int): Bundle = bundleOf("tab_info" to tabInfo)
    }

    /**
     * SWITCH_THRESHOLD equals one onTabUnselected increment plus the 2 added per page selection.
     * CACHE_EXPIRE_MS is 21,600,000 and fits in an Int.
     */
    companion object {
        private const val TAG7 = "HomePageFragment"

        private const val SWITCH_THRESHOLD = 3
        private const val ZERO_INDEX = 0
        private const val SELECTED_STATE = 1
        private const val CACHE_EXPIRE_MS = 6 * 60 * 60 * 1000 // 6小时缓存有效期
        private const val OVER_SCROLL_MODE = View.OVER_SCROLL_NEVER

    }
}
