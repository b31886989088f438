/*
 * Decides at cold and hot start whether to show a business splash image, a third-party splash ad
 * or nothing, and reports each outcome to the one registered SplashCallback. Cold start goes
 * through showSplashAd. It either loads a business image with Glide into SplashImageTarget, which
 * attaches a SplashView, or falls back to loadSplashAd. Hot start goes through showHotSplashAd or
 * loadSplashAdIfEnabled straight to loadSplashAd. That call races the configured ad SDKs under a
 * timeout, caches the winner and signals onSplashReady, after which the host calls tryShowCacheAd.
 * The splash-ending paths meet in onSplashFinish, which notifies the callback and posts the status
 * on "splash_status_change". All state lives in object-level fields seeded from AppSpStore.
 */
package com.melvalor.drama.widget.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.csj.CSJAdManager
import com.heytap.common.ad.csj.utils.CSJAdCodeType
import com.heytap.common.ad.csj.utils.CSJCodeFactory
import com.heytap.common.ad.mobad.DramaMobAdManager
import com.heytap.common.ad.mobad.interf.YoliMobSplashAdListener
import com.heytap.common.ad.scene.splash.bean.MixSplashAd
import com.heytap.common.livedatabus.LiveDataBus
import com.heytap.common.utils.TimeUtils
import com.heytap.config.ad.ADConfigManager
import com.heytap.config.business.CommonConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.msp.mobad.api.ad.HotSplashAd
import com.heytap.yoli.commoninterface.data.splash.SplashData
import com.heytap.yoli.component.api.IBaseUserPrivacyService
import com.dalreren.perftest.AdTechMonitor
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.AppSpStore
import com.dalreren.perftest.DispatcherProvider2
import com.dalreren.perftest.EmptyScope
import com.dalreren.perftest.ProviderRegistry
import com.dalreren.perftest.SplashStatReporter
import com.dalreren.perftest.SplashAdRequestConfig
import com.dalreren.perftest.SplashUriHelper
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import com.dalreren.perftest.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import com.melvalor.drama.widget.splash.SplashCallback as SplashViewCallback

/**
 * Implements the SplashView callback (imported as SplashViewCallback) so a SplashView can report
 * back through onSplashShowFinish. Inside this object the bare name SplashCallback means the
 * nested host interface, not that alias.
 */
object DramaSplashManager : SplashViewCallback {

    private const val TAG = "DramaSplashManager"

    /**
     * Holds a single host listener, and assigning a new one replaces the old. It is told of start,
     * ready, click and finish, and release sets it to null.
     */
    var splashCallback: SplashCallback? = null
    /**
     * Holds the ad won by loadSplashAd. While it is non-null, loadSplashAd skips loading and
     * reports ready at once. It is overwritten by each completed load, with null on timeout or
     * when no source returns an ad, and is cleared by release.
     */
    private var cachedHotSplashAd: MixSplashAd? = null
    var isSplashShowing = false
    /**
     * Set once a business splash, or an ad on cold start, has been shown. showSplashAd then
     * finishes with SPLASH_TYPE_NONE. Nothing in this object sets it back to false.
     */
    private var splashShown = false
    /**
     * Public and true until the host changes it. It picks the "coldstart" or "hotstart" stat tag,
     * whether a failed ad load finishes at once, and whether loadSplashAd records the hot-ad time.
     */
    var isColdStart = true

    // 开屏广告相关变量
    private var lastSplashDayTime: Long = AppSpStore.getSplashLastShowTime()
    /**
     * Compared with the configured limit in canShowSplashAd. canShowSplashAd zeroes it in memory
     * only when the load time falls on another day than lastSplashDayTime, which is read from the
     * store once at init.
     */
    private var splashShowCount: Int = AppSpStore.getSplashTodayShowCount()
    /**
     * Seeded from the stored last click time. showSplashAd uses it for its same-day check.
     */
    private var lastSplashLoadTime: Long = AppSpStore.getSplashLastClickTime()
    /**
     * This field and dailySplashCount are written by SplashImageTarget after a business splash is
     * attached, then persisted.
     */
    private var lastSplashShowTime: Long = AppSpStore.getSplashLastShowTime()
    private var dailySplashCount: Int = AppSpStore.getSplashTodayShowCount()

    // 检查是否可以展示广告
    private fun canShowSplashAd(ads: SplashData?, loadTime: Long): Boolean {
        // With no business splash data there is nothing to show.
        if (ads == null) {
            return false
        }

        // Same day as the stored show time means the limit applies. For example, a count of 2 with
        // a limit of 3 gives true, and a count of 3 gives false.
        if (TimeUtils.isSameDay(loadTime, lastSplashDayTime)) {
            return splashShowCount < ADConfigManager.getAdConfigValue()
        } else {
            // On a new day the count is zeroed in memory only and showing is allowed.
            splashShowCount = 0
            return true
        }
    }

    // 获取今日开屏展示次数
    private fun checkDailySplashCount(): Int {
        // Returns the in-memory dailySplashCount. Before that, it zeroes the count both in memory
        // and in the store when the stored last show time is not today.
        val currentTime = System.currentTimeMillis()
        val lastSplashTime = AppSpStore.getSplashLastShowTime()
        // 如果不是今天，则重置计数
        if (!TimeUtils.isSameDay(currentTime, lastSplashTime)) {
            ShortDramaLogger.logInfoMsg(
                TAG, "lastSplashShowTime not today, reset: ${
                    AppSpStore.getSplashLastShowTime()
                }"
            )
            dailySplashCount = 0
            AppSpStore.setSplashTodayShowCount(0)
        }
        return dailySplashCount
    }

    /**
     * On hot start this records the time of the ad attempt. If an ad is already cached it reports
     * ready without loading. Otherwise it loads in a background coroutine that is not tied to the
     * activity, so only the WeakReference keeps the activity collectable.
     */
    private fun loadSplashAd(reference: WeakReference<Activity>) {
        if (!isColdStart) {
            AppSpStore.setSplashHotAdLastShowTime(System.currentTimeMillis())
        }
        ShortDramaLogger.logDebug(TAG) { "loadSplashAd" }
        if (cachedHotSplashAd != null) {
            splashCallback?.onSplashReady()
        } else {
            EmptyScope.launch(DispatcherProvider2.io()) {
                // This single bound covers the whole multi-source race, not each SDK.
                val mixAdTimeout: Long = SplashAdRequestConfig.maxLoadTime
                val loadStartTime = System.currentTimeMillis()
                // withTimeoutOrNull gives null on timeout, which reportSplashLoad reports as a
                // timeout. A load that ends without an ad gives a non-null pair whose second
                // element is null. The first element is always null here.
                val resultPair = withTimeoutOrNull(mixAdTimeout) {
                    Pair<Map<String, String>?, MixSplashAd?>(null, loadMixSplashAd(reference))
                }
                // Written before switching to main, so a null result also clears any earlier ad.
                cachedHotSplashAd = resultPair?.second

                // 上报开屏广告加载结果
                reportSplashLoad(loadStartTime, resultPair)

                // 只有在没有开屏广告时才需要延时finish
                withContext(DispatcherProvider2.main()) {
                    // An ad was found, so the host is told it is ready and is expected to call
                    // tryShowCacheAd.
                    if (cachedHotSplashAd != null) {
                        // 如果有开屏广告，直接回调ready，不延时
                        splashCallback?.onSplashReady()
                    } else {
                        // 没有开屏广告时才进行延时处理
                        val splashDuration = System.currentTimeMillis() - loadStartTime
                        val minSplashTime: Long = SplashAdRequestConfig.failWaitTime
                        // On hot start the failure is held until failWaitTime has passed since the
                        // load began. With a failWaitTime of 1000 and a load of 300 ms, the wait
                        // is 700 ms. A 1200 ms load gives -200, so it finishes at once. Cold start
                        // always finishes at once.
                        val delayTime = minSplashTime - splashDuration
                        if (isColdStart) {
                            onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
                        } else {
                            if (delayTime <= 0) {
                                onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
                            } else {
                                delay(delayTime)
                                onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a single load-result event. A null pair means timeout with fixed error fields,
     * otherwise success depends on whether an ad came back.
     */
    private fun reportSplashLoad(loadStartTime: Long, pair: Pair<Map<String, String>?, MixSplashAd?>?) {
        val paramMap = mutableMapOf<String, String>()
        if (pair == null) {
            paramMap.putAll(
                mutableMapOf(
                    "errorCode" to "custom998",
                    "errorMsg" to "load time out",
                    "success" to "false",
                )
            )
        } else {
            // loadSplashAd always passes null as first, so this adds nothing for that caller.
            paramMap.putAll(pair.first ?: mutableMapOf())
            val anyAds = pair.second
            // "-1" marks the case where no ad was returned.
            val adSource = anyAds?.adType?.type ?: "-1"
            paramMap["adSource"] = adSource
            paramMap["success"] = (anyAds != null).toString()
        }
        paramMap["adSession"] = AdTechMonitor.generateTraceId()
        paramMap["adLocation"] = "splash_ad"
        // Time is measured when the report is built, so it includes any time spent after the load.
        // A non-positive start time is reported as "0".
        paramMap["totalLoadTime"] = if (loadStartTime > 0) {
            (System.currentTimeMillis() - loadStartTime).toString()
        } else "0"
        AdTechMonitor.reportAdLoad(paramMap)
    }

    /**
     * 并发加载各广告平台的开屏广告，按配置顺序返回第一个加载成功的广告
     */
    private suspend fun loadMixSplashAd(
        reference: WeakReference<Activity>
    ): MixSplashAd? = coroutineScope {
        // The order of this list decides which source wins, not which finishes first.
        val adTypes = SplashAdRequestConfig.getAdTypesOrDefault()
        ShortDramaLogger.logDebug(TAG) { "loadMixSplashAd $adTypes" }

        // An empty config yields no ad, and loadSplashAd then takes its no-ad path.
        if (adTypes.isEmpty()) {
            ShortDramaLogger.logErrorMsg(TAG, "loadMixSplashAd failed, adTypes isEmpty")
            return@coroutineScope null
        }

        // 并发执行广告加载
        val deferredList = adTypes.map { adType ->
            async {
                // 按类型加载广告
                try {
                    // Each source loads in its own async child. Unknown type strings and SDK
                    // results of null give null.
                    when (adType) {
                        FlowAdType.CSJ_SDK.type -> {
                            val csjSplashAd = withContext(DispatcherProvider2.io()) {
                                CSJAdManager.loadCsjSplashAd(reference)
                            } ?: return@async null
                            MixSplashAd(FlowAdType.CSJ_SDK, csjSplashAd = csjSplashAd)
                        }

                        FlowAdType.UNION_SDK.type -> {
                            val unionSplashAd = withContext(DispatcherProvider2.io()) {
                                loadUnionSplashAd(reference)
                            } ?: return@async null
                            MixSplashAd(FlowAdType.UNION_SDK, unionSplashAd)
                        }

                        else -> null
                    }
                } catch (e: Exception) {
                    // Caught inside each child so one failing SDK does not fail the whole
                    // coroutineScope and the other sources.
                    ShortDramaLogger.logErrorMsg(TAG, "loadMixSplashAd async Exception $e")
                    null
                }
            }
        }

        // 按顺序等待，返回第一个非空结果
        for (deferred in deferredList) {
            try {
                val result = deferred.await()
                if (result != null) {
                    // 取消其他未完成任务
                    deferredList.forEach { if (!it.isCompleted) it.cancel() }
                    return@coroutineScope result
                }
            } catch (e: Exception) {
                ShortDramaLogger.logErrorMsg(TAG, "loadMixSplashAdException $e")
            }
        }
        // Every source gave null or threw.
        null
    }

    /**
     * Turns the callback-based union SDK load into a suspend call. It resumes with the ad on load,
     * or with null on failure or when the activity is gone. The listener stays attached after
     * resuming, so later click, show and dismiss events run this object's handlers.
     */
    @JvmStatic
    suspend fun loadUnionSplashAd(activityRef: WeakReference<Activity>): HotSplashAd? {
        ShortDramaLogger.logInfoMsg(TAG, "loadUnionSplashAd call")
        return suspendCancellableCoroutine { continuation ->
            val activity = activityRef.get()
            if (activity == null) {
                ShortDramaLogger.logErrorMsg(TAG, "loadAd activity is null")
                continuation.resume(null)
            } else {
                // Show and click report this type-only wrapper. Only a dismiss swaps in a wrapper
                // holding the actual ad.
                var mixSplashAd = MixSplashAd(FlowAdType.UNION_SDK)
                DramaMobAdManager.getInstance().loadMobHotSplashAd(activity, object : YoliMobSplashAdListener {
                    override fun onMobAdClick() {
                        onSplashAdClick(mixSplashAd)
                    }

                    override fun onMobAdDismiss(ad: HotSplashAd?) {
                        mixSplashAd = MixSplashAd(FlowAdType.UNION_SDK, ad)
                        onSplashAdDismiss(mixSplashAd)
                    }

                    override fun onMobAdLoad(ad: HotSplashAd?) {
                        try {
                            // A second resume on the same continuation throws
                            // IllegalStateException, which is logged here instead of crashing.
                            continuation.resume(ad)
                        } catch (e: Exception) {
                            ShortDramaLogger.logErrorMsg(TAG, "onMobAdLoad Exception $e,")
                        }
                    }

                    override fun onMobAdShow(ad: HotSplashAd?) {
                        onSplashAdShow(mixSplashAd)
                    }

                    override fun onMobAdFailed(code: Int, msg: String?) {
                        ShortDramaLogger.logErrorMsg(TAG, "onMobAdFailed code $code, msg $msg")
                        try {
                            // If the load already resumed or was cancelled by timeout or another
                            // winner, a later failure is treated as the end of the ad display.
                            if (continuation.isCancelled || continuation.isCompleted) {
                                onSplashAdDismiss(mixSplashAd)
                            } else {
                                continuation.resume(null)
                            }
                        } catch (e: Exception) {
                            ShortDramaLogger.logErrorMsg(TAG, "onMobAdFailed Exception $e")
                        }
                    }
                })
            }
        }
    }

    /**
     * Marks the splash as showing, tells the host it started as an ad and reports the show. On
     * cold start it also blocks later showSplashAd calls.
     */
    private fun onSplashAdShow(splashAd : MixSplashAd?) {
        ShortDramaLogger.logDebug(TAG) { "onSplashAdShow" }
        updateSplashStatus(true)
        splashCallback?.onSplashStart(SplashType.SPLASH_TYPE_AD)
        SplashStatReporter.reportShow(buildSplashParams(isColdStart, splashAd))
        if (isColdStart) {
            splashShown = true
        }
    }

    // 广告点击回调
    private fun onSplashAdClick(splashAd : MixSplashAd?) {
        // Finishes with the jump flag false, while a dismiss finishes with it true. The click is
        // reported as a click, not a dismiss.
        ShortDramaLogger.logDebug(TAG) { "onDramaSplashAdClick" }
        splashCallback?.onSplashClicked()
        onSplashFinish(SplashType.SPLASH_TYPE_AD, true)
        SplashStatReporter.reportClickOrDismiss(false, buildSplashParams(isColdStart, splashAd))
    }

    // 广告关闭回调
    private fun onSplashAdDismiss(splashAd : MixSplashAd?) {
        // Releases the union SDK splash for every ad type, then finishes with jump set to true.
        ShortDramaLogger.logDebug(TAG) { "onSplashAdDismiss" }
        DramaMobAdManager.getInstance().releaseSplashAd()
        onSplashFinish(SplashType.SPLASH_TYPE_AD, true, true)
        SplashStatReporter.reportClickOrDismiss(true, buildSplashParams(isColdStart, splashAd))
    }

    /**
     * Unlike showHotSplashAd, this skips the deep-link check, and when disabled it returns without
     * calling onSplashFinished.
     */
    fun loadSplashAdIfEnabled(activity: Activity) {
        val enabled = showHotSplashEnable(activity)
        if (!enabled) {
            return
        }
        loadSplashAd(WeakReference(activity))
    }

    /**
     * Called by SplashView and by SplashImageTarget on failure. It always reports
     * SPLASH_TYPE_BUSINESS, and splashData and isDelay are not used.
     */
    override fun onSplashShowFinish(
        splashData: SplashData?,
        isShowEnable: Boolean,
        isJumpToNext: Boolean,
        isDelay: Boolean
    ) {
        onSplashFinish(SplashType.SPLASH_TYPE_BUSINESS, isShowEnable, isJumpToNext)
    }

    // 用于ui界面的隐藏
    private fun onSplashFinish(
        @SplashType splashType: Int,
        isShowEnable: Boolean,
        isJumpToNext: Boolean = false,
    ) {
        // The host is notified first, then the showing flag is cleared and posted.
        ShortDramaLogger.logDebug(TAG) {
            "onSplashFinish, splashType: $splashType, isShowEnable: $isShowEnable, isJumpToNext: $isJumpToNext"
        }
        splashCallback?.onSplashFinished(splashType, isShowEnable, isJumpToNext)
        updateSplashStatus(false)
    }

    /**
     * Host contract. onSplashStart and onSplashClicked default to empty, while onSplashFinished
     * and onSplashReady must be implemented. onSplashReady is followed by the host's call to
     * tryShowCacheAd.
     */
    interface SplashCallback {
        fun onSplashStart(@SplashType splashType: Int) {}
        fun onSplashFinished(
            @SplashType splashType: Int,
            isShow: Boolean,
            bNeedJumpToNext: Boolean = false,
        )
        fun onSplashClicked() {}
        fun onSplashReady()
    }

    /**
     * Glide target for the business image. A ready bitmap attaches a SplashView and records show
     * bookkeeping, while a failure or clear finishes the business splash with isShowEnable false.
     */
    class SplashImageTarget(
        private val activity: Activity,
        private val data: SplashData,
        private val loadStartTime: Long,
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

            // The root of the content view is the window's top view, so the SplashView sits above
            // the whole activity layout. If it is not a ViewGroup, nothing is attached and no
            // finish is sent.
            val contentView = activity.findViewById(android.R.id.content) as ViewGroup
            // 获取主页界面的根布局
            val temRootView = contentView.rootView as? ViewGroup
            // 1. 创建SplashView实例
            val splashView = SplashView(activity)
            // 2. 添加到视图层级
            temRootView?.apply {
                addView(splashView)

                updateSplashStatus(true)
                LiveDataBus.get().with("splash_status_change").postValue(true)

                // Routes the view's finish back through onSplashShowFinish.
                splashView.splashCallback = DramaSplashManager
                // 3. 绑定数据并显示
                splashView.showSplash(data, resource)
                // Blocks any further showSplashAd in this process.
                splashShown = true
                data.hasShowed = true
                splashCallback?.onSplashStart(SplashType.SPLASH_TYPE_BUSINESS)
                ADConfigManager.updateSplashDataHasShowed(data)

                lastSplashShowTime = loadStartTime
                // If the stored count for today is 1, this becomes 2. If the stored last show was
                // yesterday, the count is reset to 0 and this becomes 1.
                dailySplashCount = checkDailySplashCount() + 1

                // 持久化开屏展示信息
                AppSpStore.setSplashLastShowTime(lastSplashShowTime)
                // Runs after the show time is stored as loadStartTime, so the check sees today and
                // persists the incremented in-memory count.
                AppSpStore.setSplashTodayShowCount(checkDailySplashCount())
            }
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            onSplashShowFinish(data, false)
            ShortDramaLogger.logErrorMsg(TAG, "splashData cache error,splash data is: $data")
        }

        /**
         * Glide also calls this when it clears the target, and that likewise ends the business
         * splash.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            onSplashShowFinish(data, false)
            ShortDramaLogger.logErrorMsg(TAG, "splashData cache error,splash data is: $data")
        }
    }

    /**
     * Null data ends the business splash at once. The bitmap skips the memory cache but may come
     * from the disk cache, which keeps both the source and the transformed result.
     */
    private fun loadSplashImage(ctx: Activity, data: SplashData?, loadStartTime: Long) {
        if (data == null) {
            onSplashShowFinish(null, false)
            return
        }
        // 用Glide加载网络图片
        Glide.with(ctx)
            .asBitmap()
            .load(data.imageUrl)
            .apply(
                RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            )
            .into(SplashImageTarget(ctx, data, loadStartTime))
    }

    fun showHotSplashAd(activity: Activity, uriString: String? = null) {
        // A null string gives a null Uri, which SplashUriHelper receives as is.
        val uri = if (uriString == null) null else Uri.parse(uriString)
        // A deep-link hot start skips the ad when the ban config is on. The host still gets
        // onSplashFinished with SPLASH_TYPE_NONE.
        if (!SplashUriHelper.isNormalLaunch(uri) && CommonConfigManager.isDpBanAdParamsEnable) {
            ShortDramaLogger.logDebug(TAG) { "dp hot start skip splash ad " }
            onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
            return
        }
        ShortDramaLogger.logDebug(TAG) { "showHotSplashAd" }
        val enabled = showHotSplashEnable(activity)
        
        if (!enabled) {
            onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
            return
        }
        loadSplashAd(WeakReference(activity))
    }

    /**
     * Requires all four: hot splash enabled for the session key, the activity not destroyed,
     * privacy agreed and teen mode off. A null activity counts as not destroyed.
     */
    fun showHotSplashEnable(activity: Activity?): Boolean {
        ShortDramaLogger.logDebug(TAG) { "showHotSplashEnable,value1 is ${ADConfigManager.isHotSplashEnabled(
            AppSession.getSessionKey())}value2 is ${activity?.isDestroyed}value3 is ${ProviderRegistry.getProvider(
            IBaseUserPrivacyService::class.java).isPrivacyAgreed()}value4 is ${AppSpStore.isTeenModeState()}" }
        return ADConfigManager.isHotSplashEnabled(AppSession.getSessionKey()) && !(activity?.isDestroyed
            ?: false) && ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java)
            .isPrivacyAgreed() && !AppSpStore.isTeenModeState()
    }

    /**
     * adId comes from the SDK code factory for a CSJ ad and from a fixed id for a mob ad. Without
     * an ad, both adId and adSource are "-1".
     */
    private fun buildSplashParams(isColdStart: Boolean, ad : MixSplashAd?): Map<String, String> {
        val splashType = if (isColdStart) "coldstart" else "hotstart"
        val adId = if (ad?.isMobAd() == true) {
            "1882550"
        } else if (ad?.isCsjAd() == true) {
            CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.SPLASH)
        } else {
            "-1"
        }
        var adSource = "-1"
        if (ad?.isMobAd() == true) {
            adSource = "unionSdk"
        } else if (ad?.isCsjAd() == true) {
            adSource = "csjSdk"
        }
        return mutableMapOf(
            "adId" to adId,
            "splashAdType" to splashType,
            "adSource" to adSource,
            "pageID" to "page_splash_ad",
            "pageName" to "广告闪屏页"
        )
    }

    /**
     * 开屏展示入口
     *
     * @param activity
     * @param uriString 启动链接
     * 可以展示则展示业务开屏或三方开屏广告
     */
    fun showSplashAd(activity: Activity, uriString: String?) {
        // Teen mode ends the splash before any link or data check.
        if (AppSpStore.isTeenModeState()) {
            onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
            return
        }

        val uri = if (uriString == null) null else Uri.parse(uriString)
        if (!SplashUriHelper.isNormalLaunch(uri) && CommonConfigManager.isDpBanAdParamsEnable) {
            onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
            return
        }
        // The key from the launch link chooses whether ads are enabled for this entry.
        val splashKey = SplashUriHelper.getSplashKey(uri)
        // Only one splash is shown per process, so a second entry finishes immediately.
        if (splashShown) {
            onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
            return
        }
        // Picked before the time is read, and may be null, in which case canShowSplashAd rejects
        // it.
        val splashData = getValidSplashData()
        val loadTime = System.currentTimeMillis()

        // With ads enabled, the business image is used only when limits allow and either today's
        // count is 0 or the load is on the same day as lastSplashLoadTime. Otherwise a third-party
        // ad is loaded.
        if (ADConfigManager.isSplashEnabled(splashKey)) {
            // Both checks can reset counters: canShowSplashAd in memory, and checkDailySplashCount
            // in memory and the store. For example, valid data with a count below the limit and a
            // daily count of 0 gives the image.
            if (canShowSplashAd(splashData, loadTime) && (checkDailySplashCount() == 0 || TimeUtils.isSameDay(
                    loadTime,
                    lastSplashLoadTime
                ))
            ) {
                loadSplashImage(activity, splashData, loadTime)
            } else {
                loadSplashAd(WeakReference(activity))
            }
        } else {
            // With ads disabled, only the business image can show, and the fallback is no splash
            // at all.
            if (canShowSplashAd(splashData, loadTime)) {
                loadSplashImage(activity, splashData, loadTime)
            } else {
                onSplashFinish(SplashType.SPLASH_TYPE_NONE, false)
            }
        }
    }


    /**
     * Shows the cached ad only if it is valid and the activity is not finishing. Otherwise it
     * finishes with SPLASH_TYPE_NONE.
     */
    fun tryShowCacheAd(activity: Activity) {
        ShortDramaLogger.logDebug(TAG) { "tryShowCacheAd,cachedHotSplashAd: $cachedHotSplashAd" }
        if (cachedHotSplashAd?.isValid() == true && !activity.isFinishing) {
            if (cachedHotSplashAd?.isCsjAd() == true) {
                // A CSJ ad needs its listener attached here for its events to reach this object. A
                // union ad got its listener during loading.
                cachedHotSplashAd?.csjSplashAd?.setSplashAdListener(SplashAdListenerImpl())
            }
            cachedHotSplashAd?.showAd(activity)
        } else {
            onSplashFinish(
                SplashType.SPLASH_TYPE_NONE,
                false
            )
        }
    }

    // 释放资源方法
    fun release() {
        // Clears the host callback and cached ad, and resets the showing flag without posting it
        // on the bus.
        ShortDramaLogger.logDebug(TAG) {
            "release, isSplashShowing: $isSplashShowing, hotSplashAd: $cachedHotSplashAd, splashCallback: $splashCallback"
        }

        // 释放所有资源
        splashCallback = null
        cachedHotSplashAd = null
        isSplashShowing = false
        // The union SDK splash is released even when no union ad was loaded.
        DramaMobAdManager.getInstance().releaseSplashAd()
    }

    /**
     * Each event reads cachedHotSplashAd at the moment it fires, not the CSJSplashAd passed in, so
     * stats describe whatever is cached then.
     */
    class SplashAdListenerImpl : CSJSplashAd.SplashAdListener {
        override fun onSplashAdShow(csjSplashAd: CSJSplashAd?) {
            onSplashAdShow(cachedHotSplashAd)
        }

        override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, closeType: Int) {
            onSplashAdDismiss(cachedHotSplashAd)
        }

        override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
            onSplashAdClick(cachedHotSplashAd)
        }
    }

    /**
     * Marks Int parameters that must hold one of the constants below, and exists only in source.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SplashType {
        companion object {
            // 广告类型  0、业务开屏广告 1、三方开屏广告 2、无
            const val SPLASH_TYPE_BUSINESS = 0
            const val SPLASH_TYPE_AD = 1
            const val SPLASH_TYPE_NONE = 2
            const val SPLASH_TIMEOUT_MS = 4500L
        }
    }

    /**
     * Each change of the showing flag is also broadcast on "splash_status_change".
     */
    private fun updateSplashStatus(isShow: Boolean) {
        isSplashShowing = isShow
        LiveDataBus.get().with("splash_status_change").postValue(isSplashShowing)
    }

    /**
     * Returns the first entry, in list order, whose isValid is true. A null list or no valid entry
     * gives null.
     */
    private fun getValidSplashData(): SplashData? {
        val splashDataList = ADConfigManager.getBusinessSplashDataList()
        if (splashDataList != null) {
            for (splashData in splashDataList) {
                if (splashData.isValid()) {
                    return splashData
                }
            }
        }
        return null
    }
}
