/*
 * Shows a bottom banner ad under a short-drama or audiobook page and replaces it on a fixed cycle.
 * A `java.util.Timer` runs this task once a second, and `run` counts ticks. It starts a load a few
 * ticks early through `BottomAdPool.fill`, then renders on the main thread when the count reaches
 * the configured interval. `BottomAdPool` tries the configured ad types in order (server feed ads,
 * CSJ express ads, union SDK ads) and draws the winner into one shared `FrameLayout`. The pool
 * reaches back to this helper through a weak reference for pause state, the listener and event
 * reporting. Closing an ad switches the count to the longer wait. Callers construct the helper,
 * call `startCounter` once, pause and resume with the page, and finally call `destroy`.
 */
package com.melvalor.drama.utils

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.google.gson.JsonObject
import com.heytap.common.ad.cavideo.CaAdNativeRepo
import com.heytap.common.ad.cavideo.CaAdParser
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.csj.listener.BaseCSJDislikeInteractionCallBack
import com.heytap.common.ad.csj.listener.BaseCSJInteractionListener
import com.heytap.common.ad.data.impl.cavideo.CaVideoDataProvider
import com.heytap.common.ad.mobad.nativead.IUniBottomAdListener
import com.heytap.common.ad.mobad.nativead.UniBottomAdView
import com.heytap.common.ad.stat.AdStatUtil
import com.heytap.common.ad.utils.patchDetailBottomAdTextFlag
import com.heytap.common.utils.getDp
import com.heytap.config.core.ShortDramaServerConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.heytap.struct.webservice.LazyProvider
import com.heytap.video.unified.biz.entity.AdsResponse
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.yoli.commoninterface.longvideo.bean.TransAdInfo
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.AdReport
import com.dalreren.perftest.BannerAdConfigManager
import com.dalreren.perftest.AdsApi
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AppSession
import com.dalreren.perftest.BottomAdViewFactory
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.DensityUtils
import com.dalreren.perftest.DispatcherProvider
import com.dalreren.perftest.EnvironmentConfig
import com.dalreren.perftest.PageDataProvider
import com.dalreren.perftest.CaVideoAdConverter
import com.dalreren.perftest.Logger3.logDebug
import com.dalreren.perftest.ScreenUtils2
import com.dalreren.perftest.toMap
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdInteractionListener
import com.ixtavio.feed.api.params.StatReporter
import com.melvalor.drama.R
import com.melvalor.drama.ad.CSJExpressAdPool
import com.heytap.yoli.shortDrama.utils.ServiceLookup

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

/**
 * 短剧底部Banner广告辅助类，按计时器周期加载并渲染底部广告
 */
class ShortDramaBottomAdHelper(
    context: Context,
    params: PoolParam,
    callback: BottomAdCallback?,
    type: ShortDramaServerConfigManager.BottomAdType? = ShortDramaServerConfigManager.BottomAdType.SHORT_DRAMA,
    source: String? = null
) : TimerTask() {
    companion object {
        const val LOG_TAG = "ShortDramaBottomAdPool"
        const val DELAY_MS = 0L
        /**
         * One tick per 1000 ms, so the interval values that `run` compares against `counter` are
         * roughly seconds.
         */
        const val PERIOD_MS = 1000L
        /**
         * Loading starts this many ticks before rendering so the ad is likely ready in time. For
         * example, an interval of 20 fills at tick 17 and renders at tick 20.
         */
        const val LOAD_AHEAD_COUNT = 3
        /**
         * `isRetryExhausted` compares `retryCount` against this. After three failed rounds the
         * timer stops advancing and `onFallback` is sent.
         */
        const val MAX_RETRY_COUNT = 3
        const val DEFAULT_INTERVAL = 16

        /**
         * Width-to-height ratio for CSJ express ads. The height in `loadAd` is the usable width
         * divided by 6.4.
         */
        const val AD_ASPECT_RATIO = 6.4f

    }

    interface BottomAdCallback {
        /**
         * 视图准备好后回调，用于在外层页面中挂载和显示视图
         */
        fun onViewReady(view: View)

        fun onViewDetached(view: View)

        /**
         * 广告事件上报回调，如点击、关闭
         */
        fun onAdEvent(
            ad: UnifiedAdTransparentEntity?,
            adSource: String,
            params: Map<String, String>?,
            event: String
        )

        /**
         * 当广告曝光时回调
         */
        fun onAdExposed(ad: UnifiedAdTransparentEntity?, params: Map<String, String>?)

        /**
         * 广告关闭或无广告可渲染时回调
         */
        fun onFallback()
    }

    /**
     * Loads one ad at a time into `currentAdEntity` and renders it into a single reusable
     * container. It tracks retry count, the in-flight flag and CSJ view reuse. It holds the owning
     * helper weakly, so after the helper is gone the callbacks, pause checks and reports simply
     * become no-ops.
     */
    class BottomAdPool(
        val context: Context,
        private val params: PoolParam,
        val bottomAdType: ShortDramaServerConfigManager.BottomAdType?,
        val adHelperWeakReference: WeakReference<ShortDramaBottomAdHelper>
    ) {
        /**
         * Both fields are set to the same entity when `fill` succeeds. Only `currentAdEntity` is
         * read when rendering, rebinding, labelling and releasing.
         */
        internal var nextAdEntity: UnifiedAdTransparentEntity? = null
        internal var currentAdEntity: UnifiedAdTransparentEntity? = null

        companion object {
            /**
             * Takes one ad type's load result: an ad goes to [result]; a miss moves [entity] to its
             * next ad type and loads again, and the last type's miss marks all failed and gives null.
             */
            internal suspend fun loadAndHandle(
                entity: UnifiedAdTransparentEntity,
                result: suspend (UnifiedAdTransparentEntity?) -> Unit,
                pool: BottomAdPool,
                newResult: UnifiedAdTransparentEntity?
            ) {
                if (newResult != null) {
                    result.invoke(newResult)
                } else if (entity.isLastAdType()) {
                    entity.isAllAdFailed = true
                    result.invoke(null)
                } else {
                    entity.changeNextAd()
                    pool.loadAd(entity, result)
                }
            }
        }


        // 标记是否正在拉取广告
        internal var filling = false

        // 填充广告失败的重试次数
        internal var retryCount = 0

        /**
         * These delegates read `poolKey` only on first use, which happens during rendering after
         * construction has finished. Eager initializers such as `caAdParser` below must stay after
         * `poolKey` because property initializers run in declaration order.
         */
        private val adNative by lazy { CaAdNativeRepo.getAdNativeByTag(poolKey) }
        private val caAdViewFactory by lazy { CaAdNativeRepo.getAdViewFactoryByTag(poolKey) }
        private val adInteractionListener by lazy { PoolAdInteractionListener(this) }
        private val adConfig by lazy {
            AdConfigs.Builder().build()
        }
        private val recyclerAdHelper by lazy {
            RecyclerAdHelper(adNative, caAdViewFactory, adInteractionListener, adConfig)
        }

        // 广告上报map
        private var statReporters = mutableMapOf<String, StatReporter>()

        /**
         * Keys the native ad repository, the parser and later `removeAdNativeByTag`. Each drama id
         * and source pair gets its own entries.
         */
        private val poolKey = "shortDramaBottomInner_${params.dramaId}_${params.source}"

        private val caAdParser: CaAdParser = CaAdParser(poolKey, false, AdCardOnFeedsConfig.buildSmallVideoConfigs())
        /**
         * Creates the service lookup on first `get()`; `loadCaAd` calls `getAds` on it.
         */
        private val mixAdService = LazyProvider { ServiceLookup() }

        // 广告填充协程域
        private val fillScope = CoroutineScope(DispatcherProvider.getIo())
        // 重试耗尽后使用的协程域
        internal val loadScope = CoroutineScope(Dispatchers.Main)

        /**
         * Shared container for placeholder and ad views alike. The view handed to `onViewReady` is
         * this same object each time, with its children swapped.
         */
        private var adContainer: FrameLayout? = null
        /**
         * Uid of the last server feed ad bound into the container. `needsRebind` compares it with
         * the current ad to detect a change.
         */
        private var adUid: String? = null
        /**
         * Set to true by the placeholder and by server-ad binding, and to false after a CSJ or
         * union view is attached. `needsRebind` reads it on resume.
         */
        private var hasRenderedView = false
        /**
         * Maps a CSJ ad to the view its render produced, so showing the same ad again reattaches
         * that view instead of calling `render()` again.
         */
        private val adViewCache = ArrayMap<TTNativeExpressAd, View>()

        /**
         * 清空容器并添加广告视图
         */
        fun attachView(view: View) {
            // Does nothing until the container exists. `renderAdView` and `getPlaceholderView`
            // create it first.
            adContainer?.apply {
                removeAllViews()
                // 16 dp on each side matches the 16 dp per side subtracted from the screen width
                // when CSJ ad sizes are computed.
                val horizontalPadding = 16.getDp()
                setPadding(horizontalPadding, 0, horizontalPadding, 0)
                
                addView(
                    view, FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply { gravity = Gravity.CENTER })

                // 根据当前广告类型补加广告标识
                currentAdEntity?.currentAdType?.let { currentAdType ->
                    patchDetailBottomAdTextFlag(currentAdType)
                }
            }
        }

        /**
         * Creates the container if needed and replaces whatever it holds with a centered text
         * label that has the logo drawable on its left. The same container is returned every time.
         */
        fun getPlaceholderView(): View {
            if (adContainer == null) {
                adContainer = FrameLayout(context)
            }
            adContainer?.apply {
                val textView = TextView(context).apply {
                    text = context.getString(R.string.shortdrama_ad_placeholder_text)
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    textSize = 18f
                    typeface = Typeface.create(
                        context.getString(R.string.font_sans_serif_medium),
                        Typeface.NORMAL
                    )
                    setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.font_logo_shortdrama),
                        null,
                        null,
                        null
                    )
                    compoundDrawablePadding = DensityUtils.dpToPx(context, 8f)
                }

                removeAllViews()
                addView(
                    textView,
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER }
                )
            }

            // Marks the container as showing a placeholder, so the next `needsRebind` returns true
            // and a resume redraws the real ad.
            hasRenderedView = true
            return adContainer!!
        }

        /**
         * 检查容器是否需要重新附加或绑定广告（换了新广告，或者之前显示的是占位视图）
         */
        fun needsRebind(): Boolean {
            // For CSJ ads only the placeholder flag matters: a CSJ view attached from render or
            // cache clears it. For other ads a missing uid or a uid change also forces a rebind.
            if (currentAdEntity?.isCSJAd() == true) {
                return hasRenderedView
            }
            return hasRenderedView || adUid == null || adUid != currentAdEntity?.uniqueAd?.getAdUid()
        }

        /**
         * 销毁容器，清空缓存
         */
        fun release() {
            // Both scopes are cancelled first so no load or fallback started earlier can write to
            // the pool after release.
            fillScope.cancel()
            loadScope.cancel()

            // Only the current CSJ ad is destroyed here; `renderAdView` destroys the older cached
            // ones as ads change.
            currentAdEntity?.csjExpressAd?.destroy()
            currentAdEntity = null
            adContainer = null
            // Unregisters every stat listener added per ad uid in `renderAdView`, then empties the
            // map.
            CaAdNativeRepo.removeAdNativeByTag(poolKey)
            statReporters.forEach { (k, v) ->
                CaVideoDataProvider.unRegisterStatListener(k, v)
            }
            statReporters.clear()
        }

        /**
         * 重试
         */
        fun retry() {
            // Runs on the IO scope. `fill` clears `filling` before calling here, so this nested
            // `fill` is not blocked by its own guard.
            fillScope.launch {
                if (!isRetryExhausted()) {
                    fill()
                    // The count goes up after the new fill has been launched. With counts 0, 1 and
                    // 2 three extra rounds run; at 3 the else branch sends the fallback instead.
                    retryCount++
                    ShortDramaLogger.i(LOG_TAG, "getBottomBarAd fail retry: $retryCount")
                } else {
                    ShortDramaLogger.i(LOG_TAG, "getBottomBarAd fail retry max, will stop loading ad")
                    // Falls back on the main thread because the listener mounts views.
                    loadScope.launch {
                        getCallback()?.onFallback()
                    }
                }
            }
        }

        /**
         * Returns the union loader's report map together with either a new union-typed entity or
         * null. `loadAd` uses only the entity.
         */
        private suspend fun loadUnionAd(entity: UnifiedAdTransparentEntity): Pair<Map<String, String>?, UnifiedAdTransparentEntity?> {
            val unionAdId = BannerAdConfigManager.getUnionAdId()
            // The union ad id comes from the banner config and is registered before `getAds` asks
            // for ads under it.
            MobNativeAdLoadPool.registerAdCode(unionAdId)
            val result = MobNativeAdLoadPool.getAds(unionAdId)

            if (result.second == null) {
                // 没有广告数据
                ShortDramaLogger.e(LOG_TAG) { "load union ad fail = $entity" }
            } else {
                // The union data is wrapped in a fresh entity that copies the ad type list and
                // marks the type as UNION_SDK. The render code then takes the union branch and
                // reads `uniAdInfo`.
                val transparentEntity = UnifiedAdTransparentEntity()
                transparentEntity.uniAdInfo = result.second
                transparentEntity.adTypes = entity.adTypes
                transparentEntity.currentAdType = FlowAdType.UNION_SDK.type
                return Pair(result.first, transparentEntity)
            }
            return Pair(result.first, null)
        }

        /**
         * Uses only the first ad returned. `first()` throws on an empty list, so `loadCaAd` checks
         * for emptiness before calling here.
         */
        private fun pickFeedAd(
            entity: UnifiedAdTransparentEntity,
            results: List<TransAdInfo>
        ): UnifiedAdTransparentEntity {
            val first = results.first()
            val uniqueAd = CaVideoAdConverter.convert(first)

            val transparentEntity = UnifiedAdTransparentEntity()
            transparentEntity.apply {
                sdkAd = first
                adTypes = entity.adTypes
                val featureExtMsg = first.commercialAdTransMessage
                // The converted ad is registered with the pool's parser along with its commercial
                // message. The parsed result becomes the entity's `uniqueAd`, which later supplies
                // the uid for rendering and stats.
                val parsed = caAdParser.addFeedAd(uniqueAd, featureExtMsg)
                this.uniqueAd = parsed
                currentAdType = FlowAdType.FEEDS_SDK.type
            }

            return transparentEntity
        }

        /**
         * 读取广告数据
         */
        internal suspend fun loadAd(
            entity: UnifiedAdTransparentEntity,
            result: suspend (UnifiedAdTransparentEntity?) -> Unit
        ) {
            ShortDramaLogger.i(LOG_TAG, "loadEntity entity = $entity")
            ShortDramaLogger.i(LOG_TAG, "load ad currentAdType = ${entity.currentAdType}")
            // Each SDK branch follows the same chain: a hit goes to `result`; a miss moves the
            // entity to its next type and recurses; a miss on the last type sets `isAllAdFailed`
            // and passes null. For example, with types [feed, CSJ], a feed miss moves on to CSJ,
            // and a CSJ miss then fails all.
            when (entity.currentAdType) {
                // Both types load through the server request in `loadCaAd`, whose callback runs
                // before `loadCaAd` returns.
                FlowAdType.FEEDS_SDK.type, FlowAdType.SDK_AD.type -> {
                    loadCaAd(entity) { caResult ->
                        if (caResult == null) {
                            ShortDramaLogger.i(LOG_TAG, "load ad ad = null")
                            if (entity.isLastAdType()) {
                                ShortDramaLogger.i(LOG_TAG, "loadEntity entity ad type is last")
                                entity.isAllAdFailed = true
                                result.invoke(null)
                            } else {
                                ShortDramaLogger.i(LOG_TAG, "loadEntity changeNextAd ")
                                entity.changeNextAd()
                                loadAd(entity, result)
                            }
                        } else {
                            ShortDramaLogger.i(LOG_TAG, "load ad result ad = $caResult")
                            result.invoke(caResult)
                        }
                    }
                }
                FlowAdType.CSJ_SDK.type -> {
                    // Without a CSJ config the result is null and neither `isAllAdFailed` nor the
                    // next type is set, so `fill` does not start a retry for this case.
                    val csjAdConfig = params.csjAdConfig
                    if (csjAdConfig == null) {
                        ShortDramaLogger.logError(LOG_TAG, "load csj but ad config is null")
                        result.invoke(null)
                        return
                    }
                    // For example, on a 1080 px screen where 16 dp is 48 px, the width is 1080 −
                    // 96 = 984 and the height is 984 / 6.4 = 153.75.
                    csjAdConfig.adWidth = ScreenUtils2.getDeviceScreenWidth() - 16.getDp() * 2.toFloat()
                    csjAdConfig.adHeight = csjAdConfig.adWidth / AD_ASPECT_RATIO
                    // The second element of the returned pair is the loaded entity, or null on a
                    // miss.
                    val csjResult = CSJExpressAdPool.loadEntity(entity, csjAdConfig)
                    if (csjResult.second == null) {
                        ShortDramaLogger.i(LOG_TAG, "load ad ad = null")
                        if (entity.isLastAdType()) {
                            ShortDramaLogger.i(LOG_TAG, "loadEntity entity ad type is last")
                            entity.isAllAdFailed = true
                            result.invoke(null)
                        } else {
                            ShortDramaLogger.i(LOG_TAG, "loadEntity changeNextAd ")
                            entity.changeNextAd()
                            loadAd(entity, result)
                        }
                    } else {
                        ShortDramaLogger.i(LOG_TAG, "load ad result ad = ${csjResult.second}")
                        result.invoke(csjResult.second)
                    }
                }
                FlowAdType.UNION_SDK.type -> {
                    val unionResult = loadUnionAd(entity)
                    if (unionResult.second == null) {
                        ShortDramaLogger.i(LOG_TAG, "load ad ad = null")
                        if (entity.isLastAdType()) {
                            ShortDramaLogger.i(LOG_TAG, "loadEntity entity ad type is last")
                            entity.isAllAdFailed = true
                            result.invoke(null)
                        } else {
                            ShortDramaLogger.i(LOG_TAG, "loadEntity changeNextAd ")
                            entity.changeNextAd()
                            loadAd(entity, result)
                        }
                    } else {
                        ShortDramaLogger.i(LOG_TAG, "load ad result ad = ${unionResult.second}")
                        result.invoke(unionResult.second)
                    }
                }
                else -> {
                    // An unknown type ends the chain with null without marking all failed, so no
                    // retry follows.
                    ShortDramaLogger.logError(LOG_TAG, "load ad unknown ad type:${entity.currentAdType}")
                    result.invoke(null)
                }
            }
        }

        /**
         * 填充广告
         */
        fun fill(first: Boolean = false) {
            ShortDramaLogger.i(LOG_TAG, "fill call first = $first")
            // Only one load runs at a time; calls made while a load is in flight are dropped
            // rather than queued.
            if (filling) {
                ShortDramaLogger.i(LOG_TAG, "fill isFilling return")
                return
            }
            filling = true

            val adSources = params.adSources
            // The entity is built inside the IO coroutine from the ad sources configured at
            // construction. Its type list decides the order `loadAd` tries.
            fillScope.launch {
                val entity = UnifiedAdTransparentEntity()
                entity.transAdSourcesToTypes(adSources)

                // `loadAd` calls this lambda before it returns, so both fields and `retryCount`
                // are settled before `filling` is cleared.
                loadAd(entity) { adEntity ->
                    ShortDramaLogger.i(LOG_TAG, "loadAd adEntity = $adEntity")
                    if (adEntity == null) {
                        ShortDramaLogger.logError(LOG_TAG, "bottomAdUpdate fail")
                    } else {
                        // A success resets the retry budget, so a later failure gets three fresh
                        // retries.
                        retryCount = 0
                        nextAdEntity = adEntity
                        currentAdEntity = adEntity
                    }
                }

                // Cleared before `retry()` so the nested `fill` is allowed to run.
                filling = false
                // Retries only when every type in the chain failed. The null results from a
                // missing CSJ config or an unknown type do not trigger this.
                if (entity.isAllAdFailed) retry()
            }
        }

        /**
         * 广告关闭处理：重置计数、上报关闭事件并展示占位视图
         */
        fun closeAd(adSource: String, params: Map<String, String>?) {
            // Puts the helper into the closed state: its counter restarts at 0 and `run` then
            // waits `closedInterval` ticks before loading again.
            adHelperWeakReference.get()?.resetCounter()

            retryCount = 0

            // The close event is reported only when an ad has been loaded. `adSource` and `params`
            // come from the SDK listener that saw the close.
            currentAdEntity?.let { ad ->
                ShortDramaLogger.i(LOG_TAG, "onAdClose clicked")
                adHelperWeakReference.get()?.listener?.onAdEvent(
                    ad,
                    adSource,
                    params,
                    "onVideoPlayClose"
                )
            }

            // The placeholder goes out before the fallback, so the page keeps a mounted view while
            // it handles the fallback.
            getCallback()?.onViewReady(getPlaceholderView())  // 展示占位文案
            getCallback()?.onFallback()
        }

        /**
         * 展示广告
         */
        fun showView(viewCallback: (View) -> Unit) {
            // `adContainer!!` relies on every caller having created the container, as
            // `renderAdView` and `getPlaceholderView` do. While the helper is paused, nothing is
            // handed out.
            if (!isPaused()) {
                viewCallback(adContainer!!)
            }
        }

        /**
         * 渲染广告
         */
        fun renderAdView(viewCallback: (View) -> Unit) {
            ShortDramaLogger.i(LOG_TAG, "renderAdView call currentAdEntity = $currentAdEntity")
            // Paused or nothing loaded: the page gets the fallback plus the placeholder, and no ad
            // view is built.
            if (isPaused() || currentAdEntity == null) {
                ShortDramaLogger.i(
                    LOG_TAG,
                    "renderAdView return by isPause =${isPaused()} currentAdEntity = $currentAdEntity }"
                )
                getCallback()?.onFallback()
                viewCallback(getPlaceholderView())
                return
            }
            if (adContainer == null) {
                adContainer = FrameLayout(context)
            }

            adContainer?.apply {
                // Cached CSJ ads other than the current one are no longer shown, so they are destroyed.
                val shownCsjAd = currentAdEntity?.csjExpressAd
                // Only the ad being shown stays in the cache. For example, when CSJ ad B replaces
                // ad A, A's view is removed and A is destroyed.
                adViewCache.keys.filter { it !== shownCsjAd }.forEach { old ->
                    adViewCache.remove(old)
                    old.destroy()
                }
                if (currentAdEntity?.isCSJAd() == true) {
                    ShortDramaLogger.i(
                        LOG_TAG,
                        "renderAdView type is csj ad = ${currentAdEntity?.csjExpressAd}"
                    )
                    // A cached view for this ad is reattached and shown at once. Otherwise the
                    // listeners are bound and `render()` is called; the view arrives later in
                    // `onRenderSuccess`.
                    currentAdEntity?.csjExpressAd?.also { ad ->
                        adViewCache[ad]?.also { view ->
                            attachView(view)
                            // A CSJ view is now in place, so `needsRebind` returns false for this
                            // ad until a placeholder replaces it.
                            hasRenderedView = false
                            showView(viewCallback)
                        } ?: run {
                            bindCsjListener(ad, viewCallback)
                            bindDislike(ad)
                            ad.render()
                        }
                    }
                } else if (currentAdEntity?.isUnionAd() == true) {
                    ShortDramaLogger.i(
                        LOG_TAG,
                        "renderAdView type is union ad = ${currentAdEntity?.uniAdInfo}"
                    )
                    // The union view is built, attached and shown right away. Its click, close and
                    // show listeners are bound after it is handed out.
                    currentAdEntity?.uniAdInfo?.let { uniAdInfo ->
                        val view = BottomAdViewFactory.createBottomAdView(uniAdInfo, context)

                        attachView(view)
                        hasRenderedView = false
                        showView(viewCallback)

                        bindUnionListener(view)
                    }
                } else {
                    ShortDramaLogger.i(
                        LOG_TAG,
                        "renderAdView type is ca ad = ${currentAdEntity?.uniqueAd}"
                    )
                    val adHelper = recyclerAdHelper

                    var adUniqueId: String? = null
                    // 传透参数中填充坑位信息
                    currentAdEntity?.apply {
                        // Writes the slot's stat fields into the ad's transparent map before
                        // binding; the `-1`, `"-1"` and empty arguments are passed as given. The
                        // ad's uid is also kept in `adUid` for `needsRebind`.
                        uniqueAd?.also { uniqueAd ->
                            this@BottomAdPool.adUid = uniqueAd.getAdUid()

                            val transMap = AdStatUtil.buildBottomAdStatTransparentMap(
                                articleId, uniqueAd, getAdLocation(), -1, "-1", "-1", "", 0
                            )
                            // Missing request ids become empty strings rather than null.
                            transMap["parevtid"] = adReqId.orEmpty()
                            transMap["requestId"] = reportInfo.requestId.orEmpty()
                            transMap["adMode"] = getAdModeValue()
                            uniqueAd.setTransparent(transMap)
                        }

                        adUniqueId = adUid
                    }

                    adUniqueId?.let {
                        // Each uid is registered once, so showing the same server ad again does
                        // not add a second reporter.
                        if (statReporters.containsKey(it).not()) {
                            val statReporter: StatReporter =
                                AdStatReporter(adHelperWeakReference, getAdLocation())
                            CaVideoDataProvider.registerStatListener(it, statReporter)
                            statReporters[it] = statReporter
                        }
                    }

                    // 创建视图
                    val view = adHelper.createHolderView(this, adHelper.getItemViewType(adUniqueId))
                    attachView(view)

                    // 绑定广告视图
                    adHelper.bindHolderView(
                        view,
                        adUniqueId
                    )
                    // This path always leaves the flag true, so after a server ad is rendered
                    // `needsRebind` keeps returning true.
                    hasRenderedView = true
                    showView(viewCallback)
                }
            }
        }

        /**
         * The dislike dialog needs an activity. If the hub's context is not an `ActivityTracker`
         * or it has no current activity, no dislike callback is set.
         */
        fun bindDislike(ad: TTNativeExpressAd) {
            (ContextListenerHub.getInstance().context as? ActivityTracker)?.getCurrentActivity()?.apply {
                ad.setDislikeCallback(this, object : BaseCSJDislikeInteractionCallBack() {
                    override fun onSelected(index: Int, message: String?, enforce: Boolean) {
                        // Choosing any dislike option closes the ad the same way a dismiss does.
                        closeAd("csjSdk", null)
                    }
                })
            }
        }

        /**
         * Event codes 1 and 2 passed to `reportAdEvent` become exposure and click reports there.
         */
        fun bindCsjListener(ad: TTNativeExpressAd, viewCallback: (View) -> Unit) {
            ad.setExpressInteractionListener(object : BaseCSJInteractionListener() {
                override fun onAdClicked(view: View?, type: Int) {
                    super.onAdClicked(view, type)
                    ShortDramaLogger.i(LOG_TAG, "renderAdView onAdClicked onRenderSuccess type = $type")
                    adHelperWeakReference.get()?.reportAdEvent(getAdLocation(), "csjSdk", 2)
                }

                override fun onAdDismiss() {
                    super.onAdDismiss()
                    closeAd("csjSdk", null)
                    ShortDramaLogger.i(LOG_TAG, "renderAdView onAdDismiss")
                }

                override fun onAdShow(view: View?, type: Int) {
                    super.onAdShow(view, type)
                    ShortDramaLogger.i(LOG_TAG, "renderAdView onAdShow type = $type")

                    adHelperWeakReference.get()?.reportAdEvent(getAdLocation(), "csjSdk", 1)
                }

                // A render failure is only logged: nothing is attached, the fallback is not sent,
                // and the container keeps its previous content.
                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    ShortDramaLogger.logError(LOG_TAG, "renderAdView onRenderFail msg = $msg code = $code")
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    if (view != null) {
                        ShortDramaLogger.i(LOG_TAG, "renderAdView onRenderSuccess")
                        // The cache holds at most one entry, the view of the ad that just
                        // rendered.
                        if (adViewCache.isNotEmpty()) {
                            adViewCache.clear()
                        }
                        adViewCache[ad] = view
                        attachView(view)
                        hasRenderedView = false
                        showView(viewCallback)
                    }
                }
            })
        }

        /**
         * 绑定联盟广告监听器
         */
        fun bindUnionListener(adView: UniBottomAdView) {
            // Union click and show events carry the SDK's report map as the transparent data,
            // which `reportAdEvent` reads for the ad id, title, type and link.
            adView.setAdListener(object : IUniBottomAdListener {
                override fun onAdClick(
                    view: View,
                    nativeAdvanceData: INativeAdvanceData,
                    adReportMap: Map<String, String>?
                ) {
                    ShortDramaLogger.i(LOG_TAG, "renderAdView onAdClicked")
                    adHelperWeakReference.get()?.reportAdEvent(
                        getAdLocation(),
                        "unionSdk",
                        2,
                        transparent = adReportMap?.toMutableMap()
                    )
                }

                override fun onAdClose(view: View, nativeAdvanceData: INativeAdvanceData, reportMap: Map<String, String>?) {
                    ShortDramaLogger.i(LOG_TAG, "renderAdView onAdClose")
                    closeAd("unionSdk", reportMap?.toMutableMap())
                }

                override fun onAdShow(view: View, nativeAdvanceData: INativeAdvanceData, reportMap: Map<String, String>?) {
                    ShortDramaLogger.i(LOG_TAG, "renderAdView onAdShow")
                    adHelperWeakReference.get()?.reportAdEvent(
                        getAdLocation(),
                        "unionSdk",
                        1,
                        transparent = reportMap?.toMutableMap()
                    )
                }
            })
        }

        internal fun isPaused(): Boolean {
            // Reports not paused once the helper has been collected.
            return adHelperWeakReference.get()?.isPaused() == true
        }

        internal fun getCallback(): BottomAdCallback? {
            // Returns null once the helper is collected or `destroy` has cleared its listener, so
            // every callback goes silent.
            return adHelperWeakReference.get()?.listener
        }

        /**
         * Only VOICE_BOOK gets the audiobook location; SHORT_DRAMA, any other type and null all
         * use the short-drama value.
         */
        private fun getAdLocation(): String {
            return if (bottomAdType == ShortDramaServerConfigManager.BottomAdType.VOICE_BOOK) {
                "feedsAdUnderInnerTingShu"
            } else {
                "feedsAdUnderInnerShortDrama"
            }
        }

        /**
         * Calls `callback` exactly once: with the picked ad on success, or with null on an empty
         * list, a failed response or an exception.
         */
        private suspend fun loadCaAd(
            entity: UnifiedAdTransparentEntity,
            callback: suspend (UnifiedAdTransparentEntity?) -> Unit
        ) {
            try {
                // The body carries the parser's current request state under `adSdkTrans` as a JSON
                // object.
                val requestBody = JsonObject().apply {
                    addProperty("adSdkTrans", caAdParser.transAdRequest)
                }.let { jsonObject: JsonObject ->
                    RequestBody.create(
                        MediaType.parse("application/json"),
                        jsonObject.toString()
                    )
                }

                // Missing page data is sent as "-1" for both the current and previous page id.
                val queryParams: Map<String, String> = hashMapOf(
                    "source" to params.source,
                    "visitFrom" to AppSession.getVisitFrom(),
                    "pageID" to (PageDataProvider.getPageData()?.pageId ?: "-1"),
                    "spageID" to (PageDataProvider.getPageData()?.lastPageData?.pageId ?: "-1"),
                    "adLocation" to getAdLocation()
                )

                ShortDramaLogger.i(LOG_TAG, "load bottom ad query parameters:")
                queryParams.forEach {
                    ShortDramaLogger.i(LOG_TAG, "key:${it.key}, value:${it.value}")
                }

                // Only SHORT_DRAMA requests the in-flow route; every other type, including null,
                // uses the audiobook route. The count argument is 1.
                val response = mixAdService.get().getAds(
                    if (bottomAdType == ShortDramaServerConfigManager.BottomAdType.SHORT_DRAMA) "inflowBottomAd" else "audiobookBottomAd",
                    1,
                    queryParams,
                    requestBody
                )

                if (response.isSuccess) {
                    val adsResponse: AdsResponse = response.data!!
                    val list: List<TransAdInfo> = adsResponse.sdkAds
                    // An empty ad list counts as a miss, just like a failed response.
                    if (list.isEmpty()) {
                        ShortDramaLogger.logError(LOG_TAG, "getBottomBarAd: no ads returned")
                        if (EnvironmentConfig.isDebugMode()) {
                            logDebug(
                                "bottomBannerProblem",
                                "loadCaAd fail：adSource = feedsSdk caused by data empty"
                            )
                        }
                        // Returning here keeps the final null callback from also running.
                        return callback.invoke(null)
                    } else {
                        val pickFeedAd = pickFeedAd(entity, list)
                        if (EnvironmentConfig.isDebugMode()) {
                            logDebug(
                                "bottomBannerProblem",
                                "loadCaAd success：adSource = feedsSdk success size = ${list.size} pick entity = ${pickFeedAd.sdkAd.id}"
                            )
                        }
                        // 成功则返回
                        return callback.invoke(pickFeedAd)
                    }
                }
                if (EnvironmentConfig.isDebugMode()) {
                    logDebug(
                        "bottomBannerProblem",
                        "loadCaAd fail：adSource = ca cause by data fail:${response}"
                    )
                }

                ShortDramaLogger.i(LOG_TAG, "getBottomBarAd fail:${response.errMsg}")
                // A failure or exception falls through to the null callback below, so loadAd
                // moves to the next ad type; fill retries once filling has cleared.
            } catch (e: Exception) {
                if (EnvironmentConfig.isDebugMode()) {
                    logDebug(
                        "bottomBannerProblem",
                        "loadCaAd fail：adSource = ca cause by exception = $e"
                    )
                }

                ShortDramaLogger.logError(LOG_TAG, "getBottomBarAd fail catch exception:${e.message}")
            }
            callback.invoke(null)
        }

        /**
         * 是否重试超过次数
         */
        fun isRetryExhausted(): Boolean {
            // With `MAX_RETRY_COUNT` at 3, this is true from the third counted retry on. `closeAd`
            // or a successful fill resets it.
            return retryCount >= MAX_RETRY_COUNT
        }
    }

    /**
     * Registered once per server ad uid. It forwards that ad's exposure and click events to the
     * helper as feed-SDK reports under the fixed location.
     */
    class AdStatReporter(
        private val adHelperWeakReference: WeakReference<ShortDramaBottomAdHelper>,
        private val adLocation: String
    ) : StatReporter() {

        override fun report(
            eventType: Int,
            map: MutableMap<String, String>,
            transparent: Map<String, String>?
        ) {
            // Holds the helper weakly, so events that arrive after the helper is collected are
            // dropped.
            adHelperWeakReference.get()?.reportAdEvent(
                adLocation,
                "feedsSdk",
                eventType,
                map,
                transparent
            )
        }

    }

    // 计数器
    private var counter: Int = 0

    // 标记广告是否已被关闭
    private var adClosed = false

    // 外部回调
    internal var listener: BottomAdCallback? = callback

    // 计时器暂停状态
    private var paused = false

    // 广告投放间隔
    private val interval =
        max(ShortDramaServerConfigManager.getRequestInterval(type, source), 15)

    // 广告关闭后再次拉取广告的间隔
    private val closedInterval =
        max(ShortDramaServerConfigManager.getWaitingTime(type ,source), 15)

    // 用于定时触发的计时器
    private var timer: Timer? = null

    /**
     * View work triggered from the timer thread is moved onto the main thread through this scope.
     * `destroy` cancels it.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var bottomAdPool: BottomAdPool? = null

    init {
        // The pool gets only a weak reference back to this helper; the helper holds the pool
        // strongly until `destroy`.
        bottomAdPool = BottomAdPool(context, params, type, WeakReference(this))
        counter = 0
        // The timer is created here but nothing runs until `startCounter` schedules this task.
        timer = Timer()
    }

    private val currentAdInstances: MutableMap<String, Boolean> = LinkedHashMap()

    fun getAdView(): View? {
        return bottomAdPool?.getPlaceholderView()
    }

    fun getAdStateMap(): Map<String, Boolean> {
        // Returns the live map itself, not a copy.
        return currentAdInstances
    }

    fun hasAd(): Boolean {
        return bottomAdPool?.isRetryExhausted() == true
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun refill() {
        // The `true` flag is only logged by `fill`; otherwise this behaves like a timer-driven
        // fill and is dropped if a load is in flight.
        bottomAdPool?.fill(true)
    }

    /**
     * Shares the instance lock with `run`, so a close from a UI callback cannot interleave with a
     * tick's counter updates.
     */
    @Synchronized
    private fun resetCounter() {
        ShortDramaLogger.i(LOG_TAG, "ad closed, reset counter")
        counter = 0
        adClosed = true
    }

    fun reportAdEvent(
        adLocation: String,
        adSource: String,
        adEventType: Int,
        map: MutableMap<String, String> = mutableMapOf(),
        transparent: Map<String, String>? = null
    ) {
        // The ad fields are filled only when transparent data is present. Otherwise the report
        // carries just the location and source.
        val transform = AdReport.Builder().apply {
            setAdLocation(adLocation)
            setAdSource(adSource)
            if (transparent != null) {
                // The id is taken from the transparent data first, then the map, then "-1". For
                // example, transparent adId "" and map adId "42" give "42".
                var adId = if (transparent.get("adId").isNullOrEmpty()) {
                    if (map["adId"].isNullOrEmpty()) "-1" else map.get("adId")
                } else {
                    transparent.get("adId")
                }
                setAdId(adId ?: "-1")
                setAdTitle(transparent.get("adTitle") ?: "-1")
                setAdType(transparent.get("adType") ?: "-1")
                setAdGoUrl(transparent.get("adLinkH5") ?: "-1")
            }
        }.build()


        // The report's fields overwrite same-named keys already in `map`.
        map.putAll(transform.toMap())
        // Only 1 (exposure) and 2 (click) reach the listener; any other event code is ignored
        // after the map is merged.
        when (adEventType) {
            1 -> {
                ShortDramaLogger.i(LOG_TAG, "onAdExpose")
                if (EnvironmentConfig.isDebugMode()) {
                    logDebug(
                        "bottomBannerProblem",
                        "onAdShow：adSource = $adSource adId = ${map["adId"]} adTitle = ${map["adTitle"]}"
                    )
                }
                listener?.onAdExposed(null, map)
            }
            2 -> {
                ShortDramaLogger.i(LOG_TAG, "onAdClick")
                listener?.onAdEvent(
                    null,
                    adSource,
                    map,
                    "onAdClick"
                )
            }
        }
    }

    /**
     * 暂停计时器，并展示占位视图
     */
    fun pauseTimer() {
        // Set before the placeholder is posted, so a tick that runs in between already sees the
        // paused state.
        paused = true
        coroutineScope.launch {
            bottomAdPool?.getPlaceholderView()?.let {
                listener?.onViewReady(it)
            }
        }
    }

    /**
     * 启动
     */
    fun startCounter() {
        // A `TimerTask` can be scheduled only once, so a second call throws
        // `IllegalStateException`. After `destroy` the timer is null and this does nothing.
        timer?.schedule(this, DELAY_MS, PERIOD_MS)
    }

    /**
     * 释放资源，特别是中断计时器
     */
    fun destroy() {
        // The pool is released and dropped first, so ticks or coroutines still in flight find a
        // null pool.
        bottomAdPool?.release()
        bottomAdPool = null

        // Cancels this task as well as the whole timer, since the task object is what the timer
        // runs.
        cancel()
        timer?.cancel()
        timer = null
        ShortDramaLogger.i(LOG_TAG, "Timer and TimerTask are both cancelled")

        coroutineScope.cancel()
        // Clearing the listener also silences the pool's `getCallback` and every path of
        // `reportAdEvent`.
        listener = null
    }

    /**
     * 重开计时器
     */
    fun resumeTimer() {
        paused = false
        // After a close the placeholder is shown directly on the calling thread. The closed
        // countdown in `run` brings the next ad.
        if (adClosed) {
            // 广告被关闭时，恢复后展示占位文案
            bottomAdPool?.getPlaceholderView()?.let {
                listener?.onViewReady(it)
            }
        } else {
            coroutineScope.launch {
                bottomAdPool?.also {
                    // The ad is redrawn only if the container holds a placeholder or a different
                    // ad from the one now loaded.
                    if (it.needsRebind()) {
                        it.renderAdView { view -> listener?.onViewReady(view) }
                    }
                }
            }
        }
    }

    /**
     * Runs on the timer thread once per second. Both intervals are at least 15, so the load tick
     * (interval minus 3) is always reached before the render tick.
     */
    @Synchronized
    override fun run() {
        // The closed countdown advances even while paused. For example, with a `closedInterval` of
        // 15 it fills at tick 12, renders at tick 15, and then returns to the normal cycle from 0.
        if (adClosed) {
            counter++
            if (counter == closedInterval - LOAD_AHEAD_COUNT) {
                ShortDramaLogger.i(LOG_TAG, "Will load ad after ad closed")
                bottomAdPool?.fill()
            }
            if (counter == closedInterval) {
                coroutineScope.launch {
                    bottomAdPool?.renderAdView { view -> listener?.onViewReady(view) }
                }
                // Leaving the closed state here hands counting back to the normal interval branch
                // on the next tick.
                adClosed = false
                counter = 0
            }
        } else if (paused) {
            // While paused the counter holds its value, so on resume the cycle continues where it
            // stopped.
            ShortDramaLogger.i(LOG_TAG, "Counter is $counter, timer is paused")
        } else {
            // While retries are exhausted the tick is skipped; a close or a successful refill
            // resets them and the ticks go on.
            if (bottomAdPool?.isRetryExhausted() == true) {
                ShortDramaLogger.i(
                    LOG_TAG,
                    "Retry time has exceeded MAX, stop the counter"
                )
            } else {
                // For example, with an interval of 20 it fills at tick 17 and renders at tick 20,
                // then restarts. If the fill has not finished by then, the previous ad or the
                // placeholder is rendered.
                counter++
                if (counter == interval - LOAD_AHEAD_COUNT) {
                    ShortDramaLogger.i(LOG_TAG, "Will load ad")
                    bottomAdPool?.fill()
                }
                if (counter == interval) {
                    coroutineScope.launch {
                        bottomAdPool?.renderAdView { view -> listener?.onViewReady(view) }
                    }
                    // Resetting to 0 starts the next cycle: the following load fires at `interval
                    // − 3` ticks from now.
                    counter = 0
                }
            }
        }
    }
}
