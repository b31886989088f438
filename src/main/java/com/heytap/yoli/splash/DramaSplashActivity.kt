/*
 * Shows a splash screen at launch, then routes to the deep link in the launching intent, to a
 * recent drama, or to the main page, and finishes itself. onCreate leads through initActivity to
 * handleIntent, which records the openFrom value, stores the deep link and calls showSplash.
 * showSplash registers this activity as the DramaSplashManager callback and picks a cold-start or
 * hot-start splash. The callbacks then drive the rest: onSplashStart sets the statistics page
 * type, onSplashClicked defers the jump to onResume, and onSplashFinished decides between
 * finishing and jumping. The shared companion flag isColdStart is cleared on finish, so later
 * instances take the hot-start path.
 */
package com.heytap.yoli.splash

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.video.unified.biz.viewmodel.db.UnifiedShortVideoPageListDbEntity
import com.heytap.yoli.commoninterface.app.constant.TabTypeHelper
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.list.PageListInfo
import com.heytap.yoli.component.app.TempPageStatisticsActivity
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink
import com.heytap.yoli.component.launch.OpenFrom
import com.heytap.yoli.component.network.entity.ResultData
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.bean.GoDetailParams
import com.heytap.yoli.shortDrama.utils.ShortDramaManager
import com.heytap.yoli.unified.biz.result.UnifiedVideoListResult
import com.heytap.yoli.unified.network.repo.QueryParam
import com.heytap.yoli.unified.network.repo.UnifiedRepo
import com.dalreren.perftest.AppInitiator
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.tryRouteDeeplink
import com.dalreren.perftest.IApp
import com.dalreren.perftest.SystemUiHelper
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.ShowWhenLockedHelper
import com.dalreren.perftest.StatusBarHelper
import com.melvalor.drama.follow.repository.HistoryRepository
import com.melvalor.drama.preload.ShortDramaStore
import com.melvalor.drama.provider.IHomeModuleProvider
import com.melvalor.drama.provider.ITeenModelProvider
import com.melvalor.drama.utils.DeepLinkUtils
import com.melvalor.drama.widget.splash.DramaSplashManager
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.LinkedHashMap

open class DramaSplashActivity : TempPageStatisticsActivity(),
    DramaSplashManager.SplashCallback {
    /**
     * String form of the launching intent's data URI, set by updateOpenFrom. Both null and the
     * literal "null" are treated as no deep link.
     */
    private var deepLinkUrl : String? = null
    private var splashView: View? = null
    /**
     * Changed only through setSplashType, so that page hide and show events surround each switch.
     */
    private var splashType = 2
    /**
     * Set when the splash is clicked. onResume then runs jumpToDestination, and onSplashFinished
     * skips its own jump unless isJumpToNext is true.
     */
    private var pendingJump = false
    /**
     * True between onStop and onRestart. While it is set, setSplashType switches the type without
     * page events.
     */
    private var isStopped = false

    /**
     * Finishes and returns true only when this activity is not the task root and was started from
     * the launcher (MAIN plus LAUNCHER) or with an isFromDesktop extra. Tapping the icon over a
     * running task therefore shows no second splash.
     */
    private fun finishIfLauncherIntent(intent: Intent?): Boolean {
        if (!isTaskRoot && intent != null) {
            val action = intent.action
            if (
                (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action)
                || intent.hasExtra("isFromDesktop")
            ) {
                ShortDramaLogger.logInfoMsg(TAG, "checkTaskRootFromIcon: ACTION_MAIN")
                finish()
                return true
            }
        }
        return false
    }

    // Hook for subclasses, called before super.onCreate
    open fun preCreate() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so subclasses act before the base activity's setup.
        preCreate()
        super.onCreate(savedInstanceState)
        initActivity()
    }

    open fun initActivity() {
        // Reset each time initActivity runs, so a click from an earlier splash cannot defer this
        // launch's jump.
        pendingJump = false
        if (finishIfLauncherIntent(intent)) {
            return
        }
        initView()
        handleIntent()
    }

    private fun initView() {
        SystemUiHelper.setImmersive(window.decorView, true)
        setContentView(R.layout.activity_drama_splash)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        supportActionBar?.hide()
        StatusBarHelper.apply(this)
        // Kept so that finish() can hide the splash view.
        splashView = findViewById(R.id.splash)
    }

    open fun handleIntent() {
        ShortDramaLogger.logDebug(TAG) { "handleIntent" }
        updateOpenFrom()
        showSplash()
    }

    private fun jumpToDestination() {
        // Called before any route is taken, including the main-page fallback.
        AppInitiator.getInstance().onSplashNetworkAllowed()
        val uDeepLink = deepLinkUrl

        // With no deep link, the main page opens and this activity finishes after 500 ms.
        if (uDeepLink.isNullOrEmpty() || uDeepLink == "null") {
            startMainActivity(false, false)
            AppExecutors.runOnMainThread(Runnable { finish() }, 500L)
            return
        }
        try {
            val drama = Uri.parse(uDeepLink)
            // When this extra is true, the main page is started with the flag and the link itself
            // is not routed here.
            val isNeedPrivacyDeepLink = intent.getBooleanExtra("is_need_privacy_deep_link", false)

            val openFrom = Uri.parse(uDeepLink).getQueryParameter("openFrom")
            val fromAppPush = "notification_push" == openFrom
            if (isNeedPrivacyDeepLink) {
                startMainActivity(isNeedPrivacyDeepLink, fromAppPush)
            } else {
                // A detail link with no dramaId opens the most recent drama instead, for example
                // "/shortDrama/detail" with no query.
                if ("/shortDrama/detail" == drama.path) {
                    val dramaId = drama.getQueryParameter("dramaId")
                    if (dramaId.isNullOrEmpty()) {
                        jumpToRecentDrama()
                        AppExecutors.runOnMainThread(Runnable { finish() }, 500L)
                        return
                    }
                }
                // The callback gets whether the main process exists. If it does, the link is
                // routed with transitions off; if not, the main page starts. Either way, finish
                // follows 500 ms later.
                DeepLinkUtils.checkBaseFunction(this, uDeepLink) { mainProcessExist ->
                    if (mainProcessExist) {
                        val builder = CommonDeeplink.DeeplinkStrategy()
                            .setFromAppPush(fromAppPush)
                            .setTransitionEnabled(false)
                        val extras = getIntent().extras
                        // Any KEY_SPLASH_LAUNCH_FROM extra, "ad" or "mcs", adds
                        // need_finish_other_detail to the routing extras.
                        if(extras != null && extras.getString(KEY_SPLASH_LAUNCH_FROM) != null) {
                            val paramsMap = LinkedHashMap<String, Any>()
                            paramsMap.put("need_finish_other_detail", true)
                            builder.setExtras(paramsMap)
                        }
                        tryRouteDeeplink(
                            deepLinkUrl ?: "",
                            this,
                            null,
                            builder
                        )
                    } else {
                        startMainActivity(false, fromAppPush)
                    }
                    AppExecutors.runOnMainThread(
                        Runnable { finish() }, 500L
                    )
                }
                // Returns here because the callback schedules its own finish.
                return
            }
        } catch (e: Exception) {
            // On a parse or routing error, the main page opens, and the finish below still runs.
            ShortDramaLogger.logErrorMsg(
                TAG,
                "jumpToDestination error:dpUrl-> $deepLinkUrl,error-> ${e.message} "
            )
            startMainActivity(false, false)
        }
        // Reached only after the privacy branch or an exception.
        AppExecutors.runOnMainThread(Runnable { finish() }, 500L)
    }

    private fun startMainActivity(isNeedPrivacyDeepLink: Boolean, fromAppPush: Boolean) {
        // The target class name comes at runtime from the application context cast to IApp. The
        // original intent data is passed along.
        val intent = Intent()
        intent.component = ComponentName(
            this,
            (ContextListenerHub.getInstance().context as IApp).getCurrentPageName(),
        )
        intent.putExtra("is_need_privacy_deep_link", isNeedPrivacyDeepLink)
        intent.putExtra("from_app_push", fromAppPush)
        intent.data = getIntent().data
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        // Clears the shared flag, so any later instance goes through the hot-start branch of
        // showSplash.
        isColdStart = false
        splashView?.visibility = View.GONE
        // Hides the splash and clears the window background before leaving with no exit animation.
        window.setBackgroundDrawableResource(R.color.transparent)
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        ShowWhenLockedHelper.refreshOnResume(this)
        // Completes a jump deferred by onSplashClicked once the activity is back in front.
        if (pendingJump) {
            jumpToDestination()
        }
    }

    override fun onRestart() {
        super.onRestart()
        isStopped = false
    }

    override fun onStop() {
        isStopped = true
        super.onStop()
    }

    override fun skipStat(): Boolean {
        return false
    }

    override fun trackPageID(): String {
        return getPageID()
    }

    /**
     * Copies the parent parameters and replaces the page ID and name with those derived from
     * splashType.
     */
    override fun pageParams(): PageParams? {
        return super.pageParams()
            ?.copy(
                pageID = trackPageID(),
                pageName = getPageName()
            )
    }

    /*
    * splashType: 0 开机运营闪屏， 1：开机广告, 2: 普通的闪屏页
    */
    private fun getPageID(): String {
        // For example, splashType 1 gives "page_splash_ad". Values outside 0–2 keep the default
        // "page_splash".
        var id = "page_splash"
        when (splashType) {
            0 -> {
                id = "page_splash_operation"
            }
            1 -> {
                id = "page_splash_ad"
            }
            2 -> {
                id = "page_splash"
            }
        }
        return id
    }

    private fun getPageName(): String {
        // Mirrors getPageID: values outside 0–2 keep the default name.
        var name = "启动页"
        when (splashType) {
            0 -> {
                name = "运营闪屏页"
            }
            1 -> {
                name = "广告闪屏页"
            }
            2 -> {
                name = "启动页"
            }
        }
        return name
    }

    private fun setSplashType(type: Int) {
        // When the type is unchanged, nothing happens. While visible, onPageHide is called with
        // the old type still set and onPageShow with the new one.
        if (splashType != type) {
            if (isStopped) {
                splashType = type
            } else {
                PageDataProvider.onPageHide(this, null)
                splashType = type
                PageDataProvider.onPageShow(this, null)
            }
        }
    }

    /**
     * On a cold start, the full splash runs with the deep link. On a hot start, a splash shows
     * only for "ad" or "mcs" launches, and only "mcs" passes the link.
     */
    private fun showSplash() {
        DramaSplashManager.isColdStart = isColdStart
        if (isColdStart) {
            DramaSplashManager.splashCallback = this
            DramaSplashManager.showSplashAd(this, deepLinkUrl)
        } else {
            val intent = getIntent()
            val extras = intent?.extras
            if (extras?.getString(KEY_SPLASH_LAUNCH_FROM) == SPLASH_FROM_AD) {
                DramaSplashManager.splashCallback = this
                DramaSplashManager.showHotSplashAd(this)
            } else if (intent?.extras?.getString(KEY_SPLASH_LAUNCH_FROM) == SPLASH_FROM_MCS) {
                DramaSplashManager.splashCallback = this
                DramaSplashManager.showHotSplashAd(this, deepLinkUrl)
            } else {
                // With no splash, finishing is reported at once. pendingJump is false, so the
                // normal jump logic follows.
                onSplashFinished(2, isShowEnable = false, isJumpToNext = false)
            }
        }
    }

    /**
     * Records the link's openFrom query value, or BOOT_FROM_OTHER when the value is missing or
     * parsing fails. For example, "...?openFrom=notification_push" records "notification_push".
     * With no link, nothing is recorded.
     */
    private fun updateOpenFrom() {
        deepLinkUrl = intent.getData()?.toString()
        val uDeepLink = deepLinkUrl
        if (uDeepLink.isNullOrEmpty() || uDeepLink == "null") {
            return
        }
        var openFromValue: String? = null
        try {
            val uri = Uri.parse(uDeepLink)
            if (uri.getQueryParameter("openFrom") != null) {
                openFromValue = uri.getQueryParameter("openFrom")
            }
        } catch (e: Exception) {
            ShortDramaLogger.logErrorMsg(
                TAG,
                "updateOpenFrom parse error, dpl is $uDeepLink error is: ${e.message}"
            )
        }
        AppSession.recordOpenFrom(openFromValue ?: OpenFrom.BOOT_FROM_OTHER.from)
    }

    /**
     * Tries the stored recent drama first. Failing that, it fetches the first history page (offset
     * 0) and opens the first drama whose jumpUrl is empty. If none is found, it opens the theater
     * tab.
     */
    private fun jumpToRecentDrama() {
        lifecycleScope.launch {
            var shortDrama = ShortDramaStore.getRecentShortDramaInfo()
            if (shortDrama != null) {
                ShortDramaManager.openDetail(GoDetailParams(shortDrama, isFromSplash = true))
                return@launch
            }
            val dramaList = ArrayList<ShortDramaInfo>()
            try {
                val dramaHistoryRepo: UnifiedRepo<ResultData<PageListInfo>, UnifiedShortVideoPageListDbEntity, UnifiedVideoListResult> =
                    HistoryRepository()
                val queryParam = QueryParam()
                queryParam.put("offset", "0")
                queryParam.put("historyType", "duanjuHistory")
                dramaHistoryRepo.getNetData(queryParam)?.result?.forEach { data ->
                    if (data is UnifiedTheaterHistoryEntity) {
                        // Only dramas without their own jumpUrl are candidates.
                        if (data.dramaHistoryInfo.shortDrama.jumpUrl.isNullOrEmpty()) {
                            dramaList.add(data.dramaHistoryInfo.shortDrama)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Failures are ignored; an empty list falls back to the theater tab
            }
            if (dramaList.isEmpty()) {
                ProviderRegistry.getProvider(IHomeModuleProvider::class.java).jumpTabAndChannel(
                    TabTypeHelper.TabType.THEATER.type,
                    TabTypeHelper.TabType.THEATER.type
                )
            } else {
                ShortDramaManager.openDetail(GoDetailParams(dramaList.first(), isFromSplash = true))
            }
        }
    }

    override fun onSplashStart(splashType: Int) {
        setSplashType(splashType)
    }

    override fun onSplashClicked() {
        // Defers navigation until the activity resumes, for example after the click opens another
        // screen.
        pendingJump = true
    }

    override fun onSplashReady() {
        // Asks the manager to show a cached ad when the splash reports it is ready.
        DramaSplashManager.tryShowCacheAd(this)
    }

    override fun onSplashFinished(
        splashType: Int,
        isShowEnable: Boolean,
        isJumpToNext: Boolean
    ) {
        // The splash is over, so the statistics type returns to the plain page.
        setSplashType(2)
        ShortDramaLogger.logDebug(TAG) {
            "onSplashFinish splashType:$splashType isShowEnable:$isShowEnable isJumpToNext:$isJumpToNext"
        }
        lifecycleScope.launch {
            // A pending click suppresses this jump unless isJumpToNext is true.
            if (!pendingJump || isJumpToNext) {
                val isTeenMode = ProviderRegistry.getProvider(ITeenModelProvider::class.java).isTeenModeOn()
                // In teen mode, or after an ad-launched hot splash, the activity only finishes,
                // revealing the screen underneath.
                if (isTeenMode || intent.getStringExtra(KEY_SPLASH_LAUNCH_FROM) == SPLASH_FROM_AD) {
                    finish()
                } else {
                    jumpToDestination()
                }
            }
        }
        DramaSplashManager.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back and home key presses are consumed and never reach super, so they cannot dismiss the
        // splash.
        if (keyCode == KeyEvent.KEYCODE_HOME ||
            keyCode == KeyEvent.KEYCODE_BACK ||
            keyCode == KeyEvent.KEYCODE_HOME
        ) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "SplashActivity"
        /**
         * Shared by all instances. It stays true until the first finish() and is copied to
         * DramaSplashManager in showSplash.
         */
        private var isColdStart = true
        const val KEY_SPLASH_LAUNCH_FROM = "key_splash_launch_from"
        const val SPLASH_FROM_MCS = "mcs"
        const val SPLASH_FROM_AD = "ad"
    }
}
