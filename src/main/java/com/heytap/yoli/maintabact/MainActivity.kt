/*
 * Hosts the main tabbed screen. onCreate reads any saved floating audio-book state, then runs
 * initBundleState, initViewModel, initViews, setupComponents and reportConfigIfAllowed in that
 * order. Tab data flows from PlatformViewModel's tabLiveData into handleTabInfo and on to
 * MainTabNavigationManager. That manager's tab-view callbacks drive the startup welfare prompt,
 * the floating audio-book view, deep-link tab selection and resume-time refreshes. Most loading is
 * gated on the privacy service's agreement flag; without it an empty TabInfoResult is pushed, and
 * showUserPrivacy starts loading once the user agrees. Listeners registered in setupComponents are
 * removed again in onDestroy.
 */
package com.heytap.yoli.maintabact

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.coui.appcompat.bottomnavigation.COUINavigationView
import com.coui.responsiveui.config.UIConfig
import com.heytap.common.ad.market.MarketDownloadManager
import com.heytap.common.ad.market.MarketDownloadManagerV2
import com.heytap.common.image.ImageManager
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.NetworkObserver
import com.heytap.config.business.NewUserDialogShowConfig
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.mid_kit.common.base.RotatableActivity
import com.heytap.mid_kit.common.view.BottomMarginView
import com.heytap.struct.vm.HeytapViewModelProviders
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService
import com.heytap.yoli.commoninterface.data.tab.TabInfoResult
import com.heytap.yoli.commoninterface.data.voicebook.FloatingAudioBookParam
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.heytap.yoli.component.app.swip.SwipeBack
import com.heytap.yoli.component.utils.WindowSplitType
import com.heytap.yoli.component.utils.deleteInfo.DeleteDialogHelper
import com.heytap.yoli.component.utils.toWindowWidthSizeClass
import com.heytap.yoli.component.view.NavigationTabView
import com.heytap.yoli.maintabact.floating.AudioBookFloatingController
import com.heytap.yoli.maintabact.utils.ColdLaunchBehaviorControl
import com.heytap.yoli.maintabact.utils.TeenSnackBarUtil
import com.heytap.yoli.push.apppush.AppPushMessageManager
import com.heytap.yoli.repository.ConfigReportRepository
import com.heytap.yoli.shortDrama.fragment.HomeDemoVideoFragment
import com.heytap.yoli.shortDrama.home.ui.HomePageFragment
import com.heytap.yoli.shortDrama.utils.GuidanceHelper
import com.heytap.yoli.shortDrama.utils.NewUserWelfareHelper
import com.heytap.yoli.shortDrama.utils.ShortDramaWelfareManager
import com.heytap.yoli.shortDrama.utils.WatchedDramaHelper
import com.heytap.yoli.shortDrama.utils.WelfareTabLabelHelper
import com.dalreren.perftest.AppInitiator
import com.dalreren.perftest.AppLifecycleListener
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.AppStateObserver
import com.dalreren.perftest.BootTimer
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.navigate
import com.dalreren.perftest.DeletableFragment
import com.dalreren.perftest.DeleteDialogData
import com.dalreren.perftest.FeatureFlags2
import com.dalreren.perftest.FragmentSwitcher
import com.dalreren.perftest.Logger
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TraceSection
import com.dalreren.perftest.ShortDramaConfigManager
import com.dalreren.perftest.ShowWhenLockedHelper
import com.dalreren.perftest.TabLabelLoader
import com.dalreren.perftest.hasText
import com.dalreren.perftest.setSystemBarColor
import com.melvalor.drama.ad.DramaInterstitialAdManager
import com.melvalor.drama.preload.ViewPreLoadManager
import com.melvalor.drama.provider.IStartUpProvider
import com.melvalor.drama.provider.ITeenModelProvider
import com.melvalor.drama.utils.upgrade.UpgradeHelper
import com.melvalor.drama.viewmodel.PlatformViewModel
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 主Tab页面
 */
@Route(path = "/main/tab")
@SwipeBack(false)
class MainActivity : RotatableActivity(), HomeDemoVideoFragment.DemoVideoFragmentListener,
    DramaInterstitialAdManager.AdHostActivity, DramaInterstitialAdManager.TabChangeHost {

    /**
     * Content host R.id.realcontent, assigned in initViews; it is also the parent given to the
     * floating audio-book controller and the teen snack bar.
     */
    private lateinit var container: ViewGroup
    /**
     * Must be assigned by initViews before tabManager is first read, because the lazy initializer
     * requires it to be non-null.
     */
    private var navigationTabView: NavigationTabView? = null
    private var bottomMarginView: BottomMarginView? = null
    private lateinit var rootContainer: ViewGroup
    private var navigationView: COUINavigationView? = null
    private var shouldRefreshTabs: Boolean = false //Tab全部添加后置为true，onResume时刷新
    /**
     * Set through setUpgradeShowing from the UpgradeHelper status callback in checkUpgrade.
     */
    private var upgradeShowing = false
    private var upgradeHelper: UpgradeHelper? = null
    /**
     * Holds the ad-showing flag for DramaInterstitialAdManager: written by setAdShowing and
     * returned by isAdShowing.
     */
    private var pageVisible = false
    /**
     * Set by a DemoVideoFragmentListener through setTabChangeListener; changeTab invokes it with
     * the new tab type, or "" when there is no current tab info.
     */
    private var tabChangeCallback: ((tabType: String) -> Unit)? = null

    /**
     * Restored in onCreate from the saved-state key "floating_voice_book_param" and written back
     * under the same key in onSaveInstanceState.
     */
    private var floatingBookParam: FloatingAudioBookParam? = null

    private var audioBookFloatingController: AudioBookFloatingController? = null
    private val networkObserver = NetworkStateObserver()
    /**
     * Built on first access with a FragmentSwitcher bound to R.id.realcontent. Reading it before
     * initViews has set navigationTabView makes requireNotNull throw IllegalArgumentException, so
     * any code touching tabManager must run after initViews.
     */
    val tabManager by lazy {
        val currentTabView = navigationTabView
        MainTabNavigationManager(
            this,
            FragmentSwitcher(this, R.id.realcontent),
            requireNotNull(currentTabView) { "First init NavigationTab and then construct mTabManager" }
        )
    }
    private val welfareTabLabelHelper by lazy {
        WelfareTabLabelHelper.getInstance()
    }

    // 最近一次拿到非空Tab数据的时间
    private var lastTabInfoTime = 0L


    private val platformViewModel by lazy {
        HeytapViewModelProviders.of(this).get(PlatformViewModel::class.java)
    }

    /**
     * A single shared instance, so the delayed post from onAppBackground can be cancelled with
     * removeCallbacks in onDestroy.
     */
    private val clearCacheRunnable = Runnable {
        clearImageCacheIfBackground()
    }

    private val appStateListener = object : AppLifecycleListener {
        // Delay is 5 * 60 * 1000L = 300000 ms. The runnable checks foreground state again when it
        // fires, so returning to the app within that window skips the cache clear.
        override fun onAppBackground(lastFocusedActivity: Activity) {
            // 延迟5min清理缓存
            window.decorView.postDelayed(
                clearCacheRunnable,
                5 * 60 * 1000L
            )
            if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    .isPrivacyAgreed()
            ) {
                FollowDramaWidgetManager.getInstance().refreshWidget()
            }
        }

        // Warm foreground returns do nothing; only a cold launch with privacy agreed refreshes the
        // follow-drama widget.
        override fun onAppForeground(lastFocusedActivity: Activity, isColdLaunch: Boolean) {
            if (!isColdLaunch) return
            if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                    .isPrivacyAgreed()
            ) {
                FollowDramaWidgetManager.getInstance().refreshWidget()
            }
        }
    }

    override fun setAdShowing(showing: Boolean) {
        pageVisible = showing
    }

    fun setUpgradeShowing(showing: Boolean) {
        upgradeShowing = showing
    }

    fun isUpgradeShowing(): Boolean {
        return upgradeShowing
    }

    // DemoVideoFragmentListener
    override fun getCurrentTab(): String {
        // Returns "" rather than null when the manager has no current tab info.
        return tabManager.getCurrentTabInfo()?.tabType ?: ""
    }

    override fun setTabChangeListener(listener: ((tabType: String) -> Unit)?) {
        tabChangeCallback = listener
    }

    override fun enableImmersiveMode(): Boolean {
        return true
    }

    fun getClearCacheRunnable(): Runnable {
        return clearCacheRunnable
    }

    /**
     * Both branches below run the same five init steps in the same order. initViews must precede
     * setupComponents, which reads tabManager and so needs navigationTabView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        getResponsiveUIConfig()
        // From API 33 (TIRAMISU) the typed getSerializable overload is used. Below that, the
        // untyped call is cast with as?, so a value of another type yields null instead of
        // throwing.
        floatingBookParam =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState?.getSerializable(
                    "floating_voice_book_param",
                    FloatingAudioBookParam::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                (savedInstanceState?.getSerializable("floating_voice_book_param") as? FloatingAudioBookParam)
            }

        ShortDramaWelfareManager.instance.onMainCreate()

        // Window features have to be requested before any content is set, hence before
        // setContentView in initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFormat(PixelFormat.TRANSPARENT)
        // 不恢复之前保存的Fragment状态
        savedInstanceState?.remove("android:support:fragments")
        // The fragment-state key is removed before this call because super.onCreate is where the
        // saved bundle is consumed.
        super.onCreate(savedInstanceState)
        if (BuildConfigReader.isDebug) {
            Logger.debug(TAG, "onCreate")
        }

        // Starts inflating the empty-video layout off the critical path so it is ready when a
        // drama page needs it.
        ViewPreLoadManager.getInstance()
            .preloadLayoutAsync(this@MainActivity, R.layout.drama_empty_video_layout)
        // In boot debug mode, the init steps are wrapped in a trace section, and wall-clock
        // duration plus elapsed time since BootTimer.launchStartTime are computed.
        if (BootTimer.debugMode) {
            TraceSection.beginSection("MainTabActivity.onCreate")
            val beginTime = System.currentTimeMillis()
            initBundleState(savedInstanceState)
            initViewModel()
            initViews()
            setupComponents()
            reportConfigIfAllowed()
            val duration = System.currentTimeMillis() - beginTime
            val absTimeConsumed = SystemClock.elapsedRealtime() - BootTimer.launchStartTime
            val appendMsg = "${BootTimer.processPrefix}," + "thread:${Thread.currentThread().name} " +
                    "MainTabActivity.onCreate duration: $duration, absTime: $absTimeConsumed"
            TraceSection.endSection()
        } else {
            // Outside debug mode, only a boot log line with the current elapsed realtime is
            // printed before the same init steps.
            val msg =
                BootTimer.processPrefix + "MainTabActivity.onCreate currentTime: " + SystemClock.elapsedRealtime()
            Logger.print("DEBUG_BOOT", msg)

            initBundleState(savedInstanceState)
            initViewModel()
            initViews()
            setupComponents()
            reportConfigIfAllowed()
        }
    }

    private fun initBundleState(savedInstanceState: Bundle?) {
        AppInitiator.getInstance().onMainTabCreate()
    }

    /**
     * Polls every SPLASH_DELAY_MS (300 ms) while the current page id is "page_splash". If
     * navigationTabView is null, no retry is posted. Once the splash is gone, the new-user welfare
     * check runs only when NewUserDialogShowConfig allows showing it elsewhere.
     */
    private fun showStartupWelfare() {
        val pageData = PageDataProvider.getCurrentPageData()
        if (pageData?.pageId == "page_splash") {
            // 启动页还在显示，延迟后再检查
            navigationTabView?.postDelayed({
                showStartupWelfare()
            }, SPLASH_DELAY_MS)
            return
        }

        if (NewUserDialogShowConfig.showOtherLocation()) {
            NewUserWelfareHelper.getInstance().checkNewUserWelfare()
        }
    }

    /**
     * Registers lifecycle observers, the app-state and network listeners, the floating audio-book
     * controller and the tab-view callbacks. onDestroy and unregisterObservers undo these
     * registrations, so any addition here needs a matching removal there.
     */
    private fun setupComponents() {
        initWindowTypeObserver()
        AppStateObserver.registerCallbackOnMainThread(appStateListener)
        // 配置MarketDownload生命周期
        lifecycle.addObserver(MarketDownloadManager)
        lifecycle.addObserver(MarketDownloadManagerV2)
        lifecycle.addObserver(AppPushMessageManager)
        audioBookFloatingController = AudioBookFloatingController(this, container, tabManager).also {
            it.observeBusEvents()
        }
        // 监听网络变化
        NetworkObserver.getInstance().registerObserver(networkObserver)
        welfareTabLabelHelper.registerUserChangeListener()
        tabManager.setOnTabViewListener(object : NavigationTabView.TabViewListener {

            // Fires once all tabs are added. It enables the resume-time exposure and red-dot
            // refresh in onResume and immediately refreshes the home page.
            override fun onTabsPopulated() {
                ShortDramaLogger.logDebug(TAG) { "onAllTabViewAdded" }
                showStartupWelfare()
                shouldRefreshTabs = true
                refreshOnResume()
            }

            // Mirrors onResume's floating-view rule: it is refreshed only when the current page
            // supports it and hidden otherwise. It then notifies the listener and posts refresh
            // events for follow editing and the half-screen welfare view.
            override fun changeTab(
                index: Int,
                mCurrentIndex: Int,
                lastTabTitle: String?,
                currentTabTitle: String?,
                doAnim: Boolean,
                callBack: (isGuestLoggedIn: Boolean) -> Unit
            ) {
                ShortDramaLogger.logDebug(TAG) { "changeTab：$mCurrentIndex--$lastTabTitle--$currentTabTitle" }
                // The in-app push popup shows only while the first tab is the one checked.
                AppPushMessageManager.setFirstTabChecked(mCurrentIndex == 0)
                if (tabManager.isCurrentPageSupported()) {
                    audioBookFloatingController?.refreshFloatingView()
                } else {
                    audioBookFloatingController?.hideFloatingView()
                }
                tabChangeCallback?.invoke(tabManager.getCurrentTabInfo()?.tabType ?: "")
                LiveDataBus.get().with("event_refresh_follow_edit").postValue(true)
                ShortDramaWelfareManager.instance.onHalfScreenRefresh()
            }

            override fun onTabChanged(from: Int, to: Int) {
            }

            // Intent-driven tab selection waits for tab layout to finish, so the target tab exists
            // before goTabByType is called.
            override fun onLayoutComplete() {
                handleIntentTab()
            }
        })
    }

    /**
     * 隐私授权通过后延迟上报配置
     */
    private fun reportConfigIfAllowed() {
        // Only when privacy is agreed, waits REPORT_DELAY_MS (20 * 1000 = 20000 ms) on
        // Dispatchers.IO before reporting. The job lives in the lifecycle coroutine scope, so
        // destroying the activity within those 20 s cancels the report.
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()
            .takeIf { it }?.also {
                ConfigReportRepository().let { item ->
                    lifecycle.coroutineScope.launch(Dispatchers.IO) {
                        delay(REPORT_DELAY_MS)
                        item.configReport()
                    }
                }
            }
    }

    /**
     * Observers bound to this activity are only dispatched once it reaches STARTED. Because of
     * that, even the synchronous value set in the no-privacy branch reaches handleTabInfo after
     * initViews has assigned the views it uses.
     */
    private fun initViewModel() {
        platformViewModel.also {
            // 配置首页Tab信息监听
            it.tabLiveData.observe(this) { tabInfo ->
                handleTabInfo(tabInfo)
            }

            // upgradeLiveData checks with isFromMine = false, while stateLiveData at the next
            // observer checks with true; false values are ignored by both.
            it.upgradeLiveData.observe(this) {
                if (it) {
                    checkUpgrade(false)
                }
            }
            it.stateLiveData.observe(this) {
                if (it) {
                    checkUpgrade(true)
                }
            }
        }
        // 已经同意可以初始化sdk;如果没同意不初始化sdk
        if (
            ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).isPrivacyAgreed()
        ) {
            // With privacy agreed, tabs are loaded from the DB and then requested again through
            // loadTab, alongside config, tab labels and the welfare label.
            platformViewModel.loadTabWithDB()
            AppInitiator.getInstance().onPrivacyAllowedAsync()
            platformViewModel.loadTab()
            platformViewModel.loadConfig()
            TabLabelLoader.load()
            updateWelfareTabLabel()
        } else {
            // Without privacy agreement, an empty result is still pushed so handleTabInfo runs,
            // clears the loading flag and sets the background.
            val tabInfoResult = TabInfoResult()
            platformViewModel.tabLiveData.value = tabInfoResult
        }
    }


    /**
     * 控制TabBar的展开与收起
     *
     * @param visible 显示当前的tab
     */
    fun setTabBarVisible(visible: Boolean) {
        // GONE removes the tab bar from layout, and isTabBarVisible then reports false.
        navigationTabView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * 控制BottomBar的展开与收起
     *
     * @param display 显示底部模块
     */
    fun setBottomNavDisplay(display: Boolean) {
        navigationView?.apply {
            // Does nothing when the navigation view was not found in initBottomNavigation.
            bottomMarginView?.setDisplay(this, display)
        }
    }

    /**
     * 设置底部菜单第一项是否可点击
     *
     * @param enable 可点击状态
     */
    fun setNavMenuItemEnabled(enable: Boolean) {
        // Item 0 is the same menu item whose click opens the delete dialog.
        navigationView?.menu?.getItem(0)?.isEnabled = enable
    }

    /**
     * 当前Tab是否显示
     *
     */
    fun isTabBarVisible(): Boolean {
        return navigationTabView?.visibility == View.VISIBLE
    }

    /**
     * 平台是否准备好
     */
    fun isPlatformReady(): Boolean {
        // Ready means the view model's tab list is not empty.
        return !platformViewModel.tabListEmpty
    }

    /**
     * 处理返回键逻辑
     */
    override fun onBackPressed() {
        // The helper returns true when it consumed the press; only otherwise does default back
        // handling run.
        if (!MainActivityBackPressHelper.handleBackPress(this)) {
            super.onBackPressed()
        }
    }

    /**
     * 处理Tab页内容
     */
    @MainThread
    private fun handleTabInfo(tabInfoResult: TabInfoResult?) {
        // Runs for every emission, including null or empty results. The loading flag is cleared
        // and the background is recomputed each time, while lastTabInfoTime only advances when
        // tabList has at least one entry.
        AppInitiator.getInstance().setTabLoading(false)
        updateBackground()
        tabManager.applyTabInfoResult(tabInfoResult?.also {
            if (BuildConfigReader.isDebug) {
                Logger.debug(
                    TAG, "Tab isFromCache=%b:%d",
                    false, it.tabList?.size
                )
            }
        })
        ShortDramaWelfareManager.instance.onTabInfoLoaded(tabInfoResult)
        if (tabInfoResult?.tabList.isNullOrEmpty().not()) {
            lastTabInfoTime = System.currentTimeMillis()
        }
    }

    private fun showDeleteDialog() {
        // Any dialog still showing is dismissed first, so repeated clicks do not stack dialogs;
        // the new helper and dialog replace the stored ones.
        deleteDialog?.takeIf { it.isShowing }?.dismiss()

        val message = ResourceHelper.getString(
            R.string.collect_delete_dialog_message
        )
        val cancelLabel = ResourceHelper.getString(
            R.string.collect_delete_dialog_cancel
        )
        val data = DeleteDialogData(
            message,
            negativeText = cancelLabel
        )
        DeleteDialogHelper().also { helper ->
            deleteDialogHelper = helper
            deleteDialog = helper.createDialog(
                context = this,
                info = data,
                cancelEvent = { },
                onNeutralEvent = { _, _ ->
                    val f = tabManager.getCurrentFragment()
                    if (f is DeletableFragment) {
                        // Deletion is delegated to the current fragment only when it implements
                        // DeletableFragment; other fragments ignore the neutral action.
                        f.confirmDelete()
                    }
                },
                onNegativeEvent = { _, _ -> }
            )
        }

        // Tinting happens after createDialog so the dialog's buttons can be looked up.
        tintDialogButtons(deleteDialog)
    }


    private fun tintDialogButtons(dialog: AlertDialog?) {
        if (dialog == null) {
            return
        }
        // Returns without tinting if either the neutral or negative button lookup gives null; both
        // must exist before any color is applied.
        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL) ?: return

        val positiveButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE) ?: return

        // Force dark is disabled on the neutral button only where FeatureFlags2 reports support.
        if (FeatureFlags2.supportsForceDark()) {
            negativeButton.isForceDarkAllowed = false
        }
        val color = ResourceHelper.getColor(R.color.fail_result_button_bg_color)
        negativeButton.setTextColor(color)
        positiveButton.setTextColor(color)
    }

    private var deleteDialogHelper: DeleteDialogHelper? = null
    private var deleteDialog: AlertDialog? = null

    /**
     * @param isFromMine 是否来自我的页面
     */
    private fun checkUpgrade(isFromMine: Boolean) {
        // Nothing happens until the view model holds version info; NetworkStateObserver requests
        // it again when the network comes back.
        val versionInfo = platformViewModel.versionInfo ?: return

        // The helper and its status callback are created on the first check and reused for every
        // later check.
        if (upgradeHelper == null) {
            upgradeHelper = UpgradeHelper(this@MainActivity).also {
                it.setStatusCallback { upgradeWillShow ->
                    if (upgradeWillShow) {
                        this@MainActivity.setUpgradeShowing(true)
                        if (!isFromMine) {
                            ProviderRegistry.getProvider(IStartUpProvider::class.java)
                                .onUpgradeShown()
                        }
                    } else {
                        this@MainActivity.setUpgradeShowing(false)
                    }
                }

            }
        }
        upgradeHelper?.checkUpgrade(versionInfo)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent is what lets handleIntentTab, which reads intent, act on the
        // new extras.
        setIntent(intent)
        handleIntentTab()
        // A pushTaskType query parameter in the intent data is forwarded on the reward channel
        // only when it has text.
        val deepUrl = Uri.parse(intent?.data.toString())
        val pushTaskType = deepUrl.getQueryParameter("pushTaskType")
        if (pushTaskType.hasText()) {
            LiveDataBus.get().with("call_reward_channel_method").postValue(pushTaskType)
        }
    }

    override fun onResume() {
        super.onResume()
        ShortDramaLogger.logInfoMsg(TAG, "onResume")
        // Same floating-view rule as changeTab, so returning to the activity re-evaluates it for
        // the current page.
        if (tabManager.isCurrentPageSupported()) {
            audioBookFloatingController?.refreshFloatingView()
        } else {
            audioBookFloatingController?.hideFloatingView()
        }

        // Stays false until onTabsPopulated, so early resumes skip tab exposure reporting and
        // red-dot refresh.
        if (shouldRefreshTabs) {
            tabManager.reportAllTabsExposure()
            tabManager.onResumeRefreshRedDot(true)
        }

        ShowWhenLockedHelper.refreshOnResume(this)
    }

    /**
     * 应用不在前台时清理图片缓存
     */
    private fun clearImageCacheIfBackground() {
        // Runs from clearCacheRunnable; clearing only while IAppService reports the app in the
        // background avoids dropping images the user is looking at.
        val activityProvider =
            ProviderRegistry.getProvider(IAppService::class.java)

        if (!activityProvider.isForeground()) {
            ImageManager.clearCache(applicationContext)
        }
    }

    /**
     * Order matters: container and rootContainer must be assigned before updateBackground, which
     * writes to both.
     */
    private fun initViews() {
        setContentView(R.layout.activity_tab_layout)
        (findViewById<View>(android.R.id.content) as ViewGroup).clipChildren = false

        navigationTabView = findViewById(R.id.tab_view)
        initBottomNavigation()
        container = findViewById(R.id.realcontent)
        rootContainer = findViewById(R.id.rootContainer)
        updateBackground()
        showTeenSnackBarDelayed()
    }

    private fun updateBackground() {
        // Privacy not agreed: default drawable with black system bars, then return. Otherwise, a
        // stored tab type such as "x" that is neither HOME nor DEMONSTRATION gives black. Null,
        // empty, HOME or DEMONSTRATION gives #fdfdfd.
        val lastTabType = AppSpStore.getMainTabRecentSelected(null)
        if (!ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed()
        ) {
            rootContainer.setBackgroundResource(R.drawable.main_frame_default_fast)
            setSystemBarColor(
                window, ResourceHelper.getColor(R.color.color_000000)
            )
            return
        }
        if (!lastTabType.isNullOrEmpty() &&
            lastTabType != TabTypeHelper.TabType.HOME.type
            && lastTabType != TabTypeHelper.TabType.DEMONSTRATION.type
        ) {
            container.setBackgroundResource(R.color.color_000000)
            rootContainer.setBackgroundResource(R.color.color_000000)
            setSystemBarColor(
                window, ResourceHelper.getColor(R.color.color_000000)
            )
        } else {
            container.setBackgroundResource(R.color.color_fdfdfd)
            rootContainer.setBackgroundResource(R.color.color_fdfdfd)
            setSystemBarColor(
                window, ResourceHelper.getColor(R.color.color_fdfdfd)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending cache clear so it cannot fire after the activity is gone.
        window.decorView.removeCallbacks(clearCacheRunnable)
        TabLabelLoader.release()
        // 退出时移除监听器
        unregisterObservers()
        tabManager.release()
        welfareTabLabelHelper.unregisterUserChangeListener()
        welfareTabLabelHelper.unregisterNetworkListener()
        GuidanceHelper.release()
        Logger.flush(true)
        AppStateObserver.removeCallbackOnMainThread(appStateListener)
        NetworkObserver.getInstance().unregisterObserver(networkObserver)
        ShortDramaWelfareManager.instance.registerLifecycleCallback()
    }

    /**
     * 取消订阅监听
     */
    private fun unregisterObservers() {
        AppStateObserver.removeCallbackOnMainThread(appStateListener)
        lifecycle.removeObserver(MarketDownloadManager)
        lifecycle.removeObserver(MarketDownloadManagerV2)
        // LiveDataBus channels are dropped by key, which affects every observer of those keys, not
        // only this activity's.
        LiveDataBus.get().remove("event_should_show_float_widget")
        LiveDataBus.get().remove("voice_book_play_current_chapter")
        LiveDataBus.get().remove("push_red_dot")
        LiveDataBus.get().remove("syn_push_register_id")
    }

    /**
     * Extras win over the deep link: each of tab, channel and page is taken from the "uri_data"
     * link only when its extra is null or empty. For example, extra tabType "a" plus a link with
     * tabType=b selects "a". With no tab type from either source, nothing is selected.
     */
    private fun handleIntentTab() {
        val intentTabType = intent?.getStringExtra("tabType")
        var intentChannelId = intent?.getStringExtra("channelType")
        var pageId = intent?.getStringExtra("pageId")

        // 未指定时从deeplink中解析Tab、频道和页面
        var tabIdToHandle = intentTabType
        // Parse failures are logged and swallowed; values resolved before the exception are still
        // used.
        val parseResult = runCatching {
            val deepUrl = intent?.getStringExtra("uri_data")?.let { Uri.parse(it) }

            if (tabIdToHandle.isNullOrEmpty()) {
                tabIdToHandle = resolveTabType(deepUrl)
            }

            if (intentChannelId.isNullOrEmpty()) {
                intentChannelId = deepUrl?.getQueryParameter("channelType")
            }

            if (pageId.isNullOrEmpty()) {
                pageId = resolvePageId(deepUrl)
            }
        }
        parseResult.exceptionOrNull()?.also {
            ShortDramaLogger.logErrorMsg(TAG, "parse deep url error:${it.message}")
        }

        tabIdToHandle?.also {
            // The new-user bonus button marker sets rewardClaimed before switching tabs.
            if (intent?.getStringExtra("new_user_task_btn") == "newUserBounsBtn") {
                NewUserWelfareHelper.getInstance().rewardClaimed = true
            }
            tabManager.goTabByType(it, pageId, intentChannelId, true)
        }
    }

    /**
     * deeplink中使用到的页面id
     */
    private fun resolvePageId(uri: Uri?): String? {
        // Same rule as resolveTabType, applied to the configured deep-link page id and the
        // "pageId" query parameter.
        return if (shouldParseDeepLink(uri)
            && ShortDramaConfigManager.getDeepLinkPageId().isNotEmpty()
        ) {
            ShortDramaConfigManager.getDeepLinkPageId()
        } else {
            uri?.getQueryParameter("pageId")
        }
    }
    /**
     * deeplink中使用到的typeType也就是频道。
     */
    private fun resolveTabType(uri: Uri?): String? {
        // A link without openMainActivity=1 and a non-empty configured tab type "t" returns "t". A
        // link with openMainActivity=1, or an empty configured value, returns its own tabType
        // parameter. A null uri returns null.
        return if (shouldParseDeepLink(uri)
            && ShortDramaConfigManager.getDeepLinkTabType().isNotEmpty()
        ) {
            ShortDramaConfigManager.getDeepLinkTabType()
        } else {
            uri?.getQueryParameter("tabType")
        }
    }

    // 是否需要解析 Deep Link
    private fun shouldParseDeepLink(uri: Uri?): Boolean {
        // True for any non-null uri unless its openMainActivity parameter is exactly "1"; a
        // missing parameter counts as true.
        return uri != null && "1" != uri
            .getQueryParameter("openMainActivity")
    }

    private fun updateWelfareTabLabel() {

        // If the label LiveData already holds "treasureBox", "signIn" or "default", that value is
        // re-posted and the task config fetch is skipped; any other value, including null,
        // triggers getTaskConfig.
        val originType = welfareTabLabelHelper.getLabelType().value as? String
        ShortDramaLogger.logDebug(TAG) { "getWelfareConfig init originType:$originType" }
        when (originType) {
            "treasureBox", "signIn", "default" -> {
                welfareTabLabelHelper.getLabelType().postValue(originType)
                return
            }
        }

        welfareTabLabelHelper.getTaskConfig()
    }

    /**
     * Tab全部添加后刷新首页数据
     */
    private fun refreshOnResume() {
        // The home fragment is refreshed only with privacy agreed, while the watched-drama limit
        // check and the recent-drama cold-launch jump run either way.
        if (ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
                .isPrivacyAgreed()
        ) {
            val currentFragment =
                tabManager.getCurrentFragment()
            if (currentFragment is HomePageFragment) {
                currentFragment.refreshData()
            }
        }
        WatchedDramaHelper.checkDramaTimeAndCountLimit()
        ColdLaunchBehaviorControl.tryToDetailPlayRecentDrama()
    }

    private fun initBottomNavigation() {
        // Wraps the navigation view in BottomMarginView for setBottomNavDisplay, and makes its
        // first menu item open the delete dialog.
        bottomMarginView = BottomMarginView()
        val view = findViewById<COUINavigationView?>(com.heytap.mid_kit.common.R.id.navigation)
        navigationView = view
        if (navigationView != null) {
            bottomMarginView?.addView(navigationView as View)
        }

        // 展示删除Dialog
        navigationView?.menu?.getItem(0)?.setOnMenuItemClickListener {
            showDeleteDialog()
            true
        }
    }

    /**
     * Agreed and online: init, tab and config loading, plus a deep-link jump when
     * "is_need_privacy_deep_link" is set, otherwise a teen-mode check. Agreed but offline:
     * background and default tabs only. Declined: the activity finishes.
     */
    override fun showUserPrivacy() {
        ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            .showPrivacyDialog(this) { isAgreePrivacy ->
                if (isAgreePrivacy) {
                    NetworkObserver.NetworkCacheUtils.isNetworkConnected().also {
                        if (it) {
                            AppInitiator.getInstance().onPrivacyAllowedAsync()
                            platformViewModel.loadTab()
                            var isNeedPrivacyDeepLink = false
                            intent?.also {
                                isNeedPrivacyDeepLink =
                                    it.getBooleanExtra("is_need_privacy_deep_link", false)
                                if (isNeedPrivacyDeepLink) {
                                    navigate(it.data?.toString(), this)
                                }
                            }
                            if (!isNeedPrivacyDeepLink) {
                                lifecycleScope.launch { ProviderRegistry.getProvider(ITeenModelProvider::class.java).isTeenModeOn() }
                            }
                            platformViewModel.loadConfig()
                            TabLabelLoader.load()

                        } else {
                            updateBackground()
                            tabManager.initDefaultTabs()
                        }
                    }
                } else {
                    finish()
                }
            }

    }

    private fun showTeenSnackBarDelayed() {
        // Waits 5000 ms in lifecycleScope, so destroying the activity first cancels the snack bar.
        // Tab bar visibility is read when the delay ends, not when it starts.
        lifecycleScope.launch {
            delay(5000)
            TeenSnackBarUtil().showTeenModeSnackBar(this@MainActivity, isTabBarVisible(), container)
        }
    }

    companion object {
        private const val TAG = "MainActivity"
        // 启动页仍在显示时延迟检查的时间
        private const val SPLASH_DELAY_MS: Long = 300
        // 点位上报
        private const val REPORT_DELAY_MS: Long = 20 * 1000
    }

    /**
     * 网络状态监听
     */
    private inner class NetworkStateObserver : NetworkObserver.INetworkObserver {

        /**
         * Only connected events act. A missing versionInfo triggers an upgrade-info load, and a
         * current tab id starting with "default_tab_id" triggers a real tab load; a null tab info
         * counts as not default.
         */
        override fun onNetworkChanged(isNetworkConnected: Boolean, networkType: Int, rssi: Int, changed: Boolean) {
            if (isNetworkConnected) {
                val versionInfo = platformViewModel.versionInfo
                if (versionInfo == null) {
                    platformViewModel.loadUpgradeInfo(false)
                }
            }

            val tabInfo =
                tabManager.getCurrentTabInfo()
            val isUseDefaultConfig =
                tabInfo?.tabId?.startsWith("default_tab_id")
                    ?: false
            if (isNetworkConnected && isUseDefaultConfig) {
                platformViewModel.loadTab()
            }
        }
    }

    override fun isAdShowing(): Boolean = pageVisible

    override fun onSaveInstanceState(outState: Bundle) {
        // "position" is written before super.onSaveInstanceState, while the deep-link URL and
        // floating param are added after it.
        outState.putInt("position", savedPosition)
        super.onSaveInstanceState(outState)
        // The deep-link URL is saved only when the current intent carries data.
        getIntent()?.takeIf { it.data != null }?.also {
            outState.putString(
                "deeplink_url",
                it.data.toString()
            )
        }
        Logger.debug(
            TAG,
            "onSaveInstanceState: ${floatingBookParam?.isPlaying} : ${floatingBookParam?.bookInfo?.voiceBookId}"
        )

        outState.putSerializable("floating_voice_book_param", floatingBookParam)
    }

    private var savedPosition = -1

    /**
     * The window type and split type are converted to a width size class and passed on to the tab
     * manager.
     */
    override fun onWindowTypeChange(
        isWindowTypeChanged: Boolean,
        windowType: UIConfig.WindowType,
        windowSplitType: WindowSplitType
    ) {
        tabManager.onWindowSizeChanged(
            toWindowWidthSizeClass(windowType, windowSplitType, true)
        )
    }
}
