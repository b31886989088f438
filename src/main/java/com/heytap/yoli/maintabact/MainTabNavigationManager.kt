/*
 * Runs the app's bottom tab bar: it installs tab lists into the adapter and tab view, then shows
 * each tab's fragment through the FragmentSwitcher when the bar reports a change. A change arrives
 * in changeTab, which checks privacy consent and asks for extra consent before the reward tab. It
 * then goes to switchTab, which restyles the bar, the system bars and the tab icons, shows the
 * fragment and forwards the change to an optional outer listener. Red dots and a welfare label on
 * the theater and reward tabs are refreshed from red-dot data and LiveDataBus events. Per-tab
 * immersive configs pushed by pages override the bar colours until they are removed.
 */
package com.heytap.yoli.maintabact

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.coui.appcompat.darkmode.COUIDarkModeUtil
import com.coui.appcompat.reddot.COUIHintRedDot
import com.coui.component.responsiveui.window.WindowWidthSizeClass
import com.heytap.common.image.widget.DrawableView
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.utils.PendingTasks
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper.TabType
import com.heytap.yoli.commoninterface.data.channel.ChannelInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfo
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.TabImmersedConfig
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.PageStatistics
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService
import com.heytap.yoli.component.utils.NetworkUtils
import com.heytap.yoli.component.view.NavigationTabView
import com.heytap.yoli.maintabact.widget.TabUtils
import com.heytap.yoli.push.reddot.FunctionRedDotBean
import com.heytap.yoli.push.reddot.RedDotUtil
import com.heytap.yoli.push.reddot.WelfareRedDotBean
import com.heytap.yoli.push.utils.PushRepository
import com.heytap.yoli.shortDrama.fragment.HomeDemoVideoFragment
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.shortDrama.utils.WelfareTabLabelHelper
import com.heytap.yoli.welfare.RewardFragment
import com.dalreren.perftest.AppInitiator
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.CollectionUtils
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.FragmentSwitcher
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.MainTabAdapter
import com.dalreren.perftest.PlaybackRateSource
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.PushManager
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.StatReporter2
import com.dalreren.perftest.DisplayUtils
import com.dalreren.perftest.SystemBarUtils
import com.dalreren.perftest.TabImmersedController
import com.melvalor.drama.follow.ui.FollowPageFragment
import com.melvalor.drama.mine.ui.MineFragment
import com.melvalor.drama.mine.ui.MineFragmentV2
import com.melvalor.drama.preload.PreloadManager
import com.melvalor.drama.provider.IFollowModuleProvider
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.IMainTabService
import com.melvalor.drama.provider.IMineModuleProvider
import com.melvalor.drama.provider.IRewardModuleProvider
import com.melvalor.drama.provider.ITheaterModuleProvider
import com.melvalor.drama.widget.TipsManager
import java.util.LinkedHashMap

/**
 * The constructor registers this instance as the tab view's listener and as the main-tab service's
 * tab-change listener. It also gives the tab view its adapter, so every later tab lookup here goes
 * through that adapter.
 */
class MainTabNavigationManager(
    fragmentActivity: FragmentActivity,
    private val fragmentSwitcher: FragmentSwitcher,
    navigationTabView: NavigationTabView,
) : NavigationTabView.TabViewListener, TabImmersedController {

    private val activity: FragmentActivity = fragmentActivity
    private val tabView: NavigationTabView = navigationTabView
    /**
     * Only applyTabInfoResult writes this, and only for a non-empty tab list. A null or empty
     * result leaves the previous value in place.
     */
    var tabInfoResult: TabInfoResult? = null
        private set
    /**
     * updateTabBackground loads the bar image from this URL only when it starts with "http". Any
     * other value, including the empty string written after a fresh tab list, sends the background
     * down the colour path.
     */
    private var tabsBgUrl: String? = null
    /**
     * Holds the night-mode flag from the last updateTabViews call. Null means no call has happened
     * since the last reset, so the next call counts as a mode change; applyTabInfoResult sets it
     * back to null.
     */
    private var nightModeCache: Boolean? = null
    /**
     * This is an optional outer listener. It gets changeTab, onTabChanged, onTabsPopulated and
     * onLayoutComplete only after this manager has handled them.
     */
    private var tabViewListener: NavigationTabView.TabViewListener? = null
    private val appContext: Context = ContextListenerHub.getInstance().context

    private val tabAdapter:MainTabAdapter = MainTabAdapter();
    /**
     * The map is keyed by tab type string. updateTabRedDot stores 1 when a tab has any dots and 0
     * when it has none, not the real count; a missing key is reported as 0.
     */
    private val redDotCounts = LinkedHashMap<String, Int>()
    private val pushRepository by lazy { PushRepository() }
    private val tipsManager = TipsManager
    /**
     * switchTab runs these tasks, with true, after each real switch has shown and bound its
     * fragment.
     */
    private val pendingTasks = PendingTasks()
    private val welfareHelper by lazy {
        WelfareTabLabelHelper.getInstance()
    }
    /**
     * Holds immersive configs keyed by getTabKey. A page adds or removes an entry through
     * onTabImmersedConfigChanged, and the entries override the default bar and navigation colours.
     */
    private val tabImmersedConfigs = LinkedHashMap<String, TabImmersedConfig>()

    /**
     * The three bus observers and the label observer all take the activity as owner, so they are
     * registered once per manager.
     */
    init {
        tabView.onTabViewListener = this
        tabView.tabAdapter = tabAdapter
        ProviderRegistry.getProvider(IMainTabService::class.java).attachTabView(tabView)
        ProviderRegistry.getProvider(IMainTabService::class.java).setTabChangeListener(this)

        // The posted value is ignored: any push red-dot event triggers a full red-dot refresh.
        LiveDataBus.get().with("push_red_dot", Boolean::class.javaPrimitiveType)
            .observe(activity) { booleanValue: Boolean? ->
                onPushRedDotChanged(booleanValue)
            }
        // This runs when the push register id is synced; onPushRegisterIdSynced does nothing if no
        // register id is stored.
        LiveDataBus.get().with("syn_push_register_id", Boolean::class.javaPrimitiveType)
            .observe(activity) { booleanValue: Boolean? ->
                onPushRegisterIdSynced(booleanValue)
            }
        // The message is matched by substring in onRewardTaskComplete. It clears the welfare label
        // only when it names the task the label is currently showing.
        LiveDataBus.get().with("event_reward_task_complete", String::class.java).observe(
            activity
        ) { stringValue: String ->
            onRewardTaskComplete(stringValue)
        }

        // A new label type arrives here. On the reward tab the label is dismissed at once. A
        // "signIn" or "treasureBox" label marks the task show as reported, which makes
        // updateTabRedDot hide the reward dot. Last, the show is reported if the current page is
        // visible.
        welfareHelper.getLabelType().observe(activity) { labelType: String ->
            ShortDramaLogger.i(
                TAG,
                "welfareTabLabelType:$labelType currentTabType:${getCurrentTabInfo()?.tabType}"
            )
            if (getCurrentTabInfo()?.tabType == TabTypeHelper.TabType.REWARD.type) {
                welfareHelper.setDismissedLabel(true)
            }
            if (labelType == "signIn" || labelType == "treasureBox") {
                welfareHelper.setTaskShowReported(true)
            }
            updateRewardRedDot(true)
            getCurrentFragment()?.let {
                if (it.isVisible) {
                    reportWelfareTaskShow(false)
                }
            }
        }
    }

    /**
     * The fallback order is: the requested type, then the recently selected type and value, then
     * the first tab flagged as default, then index 0. For example, with tabs [home, theater
     * (default), mine], no match and no recent entry, the result is 1.
     */
    private fun getSelectTabIndex(
        tabInfoList: List<TabInfo>,
        tabType: TabType?,
    ): Int {
        var selectIndex = tabAdapter.indexOfTabByType(tabType?.type)
        if (selectIndex >= 0) {
            return selectIndex
        } else {
            Logger3.info(TAG, "getSelectTabIndex tabType = $tabType,return setIndex：$selectIndex")
        }
        // The recent type and value are read from AppSpStore with null and "" defaults. Both must
        // match a tab for that tab to be chosen.
        val recentTabType = AppSpStore.getMainTabRecentSelected(null)
        val recentTabValue = AppSpStore.getMainTabValueRecentSelected("")
        selectIndex = tabAdapter.indexOfTabByTypeAndValue(recentTabType, recentTabValue)
        if (selectIndex >= 0) {
            Logger3.info(
                TAG,
                "getSelectTabIndex tabType = $tabType,return recent index：$selectIndex,$recentTabType,$recentTabValue"
            )
            return selectIndex
        }
        for (tabIndex in 0 until tabInfoList.size) {
            if (tabInfoList[tabIndex].isDefaultTab()) {
                Logger3.info(
                    TAG,
                    "getSelectTabIndex tabType = $tabType,return default index：$tabIndex"
                )
                return tabIndex
            }
        }
        Logger3.info(
            TAG,
            "getSelectTabIndex tabType = $tabType,return first index:${DEFAULT_TAB_INDEX}"
        )
        return DEFAULT_TAB_INDEX
    }

    /**
     * This runs when the reward tab is entered. If the label was not yet dismissed, it posts a
     * method name for the current "signIn" or "treasureBox" label; any other label posts nothing.
     * The label is then dismissed for good, and the refreshed red dot hides it.
     */
    private fun notifyRewardTabEntered() {
        if (!welfareHelper.isDismissedLabel()) {
            val labelType = welfareHelper.getLabelType().value
            if (labelType == "signIn") {
                LiveDataBus.get().with("call_reward_channel_method", String::class.java)
                    .postValue("signInLocation")
            } else if (labelType == "treasureBox") {
                LiveDataBus.get().with("call_reward_channel_method", String::class.java)
                    .postValue("treasureBoxLocation")
            }
        }
        welfareHelper.setDismissedLabel(true)
        updateRewardRedDot(true)
    }

    /**
     * The priority is: an immersive config with navigation immersion, then true for HOME and
     * DEMONSTRATION tabs, then the system night mode. A null tab also gets the system night mode.
     */
    private fun isNavBarDarkMode(tabInfo: TabInfo?): Boolean {
        tabInfo?.let {
            val immersedInfo = tabImmersedConfigs.get(getTabKey(tabInfo))
            if (immersedInfo != null && immersedInfo.isNavigationImmerse) {
                return immersedInfo.navigationBackColorDarkMode
            }
            if (it.tabType == TabTypeHelper.TabType.HOME.type || it.tabType == TabTypeHelper.TabType.DEMONSTRATION.type) {
                return true
            } else if (it.tabType == TabTypeHelper.TabType.DEMONSTRATION.type) {
                return false
            }
        }
        return COUIDarkModeUtil.isNightMode(appContext)
    }

    /**
     * The priority is: an immersive config with bottom immersion, then true for HOME, then false
     * for DEMONSTRATION, then the system night mode. Unlike isNavBarDarkMode, a null tab returns
     * true.
     */
    private fun isBottomBarDarkMode(tabInfo: TabInfo?): Boolean {
        tabInfo?.let {
            val immersedInfo = tabImmersedConfigs.get(getTabKey(tabInfo))
            if (immersedInfo != null && immersedInfo.isBottomImmerse) {
                return immersedInfo.isImmersedDarkMode()
            }
            if (it.tabType == TabTypeHelper.TabType.HOME.type) {
                return true
            } else if (it.tabType == TabTypeHelper.TabType.DEMONSTRATION.type) {
                return false
            }
            return COUIDarkModeUtil.isNightMode(appContext)
        }
        return true
    }

    /**
     * One of two colour resources is chosen by the flag and applied to the bar background and the
     * navigation bar colour. The same flag then sets the navigation icon darkness and the system
     * bar dark mode.
     */
    private fun updateSystemBars(isDarkMode: Boolean) {
        val colorTabBarResId = if (isDarkMode) {
            2131102600
        } else {
            2131102601
        }
        tabView.tabsBg.setImageResource(colorTabBarResId)
        SystemBarUtils.setNavigationBarColor(activity.window, ResourceHelper.instance.getColor(colorTabBarResId))
        SystemBarUtils.setNavigationBarDarkIcons(activity.window.decorView, isDarkMode)
        SystemBarUtils.setSystemBarDarkMode(activity, isDarkMode, isDarkMode)
    }

    /**
     * The fragment is left unchanged once its state is saved, because Android throws when
     * arguments are set on an added fragment after its state is saved.
     */
    private fun bindTabInfo(fragment: Fragment, tabInfo: TabInfo) {
        if (fragment.isStateSaved) {
            Logger3.info(TAG, "Fragment $fragment state has been saved")
            return
        }
        // The existing bundle is reused, so arguments set elsewhere, such as by the factory in
        // switchTab, survive.
        val arguments = fragment.arguments ?: Bundle()
        arguments.putSerializable("tab_info", tabInfo)
        // Only the HOME tab gets the status bar height, as an outside top margin.
        if (tabInfo.tabType == TabTypeHelper.TabType.HOME.type) {
            arguments.putInt(
                "external_top_margin_padding",
                DisplayUtils.getStatusBarHeight(activity)
            )
        }
        putTabInfoArg(arguments, tabInfo)
        fragment.arguments = arguments
    }

    @SuppressLint("ResourceAsColor")
    private fun updateTabBackground(selectedTabInfo: TabInfo?) {
        ShortDramaLogger.e(TAG) { "setTabsBg:$selectedTabInfo" }
        if (!tabsBgUrl.isNullOrEmpty() && tabsBgUrl?.startsWith("http") == true) {
            tabView.tabsBg.setImageUrl(tabsBgUrl)
        } else {
            // This default path styles the bar and the system bars from isBottomBarDarkMode. A
            // missing config, a config without bottom immersion and a config without a colour all
            // end here.
            val setDefaultBg = {
                val isDarkMode = isBottomBarDarkMode(selectedTabInfo)
                updateSystemBars(isDarkMode)
            }
            if (selectedTabInfo != null && tabImmersedConfigs.get(getTabKey(selectedTabInfo)) != null) {
                val immersedInfo = tabImmersedConfigs.get(getTabKey(selectedTabInfo))
                immersedInfo?.let {
                    if (it.isBottomImmerse) {
                        if (it.backgroundColor.isNullOrEmpty()) {
                            setDefaultBg()
                        } else {
                            tabView.tabsBg.setImageDrawable(
                                ColorDrawable(
                                    (Color.parseColor(immersedInfo.backgroundColor))
                                )
                            )
                            SystemBarUtils.setNavigationBarColor(
                                activity.window,
                                Color.parseColor(immersedInfo.backgroundColor)
                            )
                            // The icon darkness here comes from the navigation-bar rule, not from
                            // the bar-colour rule used by the default path.
                            SystemBarUtils.setNavigationBarDarkIcons(activity.window.decorView, isNavBarDarkMode(selectedTabInfo))
                        }
                    } else {
                        setDefaultBg()
                    }
                } ?: run {
                    setDefaultBg()
                }
            } else {
                setDefaultBg()
            }
        }
    }

    /**
     * This restyles every tab title and icon for the selected tab. isFromDispatchLayout is true
     * from switchTab and false from immersive config changes.
     */
    private fun updateTabViews(
        tabInfo: TabInfo,
        isNightMode: Boolean,
        isFromDispatchLayout: Boolean,
    ) {
        if (BuildConfigReader.isDebug) {
            Logger3.debug(
                TAG,
                "switchToCurrentTabView: tabInfo=" + tabInfo + ", isNightMode=" + isNightMode
            )
        }
        // A mode change is forced whenever the tab view flags a dispatch layout. Otherwise the new
        // flag is compared with the cache. For example, cache false and a call with true gives a
        // change, and a second call with true gives none. The cache is always updated to the new
        // flag.
        val modeChanged: Boolean = if (tabView.fromDispatchLayout) {
            nightModeCache = isNightMode
            true
        } else {
            nightModeCache?.let {
                (it != isNightMode).also {
                    nightModeCache = isNightMode
                }
            } ?: run {
                nightModeCache = isNightMode
                true
            }
        }
        // The layout flag is consumed here, so only the first update after a dispatch layout sees
        // it.
        tabView.fromDispatchLayout = false
        // The pressed tab id is recorded before any icon is bound.
        TabIconHelper.setPressedTabId(tabInfo.tabId)
        tabAdapter.getTabList()?.forEachIndexed { position, itemTabInfo ->
            val tabViewStub = tabView.getTabView(position)
            tabViewStub?.let {
                val tabText = it.findViewById<TextView>(R.id.title)
                // The title is selected only for the tab equal to the one being switched to.
                tabText?.isSelected = itemTabInfo == tabInfo
                if (isNightMode) {
                    tabText?.setTextColor(
                        ResourceHelper.instance.getColorStateList(2131102603)
                    )
                } else {
                    tabText?.setTextColor(
                        ResourceHelper.instance.getColorStateList(2131102602)
                    )
                }
                // When the selected tab is the reward tab, this colour list replaces the night and
                // day colours on every tab's title, not just the reward tab's.
                if (tabInfo.tabType == TabTypeHelper.TabType.REWARD.type) {
                    tabText?.setTextColor(
                        ResourceHelper.instance.getColorStateList(2131102272)
                    )
                }
                // This return leaves updateTabViews entirely, not just this tab, because
                // forEachIndexed is inline. Tabs after one that lacks either icon view are not
                // updated.
                val tabIconStub = it.findViewById<DrawableView?>(R.id.pic_image) ?: return
                val animIconStub = it.findViewById<DrawableView?>(R.id.pic_image_press)
                    ?: return
                // The second flag is true only when the mode did not change and the call came from
                // a switch. modeChanged is passed separately.
                TabIconHelper.bindTabState(
                    tabIconStub,
                    animIconStub,
                    itemTabInfo,
                    itemTabInfo == tabInfo,
                    isNightMode,
                    !modeChanged && isFromDispatchLayout,
                    modeChanged
                )
            }
        }
    }

    /**
     * The tab info is written only when the stored value is not equal to it.
     */
    private fun putTabInfoArg(bundle: Bundle, tabInfo: TabInfo) {
        val origin = bundle.getSerializable("tab_info")
        if (origin != tabInfo) {
            bundle.putSerializable("tab_info", tabInfo)
        }
    }

    /**
     * This reports a tab click. Page params come from the fragment the switcher holds at position;
     * onTabChanged passes the last tab there. The name, id and red-dot flag come from tempInfo,
     * with the flag defaulting to 0.
     */
    private fun reportTabClick(position: Int, tempInfo: TabInfo) {
        //for report
        val currFragment = createFragment(tabAdapter.getTabInfo(position))
        val pageStatistics = currFragment as? PageStatistics
        val reportPageParams: PageParams? = pageStatistics?.pageParams()
        var redDotCount = redDotCounts.get(tempInfo.tabType)
        if (redDotCount == null) redDotCount = 0
        StatReporter2.reportFunctionClickWithRedDot(
            reportPageParams,
            "tab",
            tempInfo.tabName,
            tempInfo.tabId,
            "click",
            tabRedDot = redDotCount
        )
    }

    @SuppressLint("ResourceAsColor")
    override fun changeTab(
        lastTab: Int, currentTab: Int,
        pageId: String?, channelType: String?, forceSelect: Boolean,
        callBack: (Boolean) -> Unit,
    ) {
        if (BuildConfigReader.isDebug) {
            Logger3.debug(TAG, "onTabChanged: lastTab=$lastTab, currentTab=$currentTab")
        }
        val tabInfoList = tabAdapter.getTabList()
        if (tabInfoList == null) {
            callBack(false)
            return
        }
        val currentTabInfo = getCurrentTabInfo()
        // The consent check runs only when a tab is already current, so the first selection is not
        // blocked here. If the activity implements the callback, it is asked to show the privacy
        // prompt.
        if (currentTabInfo != null && !ProviderRegistry.getProvider(
                IBaseUserPrivacyService::class.java
            ).isPrivacyAgreed()
        ) {
            (activity as? HomeDemoVideoFragment.Callback)?.onPrivacyRequired()
            callBack(false)
            return
        }
        if (currentTab < tabInfoList.size) {
            val tabInfo = tabInfoList[currentTab]
            // The reward tab asks for consent every time. Denied on first selection (lastTab -1),
            // the first tab is shown instead. Denied when a tab was already selected, nothing
            // switches and callBack is not called here.
            if (TabTypeHelper.TabType.REWARD.type == tabInfo.tabType) {
                ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    .requestPrivacyConsent(activity) { granted ->
                        if (granted) {
                            switchTab(tabInfo, currentTab, lastTab, pageId, channelType, forceSelect, callBack)
                        } else {
                            // Fall back to the first tab when nothing is selected yet
                            if (lastTab == -1 && tabInfoList.isNotEmpty()) {
                                val defaultTabInfo = tabInfoList[0]
                                switchTab(defaultTabInfo, DEFAULT_TAB_INDEX, lastTab, pageId, channelType, forceSelect, callBack)
                            }
                        }
                    }
            } else {
                switchTab(tabInfo, currentTab, lastTab, pageId, channelType, forceSelect, callBack)
            }
            return
        }
        callBack(false)
    }

    /**
     * This performs the switch and records the tab as the most recent selection first. Reselecting
     * the same tab without the flag only reattaches the matching module provider to the current
     * fragment and reports false. Any other call restyles the bar, reports true, then shows and
     * binds the fragment.
     */
    private fun switchTab(
        tabInfo: TabInfo,
        currentTab: Int,
        lastTab: Int,
        deeplink: String?,
        extJson: String?,
        adStatSyncFlag: Boolean = false,
        callBack: (Boolean) -> Unit
    ){
        TabInfoOperator.putRecentTabType(tabInfo.tabType, tabInfo.tabValue)

        // For example, lastTab 2, currentTab 2 and the flag false take this branch. A tab type
        // with no matching provider just reports false.
        if (currentTab == lastTab && !adStatSyncFlag) {
            val fragment = fragmentSwitcher.currentFragment
            if (fragment == null) {
                callBack(false)
                return
            }
            if (tabInfo.tabType == TabTypeHelper.TabType.HOME.type) {
                ProviderRegistry.getProvider(IHomeModuleProvider::class.java)
                    .attachToFragment(fragment)
            } else if (tabInfo.tabType == TabTypeHelper.TabType.THEATER.type) {
                ProviderRegistry.getProvider(ITheaterModuleProvider::class.java)
                    .attachToFragment(fragment)
            } else if (tabInfo.tabType == TabTypeHelper.TabType.FOLLOW.type) {
                ProviderRegistry.getProvider(IFollowModuleProvider::class.java)
                    .attachToFragment(fragment)
            } else if (tabInfo.tabType == TabTypeHelper.TabType.REWARD.type) {
                ProviderRegistry.getProvider(IRewardModuleProvider::class.java)
                    .attachToFragment(fragment)
            } else if (tabInfo.tabType == TabTypeHelper.TabType.MINE.type) {
                ProviderRegistry.getProvider(IMineModuleProvider::class.java)
                    .attachToFragment(fragment)
            }
            callBack(false)
            return
        }

        // Colours are computed and applied before the fragment is shown, so the bar changes with
        // the tap.
        val isNavColorDarkMode = isBottomBarDarkMode(tabInfo)
        updateTabBackground(tabInfo)
        updateTabViews(tabInfo, isNavColorDarkMode, true)
        onAfterTabSwitch()

        onTabSwitchBegin()
        // callBack gets true before the fragment is shown. The same callBack is later handed to
        // the outer listener as well.
        callBack(true)

        // Show target fragment
        val targetFragment = fragmentSwitcher.showFragment(
            tabInfo.operateIdentification,
            false,
            deeplink,
            extJson,
            adStatSyncFlag
        ) {
            // Create Fragment
            val fragment = Fragment.instantiate(
                activity,
                TabIconHelper.getTabClass(tabInfo.tabType, tabInfo.tabId).name
            )
            // New fragments start with an empty bundle, which bindTabInfo fills once showFragment
            // returns.
            fragment.arguments = Bundle()
            fragment
        }

        bindTabInfo(targetFragment, tabInfo)
        // Pending tasks run only after the fragment has its tab info.
        pendingTasks.executePendingTasks(true)
        // Entering a tab clears its red dot on the server. For reward and theater tabs the local
        // dot is also reset.
        clearTabRedDot(tabInfo.tabType)
        tabViewListener?.changeTab(lastTab, currentTab, deeplink, extJson, adStatSyncFlag, callBack)
    }

    /**
     * This only looks up the switcher's fragment for the tab's identification and never
     * instantiates one. A null tab gives null.
     */
    private fun createFragment(tabInfo: TabInfo?): Fragment? {
        if (tabInfo == null) {
            return null
        }
        return fragmentSwitcher.findFragment(tabInfo.operateIdentification)
    }

    /**
     * The key is the tab id written twice, so "12" becomes "1212". Two tabs share a config entry
     * only if they share a tabId.
     */
    private fun getTabKey(info: TabInfo): String = info.tabId + info.tabId

    private fun onTabSwitchBegin() {}

    private fun onAfterTabSwitch() {
    }

    /**
     * matchType chooses what tabType is compared to: the tab type when true, the tab id when
     * false. A match selects that tab if it is not current and returns the switcher's fragment for
     * it, which may be null. No match shows a toast; an empty type or no tabs returns null
     * silently.
     */
    fun findTabFragment(tabType: String, matchType: Boolean): Fragment? {
        if (tabType.isEmpty() || CollectionUtils.isNullOrEmpty(tabAdapter.getTabList())) {
            return null
        }
        val tabList = tabAdapter.getTabList()
        tabList?.forEachIndexed { index, tabInfo ->
            Logger3.infoFormat(TAG, "Check tab tabType=%s, infoType=%s", tabType, tabInfo.tabType)
            val flag = if (matchType) tabInfo.tabType else tabInfo.tabId
            if (tabType == flag) {
                if (tabView.currentTabIndex != index) {
                    tabView.selectTab(index)
                }
                return createFragment(tabInfo)
            }
        }
        ToastEx.makeText(
            ContextListenerHub.getInstance().context,
            2131953218,
            Toast.LENGTH_SHORT
        ).show()
        return null
    }

    /**
     * [findTabFragment] for a tab type that may be missing: a null type selects nothing.
     */
    fun getFragmentByType(tabType: String?, matchType: Boolean): Fragment? =
        tabType?.let { findTabFragment(it, matchType) }

    /**
     * A null or empty result falls back to initTabs and leaves tabInfoResult unchanged. Otherwise
     * the night-mode cache is reset, so the next restyle counts as a mode change.
     */
    fun applyTabInfoResult(tabInfoResult: TabInfoResult?) {
        if (tabInfoResult == null || tabInfoResult.tabList.isNullOrEmpty()) {
            initTabs()
            return
        }
        nightModeCache = null
        this.tabInfoResult = tabInfoResult
        tabInfoResult.tabList?.let {
            applyTabList(it, tabInfoResult.isFromCache)
        }
    }

    /**
     * An unchanged list is ignored. Any HOME tab in the list resets TabImmersedConfig globally. A
     * cached list is applied at once. A fresh list is validated and its icons prefetched, and it
     * is applied only if at least 3 tabs survive; for example, 2 surviving tabs fall back to
     * initTabs.
     */
    private fun applyTabList(tabList: List<TabInfo>, isCache: Boolean) {
        if (!isTabListChanged(tabList)) {
            Logger3.info(TAG, "Tab data is equal, no need refresh tab")
            return
        }
        tabList.forEach { tabInfo ->
            if (tabInfo.tabType == TabTypeHelper.TabType.HOME.type) {
                TabImmersedConfig.reset()
            }
        }

        if (isCache) {
            applyTabs(tabList, isFromCache = true)
            AppInitiator.getInstance().onMainTabLoaded(isCache)
        } else {
            AppInitiator.getInstance().onMainTabInit()
            TabUtils.validateTabs(tabList)
            TabUtils.prefetchHttpIcon(
                tabList.toMutableList(),
                false,
                object : TabUtils.PrefetchCallback {
                    override fun onResult(result: List<TabInfo>?) {
                        Logger3.debug(TAG, "onTabInfoResultReceived，${tabList.size}")
                        // The size check uses the prefetch result, but applyTabs gets the original
                        // list.
                        if ((result?.size?:0) < 3) {
                            Logger3.warn(
                                TAG,
                                "available tabs size < 3, cannot fresh, so we use default tab if no tab"
                            )
                            initTabs()
                        } else {
                            // After a fresh list, the bar background goes back to the colour path.
                            tabsBgUrl = ""
                            applyTabs(tabList)
                            AppInitiator.getInstance().onMainTabLoaded(isCache)
                        }
                    }
                })
        }
    }

    private fun isTabListChanged(tabList: List<TabInfo>): Boolean {
        return TabUtils.isTabsChanged(tabList, tabAdapter.getTabList())
    }

    /**
     * Each tab's operateIdentification, nulls included, is passed in list order to the switcher's
     * retainFragments.
     */
    private fun refreshFragments(list: List<TabInfo>) {
        ShortDramaLogger.i(TAG, "refreshFragment")
        val identities: MutableList<String?> = ArrayList()
        for (item in list) {
            identities.add(item.operateIdentification)
        }
        fragmentSwitcher.retainFragments(identities)
    }

    /**
     * A null type does nothing. The adapter's index is passed to selectTab unchecked, along with
     * the extra arguments.
     */
    fun goTabByType(tabType: String?, id: String? = null, extJson: String? = null, adStatSyncFlag: Boolean = false) {
        tabType?.let {
            val selectIndex = tabAdapter.indexOfTabByType(tabType)
            Logger3.debug(
                TAG, "goTabByType: tabType=" + tabType + ", index=" + selectIndex
            )
            tabView.selectTab(selectIndex, id, extJson, adStatSyncFlag)
        }
    }

    /**
     * The value is ignored; red dots are always refreshed with isNav true.
     */
    private fun onPushRedDotChanged(booleanValue: Boolean?) {
        onResumeRefreshRedDot(true)
    }

    /**
     * Both a null and an empty register id stop here. After the sync, red-dot info is fetched, and
     * the current tab's dot is cleared in the callback so the tab being viewed shows none.
     */
    private fun onPushRegisterIdSynced(booleanValue: Boolean?) {
        val registerId = AppSpStore.getRegisterId()
        if (registerId == null || registerId.isEmpty()) {
            return
        }
        pushRepository.synRegisterId(registerId, false)
        pushRepository.getRedDotInfos(registerId) {
            getCurrentTabInfo()?.tabType?.let {
                clearTabRedDot(it)
            }
        }
    }

    /**
     * The theater count is the content-update red dot's count, or 0 when there is none.
     */
    private fun updateTheaterRedDot(isNav: Boolean) {
        val contentUpdateRedPoint: FunctionRedDotBean? = RedDotUtil.getContentUpdateRedDot2(isNav)
        val contentUpdateCount = contentUpdateRedPoint?.getRedCount() ?: 0
        val theaterTabType = TabTypeHelper.TabType.THEATER
        updateTabRedDot(theaterTabType, contentUpdateCount)
    }

    /**
     * This returns the adapter's tab at the view's current index. It returns null when there is no
     * list or the index is out of range, such as -1 before any selection.
     */
    fun getCurrentTabInfo(): TabInfo? {
        var currentTab: TabInfo? = null
        val list = tabAdapter.getTabList()
        if (list != null) {
            val currentIndex = tabView.currentTabIndex
            if (currentIndex in list.indices) {
                currentTab = list[currentIndex]
            }
        }
        return currentTab
    }

    /**
     * The label is dismissed and reset to "default" only when the message names the same task the
     * label shows. Posting "default" re-runs the label observer registered in init.
     */
    private fun onRewardTaskComplete(message: String) {
        if (message.contains("signIn") &&
            welfareHelper.getLabelType().value == "signIn"
        ) {
            welfareHelper.setDismissedLabel(true)
            welfareHelper.getLabelType().postValue("default")
        } else if (
            message.contains("treasureBox") &&
            welfareHelper.getLabelType().value == "treasureBox"
        ) {
            welfareHelper.setDismissedLabel(true)
            welfareHelper.getLabelType().postValue("default")
        }
    }

    /**
     * Nothing happens without privacy consent. The tab being viewed has its dot cleared and the
     * other tab refreshed; from any other tab both the theater and reward dots are refreshed.
     */
    fun onResumeRefreshRedDot(isNav: Boolean) {
        if (!ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()) {
            return
        }
        val currentTabInfo = getCurrentTabInfo()
        val currentTabType = currentTabInfo?.tabType
        val theaterTabType = TabTypeHelper.TabType.THEATER

        if (currentTabType == theaterTabType.type) {
            clearTabRedDot(theaterTabType.type)
            updateRewardRedDot(isNav)
            return
        }

        val rewardTabType = TabTypeHelper.TabType.REWARD
        if (currentTabType == rewardTabType.type) {
            clearTabRedDot(rewardTabType.type)
            updateTheaterRedDot(isNav)
            return
        }

        updateTheaterRedDot(isNav)
        updateRewardRedDot(isNav)
    }

    /**
     * The reward count is the welfare count plus the meal-allowance count, each 0 when absent; for
     * example, 2 + 1 = 3.
     */
    private fun updateRewardRedDot(isNav: Boolean) {
        val mealAllowanceRedPoint: FunctionRedDotBean? = RedDotUtil.getMealAllowanceRedDot2(isNav)
        val mealAllowanceCount = mealAllowanceRedPoint?.getRedCount() ?: 0

        val welfareRedPoint: WelfareRedDotBean? = RedDotUtil.getWelfareRedDot2(isNav)
        val welfareCount = welfareRedPoint?.redDotCount ?: 0

        val totalWelfareCount = welfareCount + mealAllowanceCount
        val rewardTabType = TabTypeHelper.TabType.REWARD
        updateTabRedDot(rewardTabType, totalWelfareCount)
    }

    /**
     * Follow, both mine pages and the reward page are always supported. The home page is supported
     * only when it has a current channel whose type is not "outflow".
     */
    fun isCurrentPageSupported(): Boolean {
        if (getCurrentFragment() is FollowPageFragment || getCurrentFragment() is MineFragment
            || getCurrentFragment() is MineFragmentV2 || getCurrentFragment() is RewardFragment
        ) {
            return true
        }
        if (getCurrentFragment() is HomePageFragment) {
            val channelInfo: ChannelInfo? = (getCurrentFragment() as HomePageFragment).currentChannel
            if (channelInfo != null && channelInfo.channelType != "outflow") {
                return true
            }
        }
        return false
    }

    /**
     * The deep link is routed by its URI path, so the scheme and host do not matter. "/main/tab"
     * needs a tabType query value. The matching tab is selected first, then a home fragment is
     * given channel_id. A reward fragment with new_user_task_btn "newUserBounsBtn" marks the
     * new-user reward as claimed.
     */
    fun handleTabDeepLink(path: String) {
        if (path.isNotEmpty()) {
            val uri = Uri.parse(path)
            when (uri.path) {
                "/main/tab" -> {
                    val tabType = uri.getQueryParameter("tabType")
                    if (tabType.isNullOrEmpty()) {
                        return
                    }
                    val tabFragment = findTabFragment(tabType, true)
                    if (tabFragment != null) {
                        val tabProvider =
                            ProviderRegistry.getProvider(IMainTabService::class.java)
                        if (tabProvider.isHomeFragment(tabFragment)) {
                            tabProvider.selectTab(
                                tabFragment,
                                uri.getQueryParameter("channel_id")
                            )
                        }
                        if (tabFragment is RewardFragment
                            && uri.getQueryParameter("new_user_task_btn") == "newUserBounsBtn"
                        ) {
                            NewUserWelfareHelper.getInstance().rewardClaimed = true
                        }
                    }
                }

                "/melvalor/main/rec" -> {
                    // This route always targets the HOME tab type and passes channel_id, which may
                    // be null.
                    val tabFragment =
                        findTabFragment(TabTypeHelper.TabType.HOME.type, true)
                    if (tabFragment != null) {
                        val tabProvider =
                            ProviderRegistry.getProvider(IMainTabService::class.java)
                        if (tabProvider.isHomeFragment(tabFragment)) {
                            tabProvider.selectTab(
                                tabFragment,
                                uri.getQueryParameter("channel_id")
                            )
                        }
                    }
                }

                "/melvalor/main/small_video" -> {
                    // Unlike the other routes, a missing channel_id here becomes an empty string
                    // rather than null, and the tab looked up is HOME_PAGE.
                    val channelId = uri.getQueryParameter("channel_id") ?: ""
                    val tabFragment =
                        findTabFragment(
                            TabTypeHelper.TabType.HOME_PAGE.type,
                            true
                        )
                    if (tabFragment != null) {
                        val tabProvider =
                            ProviderRegistry.getProvider(IMainTabService::class.java)
                        if (tabProvider.isHomeFragment(tabFragment)) {
                            tabProvider.selectTab(
                                tabFragment,
                                channelId
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }

    fun getTabViewListener(): NavigationTabView.TabViewListener? {
        return tabViewListener
    }

    /**
     * The new listener replaces the old one; passing null stops forwarding.
     */
    fun setOnTabViewListener(
        tabViewListener: NavigationTabView.TabViewListener?
    ) {
        this@MainTabNavigationManager.tabViewListener = tabViewListener
    }

    override fun onLayoutComplete() {
        tabViewListener?.onLayoutComplete()
    }

    fun getCurrentFragment(): Fragment? = fragmentSwitcher.currentFragment

    fun clearFragments() {
        fragmentSwitcher.clear()
    }

    /**
     * The activity is going away: the tab bar stops calling back into this manager, and the tab
     * state kept for it (red dots, immersive configs, the outside tab listener) is dropped.
     */
    fun release() {
        tabView.onTabViewListener = null
        tabViewListener = null
        redDotCounts.clear()
        tabImmersedConfigs.clear()
    }

    /**
     * Nothing happens until the adapter has a list. Then the current tab's background is set, the
     * outer listener is told, and every tab's exposure is reported.
     */
    override fun onTabsPopulated() {
        if (tabAdapter.getTabList() == null) {
            return
        }
        updateTabBackground(getCurrentTabInfo())
        tabViewListener?.onTabsPopulated()
        reportAllTabsExposure()
    }

    private fun applyCachedTabs(tabList: List<TabInfo>) {
        applyTabs(tabList, isFromCache = true)
    }

    /**
     * This installs a tab list. The bar is made visible only with privacy consent and is never
     * hidden here. The adapter list is set first, because getSelectTabIndex queries the adapter.
     * The switcher and the main-tab service then get the same list.
     */
    private fun applyTabs(tabList: List<TabInfo>,
                          tabType: TabType? = null,
                          isFromCache: Boolean = false) {
        val isPrivacyAgreed: Boolean = ProviderRegistry.getProvider(
            IBaseUserPrivacyService::class.java
        ).isPrivacyAgreed()
        if (isPrivacyAgreed) {
            tabView.visibility = View.VISIBLE
        }
        tabAdapter.setTabList(tabList, isFromCache)
        tabAdapter.setSelectedIndex(getSelectTabIndex(tabList, tabType))
        val homeTabInfo: TabInfo? = tabAdapter.getTabInfo(tabAdapter.getSelectedIndex())
        // When the selected tab is not HOME, or the adapter has none, tracing is turned off and
        // the preload page is pre-rendered.
        if (homeTabInfo?.tabType != TabTypeHelper.TabType.HOME.type) {
            PlaybackRateSource.setTracingEnabled(false)
            PreloadManager.preRenderPage(PreloadManager.pageUrl)
        }

        refreshFragments(tabList)

        val tabProvider = ProviderRegistry.getProvider(IMainTabService::class.java)
        tabProvider.setTabs(tabList)
    }

    /**
     * This shows or hides a tab's red dot for a count. For the reward tab, the welfare label
     * decides first, and the dot is then forced hidden once the task show is reported. Other tabs
     * show the dot when the count is above 0. The 1 or 0 flag is stored even if the dot view is
     * not found.
     */
    private fun updateTabRedDot(type: TabType, dotCount: Int) {
        ShortDramaLogger.e(TAG) { "updateTabRedDot type:${type.typeValue} dotCount:$dotCount" }

        val redDot = findTabViewById<COUIHintRedDot>(type, R.id.iv_red_dot)
        redDot?.let {
            it.setPointMode(1)
            if (type.type == TabTypeHelper.TabType.REWARD.type) {
                updateWelfareLabel(redDot, dotCount)
                if (welfareHelper.isTaskShowReported()) {
                    ShortDramaLogger.e(TAG) { "updateTabRedDot isShowedLabel:${welfareHelper.isTaskShowReported()}" }
                    redDot.visibility = View.GONE
                }
            } else {
                redDot.visibility = if (dotCount > 0) View.VISIBLE else View.GONE
            }
        }
        redDotCounts.put(type.type, if (dotCount > 0) 1 else 0)
    }

    /**
     * The checks run in order: auto-login mode hides the label and shows the dot by count; a
     * dismissed label hides both; pending data while offline shows the label text and hides the
     * dot. After that, the label type decides: "treasureBox" and "signIn" show text, "default"
     * shows the dot by count, and anything else hides both.
     */
    private fun updateWelfareLabel(redDot: COUIHintRedDot, dotCount: Int) {
        val welfareLabel = findTabViewById<TextView>(TabTypeHelper.TabType.REWARD, R.id.tab_welfare_label)
        welfareLabel?.let {
            val isBaseMode = ProviderRegistry.getProvider(IUniformLoginService::class.java).isAutoLoginEnabled()
            if(isBaseMode){
                welfareLabel.setVisibility(View.GONE)
                ShortDramaLogger.e(TAG) { "updateWelfareLabel base mode use default,not show welfare icon" }
                redDot.visibility = if (dotCount > 0 ) View.VISIBLE else View.GONE
                return
            }
            if (welfareHelper.isDismissedLabel()) {
                ShortDramaLogger.e(TAG) { "updateWelfareLabel isDismissedLabel:${welfareHelper.isDismissedLabel()}" }
                welfareLabel.setVisibility(View.GONE)
                redDot.visibility = View.GONE
                return
            }
            if (welfareHelper.isNeedsUpdate() && !NetworkUtils.isNetworkAvailable()) {
                ShortDramaLogger.e(TAG) { "updateWelfareLabel no network and not get data" }
                redDot.visibility = View.GONE
                welfareLabel.setVisibility(View.VISIBLE)
                welfareLabel.setText(
                    ResourceHelper.instance.getString(2131953181)
                )
                return
            }
            when (welfareHelper.getLabelType().value) {
                "treasureBox" -> {
                    redDot.visibility = View.GONE
                    welfareLabel.setVisibility(View.VISIBLE)
                    welfareLabel.setText(
                        ResourceHelper.instance.getString(2131953182)
                    )
                }
                "signIn" ->{
                    redDot.visibility = View.GONE
                    welfareLabel.setVisibility(View.VISIBLE)
                    welfareLabel.setText(
                        ResourceHelper.instance.getString(2131953181)
                    )
                }
                "default" -> {
                    welfareLabel.setVisibility(View.GONE)
                    redDot.visibility = if (dotCount > 0) View.VISIBLE else View.GONE
                }
                else -> {
                    welfareLabel.setVisibility(View.GONE)
                    redDot.visibility = View.GONE
                }
            }
        }
    }

    /**
     * With no current tabs the defaults are installed. Otherwise the initial tabs are applied only
     * if they differ from the current ones.
     */
    private fun initTabs() {
        val isPrivacyAgreed: Boolean = ProviderRegistry.getProvider(
            IBaseUserPrivacyService::class.java
        ).isPrivacyAgreed()
        if (isPrivacyAgreed) {
            tabView.visibility = View.VISIBLE
        }
        val tabList = tabAdapter.getTabList()
        if (tabList.isNullOrEmpty()) {
            initDefaultTabs()
        } else {
            val initTabs: List<TabInfo> = TabInfoOperator.createInitializeTabs()
            if (isTabListChanged(initTabs)) {
                applyTabs(initTabs)
            }
        }
    }

    /**
     * This needs privacy consent and a non-null register id; an empty id still passes. The server
     * clear runs first. Its callback resets the local reward or theater dot to 0; other tab types
     * are cleared only on the server.
     */
    private fun clearTabRedDot(tabType: String) {
        if (!ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed()
        ) {
            return
        }
        val registerId = AppSpStore.getRegisterId()
        if (registerId == null) {
            return
        }
        pushRepository.clearTabRedDot(registerId, tabType) {
            if (tabType == TabTypeHelper.TabType.REWARD.type) {
                RedDotUtil.markAllRedDotsShowed()
                val rewardTabType = TabTypeHelper.TabType.REWARD
                updateTabRedDot(rewardTabType, 0)
            } else if (tabType == TabTypeHelper.TabType.THEATER.type) {
                RedDotUtil.markContentUpdateShowed()
                val theaterTabType = TabTypeHelper.TabType.THEATER
                updateTabRedDot(theaterTabType, 0)
            }
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails only where the caller uses the
     * result.
     */
    private fun <T : View?> findTabViewById(
        tabType: TabType,
        @IdRes viewId: Int,
    ): T? {
        val tabView: View? = getTabViewByType(tabType)
        return if (tabView == null) {
            null
        } else {
            tabView.findViewById(viewId) as T?
        }
    }

    /**
     * The adapter's index for the type goes to the tab view as-is, including a not-found result.
     */
    private fun getTabViewByType(tabType: TabType): View? {
        return tabView.getTabView(tabAdapter.indexOfTabByType(tabType.type))
    }

    /**
     * Red dots are refreshed first, with isNav false, so redDotCounts holds current flags when
     * each tab's exposure is reported.
     */
    fun reportAllTabsExposure() {
        onResumeRefreshRedDot(false)
        val reportTabInfoList = tabAdapter.getTabList()
        reportTabInfoList?.forEach { info ->
            val name = info.tabName
            val id = info.tabId
            var redDotCount = redDotCounts.get(info.tabType)
            if (redDotCount == null) redDotCount = 0
            StatReporter2.reportFunctionShow(null, id, name, "tab", redDotCount)
        }
    }

    /**
     * An index of -1 from the adapter means the type is absent.
     */
    fun hasTabType(tabType: TabType): Boolean {
        return tabAdapter.indexOfTabByType(tabType.type) != -1
    }

    /**
     * Nothing is reported when no tab is current or the reward tab is current.
     */
    fun reportWelfareTaskShow(fromResume: Boolean) {
        val tabInfo = getCurrentTabInfo() ?: return
        if (tabInfo.tabType == TabTypeHelper.TabType.REWARD.type) {
            ShortDramaLogger.e(TAG) { "reportWelfareTaskShow not report when current tab is reward" }
            return
        }
        ShortDramaLogger.e(TAG) { "reportWelfareTaskShow fromResume:$fromResume fromRefresh:${!fromResume}" }
        welfareHelper.reportTaskShow(tabInfo)
    }

    /**
     * The selected index is read before the margins change and written back to the adapter when a
     * tab is selected; the size class goes to the adapter last.
     */
    fun onWindowSizeChanged(windowWidthSizeClass: WindowWidthSizeClass) {
        val currentSelectIndex = tabView.currentTabIndex
        tabView.updateTabMargins(windowWidthSizeClass)
        if (currentSelectIndex >= 0) {
            tabAdapter.setSelectedIndex(currentSelectIndex)
        }
        tabAdapter.setWindowSizeClass(windowWidthSizeClass)
    }

    /**
     * Unlike initTabs, this applies the initial tabs without comparing them to the current list.
     */
    fun initDefaultTabs() {
        val tabList: List<TabInfo> = TabInfoOperator.createInitializeTabs()
        applyTabs(tabList)
    }

    /**
     * The config is always stored against the current tab. A null config, or one without needSave,
     * removes that tab's entry, which brings back the default colours. The bar and tab views are
     * then restyled with isFromDispatchLayout false.
     */
    override fun onTabImmersedConfigChanged(immersedInfo: TabImmersedConfig?) {
        val currentTab = getCurrentTabInfo()
        currentTab?.let {
            if (immersedInfo != null && immersedInfo.needSave) {
                tabImmersedConfigs.put(getTabKey(currentTab), immersedInfo)
            } else {
                tabImmersedConfigs.remove(getTabKey(currentTab)) }
            updateTabBackground(currentTab)
            // Apply the light/dark mode from the immersed config
            updateTabViews(currentTab, isBottomBarDarkMode(currentTab), false)
        }
    }

    /**
     * This runs after the bar reports a change. It returns early if the adapter has no tab at
     * currentTab. Otherwise it initialises push and reports the click from lastTab's page, then
     * forwards the change. Entering the reward tab also dismisses its welfare label.
     */
    override fun onTabChanged(lastTab: Int, currentTab: Int) {
        val tabInfo = tabAdapter.getTabInfo(currentTab) ?: return
        PushManager.init(appContext, true, true)
        reportTabClick(lastTab, tabInfo)
        tabViewListener?.onTabChanged(lastTab,currentTab)
        if (tabInfo.tabType == TabTypeHelper.TabType.REWARD.type) {
            notifyRewardTabEntered()
        }
    }

    companion object {
        const val TAG: String = "NavigationTabManager"
        /**
         * This is the last fallback in getSelectTabIndex, and the tab used when reward consent is
         * denied on first selection.
         */
        private const val DEFAULT_TAB_INDEX = 0
    }
}
