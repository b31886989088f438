/*
 * Runs a bottom-bar ad slot on a timer: this object is the TimerTask its own Timer fires once a
 * second, and it counts ticks toward a refresh threshold. A few ticks before that threshold it
 * asks the inner BottomAdPool to fetch ads on an IO coroutine, and at the threshold it builds the
 * ad view on the main thread and passes it to the listener. BottomAdPool keeps the first parsed ad
 * as current, retries failed loads up to a cap, and reuses one FrameLayout for both the ad and a
 * text placeholder. When the user closes the ad, a callback resets the counter and the task
 * switches to a separate close-interval cycle. Callers start the timer, pause and resume it, and
 * call release at the end, which cancels the timer and both pools' coroutine scopes.
 */
package com.melvalor.drama.utils

import adstat.AdStatMapper
import adstat.AdStatParams
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import api.BottomAdApi
import com.dalreren.perftest.CaVideoAdConverter
import com.google.gson.JsonObject
import com.heytap.common.ad.cavideo.CaAdNativeRepo
import com.heytap.common.ad.cavideo.CaAdParser
import com.heytap.common.ad.data.impl.cavideo.CaVideoDataProvider
import com.heytap.common.ad.stat.AdStatUtil
import com.heytap.config.business.BusinessConfigManager
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.core.ShortDramaServerConfigManager.BottomAdType
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.login.yoli.LoginManager
import com.heytap.struct.webservice.LazyProvider
import com.heytap.video.unified.biz.entity.AdsResponse
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdInteractionListener
import com.ixtavio.feed.api.params.StatReporter
import com.melvalor.drama.R
import dimen.DimenUtils
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import page.CloseableHandle
import visit.VisitFromHelper

/**
 * Extends TimerTask, so run() executes on the Timer's background thread; every view or listener
 * call it makes is moved to the main scope.
 */
class ShortDramaBottomAdPool(
    val context: Context,
    val params: PoolParam,
    listener: BottomAdListener,
    private val bottomAdType: BottomAdType? = BottomAdType.SHORT_DRAMA,
    private val source: String? = null
) : TimerTask() {
    /**
     * Threshold in ticks, which are seconds because PERIOD_MS is 1000, with a floor of 15. For
     * example, a configured 10 becomes 15, so the load starts at tick 10 and the view is shown at
     * tick 15.
     */
    private val loadThreshold = max(ShortDramaServerConfigManager.bottomAdRefreshInterval(bottomAdType, source), 15)
    /**
     * Same rule for the cycle after a close: a configured 20 loads at tick 15 and shows at tick
     * 20.
     */
    private val closedThreshold =
        max(ShortDramaServerConfigManager.bottomAdCloseInterval(bottomAdType, source), 15)
    /**
     * Uses the main dispatcher, so views are built and listener callbacks run on the UI thread,
     * not on the Timer thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private var listener: BottomAdListener? = listener
    /**
     * The close callback puts run() into the close cycle and restarts the count from zero.
     */
    private var bottomAdPool: BottomAdPool? = BottomAdPool(context, params, bottomAdType, listener, object : CloseListener {
        override fun onAdClosed() {
            ShortDramaLogger.i(TAG, "ad closed, reset counter")
            counter = 0
            adClosed = true
        }
    })

    /**
     * Ticks since the last show or close; reset to 0 at each threshold.
     */
    private var counter: Int = 0
    private var timer: Timer? = Timer()
    private var adClosed: Boolean = false
    private var paused: Boolean = false

    fun getSource(): String? {
        return source
    }

    /**
     * Passes first=true, so a successful load hands its view to onAdLoaded at once instead of
     * waiting for the next threshold tick.
     */
    fun refreshAd() {
        bottomAdPool?.loadAd(true)
    }

    /**
     * Freezes the normal count without resetting it, and shows the placeholder meanwhile. The
     * close cycle keeps running while paused, because run() checks adClosed before paused.
     */
    fun pauseTimer() {
        paused = true
        scope.launch {
            bottomAdPool?.createPlaceholderView()?.let {
                listener?.onViewReady(it)
            }
        }
    }

    /**
     * Nulls the pool first so ticks that are still running do nothing. The bare cancel() is
     * TimerTask.cancel on this object, and scope.cancel drops pending main-thread deliveries.
     */
    fun release() {
        bottomAdPool?.release()
        bottomAdPool = null
        cancel()
        timer?.cancel()
        timer = null
        ShortDramaLogger.i(TAG, "Timer and TimerTask are both cancelled")
        scope.cancel()
        listener = null
    }

    /**
     * A TimerTask can be scheduled only once, so a second call throws IllegalStateException. After
     * release, timer is null and the call does nothing.
     */
    fun startTimer() {
        timer?.schedule(this, INITIAL_DELAY_MS, PERIOD_MS)
    }

    /**
     * Inside the close cycle this only clears the pause, because that cycle shows the next ad
     * itself. Otherwise it swaps the view only when it shows the placeholder or an ad other than
     * the current one.
     */
    fun resumeTimer() {
        paused = false
        if (adClosed) return
        scope.launch {
            bottomAdPool?.let { pool ->
                if (pool.needsReload()) {
                    val view = pool.createAdView()
                    listener?.onViewReady(view)
                }
            }
        }
    }

    /**
     * Close cycle, with closedThreshold 20: load at tick 15, show at tick 20, then return to the
     * normal cycle with counter 0. Normal cycle, with loadThreshold 15: load at tick 10, show at
     * tick 15, then reset.
     */
    override fun run() {
        if (adClosed) {
            ++counter
            if (counter == closedThreshold - AD_LOAD_OFFSET) {
                ShortDramaLogger.i(TAG, "Will load ad after ad closed")
                bottomAdPool?.loadAd()
            }
            if (counter == closedThreshold) {
                scope.launch {
                    bottomAdPool?.createAdView()?.let {
                        listener?.onViewReady(it)
                    }
                }
                adClosed = false
                counter = 0
            }
            return
        }

        // The counter stays where it is, so counting continues from the same tick after
        // resumeTimer.
        if (paused) {
            ShortDramaLogger.i(TAG, "Counter is $counter, timer is paused")
            return
        }

        // This only skips the tick. No reload happens after the retries run out until
        // refreshAd is called.
        if (bottomAdPool?.isRetryExhausted() == true) {
            ShortDramaLogger.i(TAG, "Retry time has exceeded MAX, stop the counter")
            return
        }
        ++counter
        if (counter == loadThreshold - AD_LOAD_OFFSET) {
            ShortDramaLogger.i(TAG, "Will load ad")
            bottomAdPool?.loadAd()
        }
        // If the load begun at the earlier tick has not finished, createAdView rebuilds the ad it
        // already holds, or the placeholder if it holds none.
        if (counter == loadThreshold) {
            scope.launch {
                bottomAdPool?.createAdView()?.let {
                    listener?.onViewReady(it)
                }
            }
            counter = 0
        }
    }

    /**
     * Owns the ad requests, parsed ads, SDK helpers and the shared container for one drama and
     * source.
     */
    class BottomAdPool(
        val context: Context,
        val params: PoolParam,
        val bottomAdType: BottomAdType?,
        listener: BottomAdListener,
        val closeCallback: CloseListener?
    ) {
        /**
         * Keys both the parser and the native-ad repository entry, which release removes.
         */
        private val tag = "shortDramaBottomInner_${params.dramaId}_${params.source}"
        private val adParser = CaAdParser(tag, false, BusinessConfigManager.adParserConfig())
        private val serviceProvider = LazyProvider<BottomAdApi> {
            LoginManager.getInstance().getService(BottomAdApi::class.java)
        }
        private val ioScope = CoroutineScope(Dispatchers.IO)
        private val mainScope = CoroutineScope(Dispatchers.Main)
        /**
         * VOICE_BOOK gets the listening location and every other value gets the short-drama one;
         * this value is used both in the request query and in stat maps.
         */
        private val adLocation: String
            get() = if (bottomAdType == BottomAdType.VOICE_BOOK) {
                "feedsAdUnderInnerTingShu"
            } else {
                "feedsAdUnderInnerShortDrama"
            }

        /**
         * Created lazily, the first time recyclerAdHelper is used in createAdView.
         */
        private val adNative by lazy {
            CaAdNativeRepo.getAdNativeByTag(tag)
        }
        private val adViewFactory by lazy {
            CaAdNativeRepo.getAdViewFactoryByTag(tag)
        }
        private val adInteractionListener by lazy {
            object : AdInteractionListener() {
                override fun onAdShow(view: View, ad: UniqueAd, extend: MutableMap<String, String>?) {
                }

                override fun onAdClick(view: View, ad: UniqueAd, extend: MutableMap<String, String>?) {
                }

                override fun openAdvertorialH5(
                    view: View,
                    ad: UniqueAd,
                    url: String?,
                    extend: MutableMap<String, String>?
                ): Int {
                    return 3
                }

                /**
                 * Order matters: the outer pool switches to its close cycle, the retry count
                 * resets, the close is reported with the current ad, and the placeholder is shown
                 * before onNoAd.
                 */
                override fun onAdClose(
                    view: View,
                    ad: UniqueAd,
                    type: Int,
                    detail: String?,
                    extend: MutableMap<String, String>?
                ) {
                    closeCallback?.onAdClosed()
                    retry = 0
                    currentAd?.let {
                        ShortDramaLogger.i(TAG, "onAdClose clicked")
                        listener?.onAdAction(it, extend, "onVideoPlayClose")
                    }
                    listener?.onViewReady(createPlaceholderView())
                    listener?.onNoAd()
                }
            }
        }
        private var listener: BottomAdListener? = listener
        private val adConfigs by lazy {
            AdConfigs.Builder()
                .setAutoPlayType(1)
                .setKeepScreenOnWhenPlaying(2)
                .setShowBlockingDialog(2)
                .build()
        }
        private val recyclerAdHelper by lazy {
            RecyclerAdHelper(
                adNative,
                adViewFactory,
                adInteractionListener,
                adConfigs
            )
        }

        /**
         * Replaced on each non-empty response; only the first entry becomes currentAd.
         */
        private var ads = mutableListOf<UnifiedAdTransparentEntity>()
        private var currentAd: UnifiedAdTransparentEntity? = null
        private var previousAd: UnifiedAdTransparentEntity? = null
        private var container: FrameLayout? = null
        /**
         * Set in createAdView and compared against currentAd in needsReload.
         */
        private var shownAdUid: String? = null // 当前展示的广告 uid
        private var showingPlaceholder: Boolean = false // 当前是否展示占位图
        /**
         * Counts consecutive failed loads; reset when a load succeeds or the ad is closed.
         */
        private var retry = 0
        /**
         * One reporter per ad uid, so showing the same ad again does not register a second one;
         * all of them are unregistered in release.
         */
        private val statReporters = mutableMapOf<String, StatReporter>()

        init {
            ShortDramaLogger.i(TAG, "on BottomBarAdPool init")
        }

        /**
         * Runs on IO. The body carries the parser's transAdRequest, and the page ids fall back to
         * "-1" when no page data exists. SHORT_DRAMA uses the inflow endpoint and any other type,
         * including null, uses the audiobook one.
         */
        fun loadAd(first: Boolean = false) {
            ioScope.launch {
                try {
                    val body = RequestBody.create(
                        MediaType.parse("application/json"),
                        JsonObject().apply {
                            addProperty("adSdkTrans", adParser.transAdRequest)
                        }.toString()
                    )
                    val param = HashMap<String, String>().apply {
                        put("source", params.source)
                        put("visitFrom", VisitFromHelper.getVisitFrom())
                        put("pageID", CloseableHandle.currentPageData()?.pageId ?: "-1")
                        put(
                            "spageID",
                            CloseableHandle.currentPageData()?.lastPageData?.pageId ?: "-1"
                        )
                        put("adLocation", adLocation)
                    }
                    ShortDramaLogger.i(TAG, "load bottom ad query parameters:")
                    param.forEach {
                        ShortDramaLogger.i(TAG, "key:${it.key}, value:${it.value}")
                    }
                    val resultData = serviceProvider.get().getBottomAd(
                        if (bottomAdType == BottomAdType.SHORT_DRAMA) {
                            "inflowBottomAd"
                        } else {
                            "audiobookBottomAd"
                        },
                        1, param, body
                    )
                    if (!resultData.isSuccess) {
                        ShortDramaLogger.i(TAG, "getBottomBarAd fail:${resultData.errMsg}")
                        retry()
                        return@launch
                    }
                    val result = resultData.result
                    // A successful response with a null result leaves all state unchanged and
                    // schedules no retry.
                    if (result != null) {
                        ads = parseAds(result).toMutableList()
                        if (ads.isNotEmpty()) {
                            retry = 0
                            previousAd = currentAd
                            currentAd = ads.first()
                            // Timer-driven loads only replace currentAd and wait for the show
                            // tick, whereas a refresh load delivers its view right away.
                            if(first){
                                mainScope.launch {
                                    listener?.onAdLoaded(createAdView())
                                }
                            }
                        } else {
                            ShortDramaLogger.i(TAG, "getBottomBarAd: no ads returned")
                            retry()
                        }
                    }
                } catch (e: Exception) {
                    ShortDramaLogger.logError(TAG, "getBottomBarAd fail catch exception:${e.message}")
                    retry()
                }
            }
        }

        /**
         * Builds views, so it must be called on the main thread. It returns the same container
         * object each time, with its children replaced.
         */
        fun createAdView(): View {
            val adOrNull = currentAd
            // With no ad held, it reports onNoAd and returns the placeholder instead.
            if (adOrNull == null) {
                listener?.onNoAd()
                return createPlaceholderView()
            }

            // 第一次展示时 container 为 null
            var container = container
            if (container == null) {
                container = FrameLayout(context)
                this.container = container
            }
            adOrNull.uniqueAd?.let { unique ->
                shownAdUid = unique.adUid
                val map = AdStatUtil.buildBottomAdStatTransparentMap(
                    adOrNull.articleId,
                    unique,
                    adLocation,
                    -1,
                    "-1",
                    "-1",
                    "",
                    0
                )
                // Missing request ids are sent as empty strings.
                map["parevtid"] = adOrNull.adReqId ?: ""
                map["requestId"] = adOrNull.reportInfo.requestId ?: ""
                map["adMode"] = adOrNull.getAdModeValue()

                unique.setTransparent(map)
            }

            val adUid = adOrNull.adUid
            // 注册短剧自己的回调
            if (adUid != null && !statReporters.containsKey(adUid)) {
                listener?.let {
                    val statReporter = BottomStatReporter(it, adLocation)
                    CaVideoDataProvider.registerStatListener(adUid, statReporter)
                    statReporters[adUid] = statReporter
                }
            }

            // The holder view is created before the old children are removed, so the helper gets
            // the container as its parent.
            val view = recyclerAdHelper.createHolderView(
                container,
                recyclerAdHelper.getItemViewType(adUid)
            )
            container.removeAllViews() // TODO 每次展示一条广告时直接销毁
            // The placeholder path never resets this padding, so after an ad has been shown the
            // placeholder keeps the 16dp sides too.
            container.setPadding(DimenUtils.dp2px(context, 16f), 0, DimenUtils.dp2px(context, 16f), 0)
            container.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
            recyclerAdHelper.bindHolderView(view, adUid)
            // Once cleared, needsReload depends only on the uid comparison.
            showingPlaceholder = false
            return container
        }

        /**
         * Reuses the ad container and sets showingPlaceholder, so the next needsReload returns
         * true.
         */
        fun createPlaceholderView(): View {
            var container = container
            if (container == null) {
                container = FrameLayout(context)
                this.container = container
            }

            val textView = TextView(context).apply {
                text = context.getString(R.string.recover_use_discount)
                setTextColor(ContextCompat.getColor(context, R.color.color_00C6C3))
                textSize = 18f
                typeface = Typeface.create(context.getString(R.string.fontFamilyMedium),Typeface.NORMAL)
                setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context, R.drawable.drama_recover_bottom_arrow),
                    null, null, null
                )
                compoundDrawablePadding = DimenUtils.dp2px(context, 8f)
            }
            container.removeAllViews() // TODO 每次展示一条广告时直接销毁
            container.addView(
                textView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )

            showingPlaceholder = true
            return container
        }

        /**
         * Also removes the repository entry for this tag and unregisters every stat reporter this
         * pool registered.
         */
        fun release() {
            ioScope.cancel()
            mainScope.cancel()
            ads.clear()
            currentAd = null
            container = null
            CaAdNativeRepo.removeAdNativeByTag(tag)
            statReporters.forEach { (uid, reporter) ->
                CaVideoDataProvider.unRegisterStatListener(uid, reporter)
            }
            statReporters.clear()
            listener = null
        }

        /**
         * Each SDK ad is converted and added to the parser, and response order is kept, so the
         * first SDK ad becomes currentAd.
         */
        private fun parseAds(adsResponse: AdsResponse): List<UnifiedAdTransparentEntity> {
            val ads = mutableListOf<UnifiedAdTransparentEntity>()
            adsResponse.sdkAds.forEach { sdkAd ->
                UnifiedAdTransparentEntity(sdkAd = sdkAd).let { ad ->
                    ad.uniqueAd = adParser.addFeedAd(CaVideoAdConverter.convert(sdkAd), sdkAd.commercialAdTransMessage)
                    ads.add(ad)
                }
            }
            return ads
        }

        /**
         * With MAX_RETRY 3, a run of failures sends the first request plus three retries, and the
         * fourth failure shows whatever createAdView yields. retry is incremented right after
         * loadAd launches, before the new request completes.
         */
        private fun retry() {
            ioScope.launch {
                if (isRetryExhausted()) {
                    ShortDramaLogger.i(TAG, "getBottomBarAd fail retry max, will stop loading ad")
                    mainScope.launch {
                        listener?.onAdLoaded(createAdView())
                    }
                    return@launch
                }
                loadAd()
                ++retry
                ShortDramaLogger.i(TAG, "getBottomBarAd fail retry: $retry")
            }
        }

        // 刷新或者初次展示之后返回 true
        fun needsReload(): Boolean {
            return showingPlaceholder || shownAdUid == null || currentAd?.uniqueAd?.adUid != shownAdUid
        }

        /**
         * Compared with >= so the check still holds if retry goes past the cap.
         */
        fun isRetryExhausted() = retry >= MAX_RETRY
    }

    /**
     * Registered with CaVideoDataProvider per ad uid; it adds location and ad fields to SDK stat
     * events and forwards exposures and clicks.
     */
    class BottomStatReporter(
        bottomListener: BottomAdListener,
        private val adLocation: String
    ) : StatReporter() {

        /**
         * A weak reference, so this registration does not keep the listener reachable; events
         * after the listener is collected are dropped.
         */
        private val listenerRef = WeakReference(bottomListener)

        override fun report(eventType: Int, params: MutableMap<String, String>, ext: Map<String, String>?) {
            // Missing ad fields in ext default to "-1" before being merged into params.
            ext?.let {
                val statParams = AdStatParams.Builder().adLocation(adLocation).adSource("feedsSdk").adId(it["adId"] ?: "-1")
                    .adTitle(it["adTitle"] ?: "-1").adType(it["adType"] ?: "-1").adLinkH5(it["adLinkH5"] ?: "-1").build()
                params.putAll(AdStatMapper.toMap(statParams))
            }

            // Type 1 is forwarded as an exposure and type 2 as a click; all other types only have
            // the location fields merged in.
            when (eventType) {
                1 -> {
                    ShortDramaLogger.i(TAG, "onAdExpose")
                    listenerRef.get()?.onAdExposed(null, params)
                }

                2 -> {
                    ShortDramaLogger.i(TAG, "onAdClick")
                    listenerRef.get()?.onAdAction(null, params, "onAdClick")
                }

                else -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * onAdLoaded receives views from refresh loads and from exhausted retries; onViewReady
     * receives views from timer ticks, pause, resume and close.
     */
    interface BottomAdListener {
        fun onAdLoaded(view: View)
        fun onNoAd()
        fun onViewReady(view: View)
        fun onAdExposed(ad: UnifiedAdTransparentEntity?, extInfo: Map<String, String>?)
        fun onAdAction(ad: UnifiedAdTransparentEntity?, extInfo: Map<String, String>?, action: String)
    }

    interface CloseListener {
        fun onAdClosed()
    }

    companion object {
        const val TAG = "ShortDramaBottomAdPool"
        const val INITIAL_DELAY_MS = 0L
        /**
         * One tick per second, so every threshold counts seconds.
         */
        const val PERIOD_MS = 1000L
        // 在展示广告之前提前加载广告的秒数
        const val AD_LOAD_OFFSET = 5
        // 最多重试加载广告的次数
        const val MAX_RETRY = 3
    }
}
