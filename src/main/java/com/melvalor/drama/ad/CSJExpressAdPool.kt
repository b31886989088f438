/*
 * Keeps a queue of CSJ express ads for each ad code and hands them out one at a time. getAds
 * returns a cached ad when the queue for the config's code has one. Otherwise it suspends in
 * loadAd, which turns the SDK listener callback into a coroutine result, while loadExpressAd
 * builds the slot and picks the draw or banner request by code. Every fetched ad is added to the
 * shared queue before one is taken back out for the caller, so the extra ads from a multi-count
 * request serve later calls. loadEntity puts a time limit on the whole path and returns errors and
 * cache hits as string entries in a map beside the result.
 */
package com.melvalor.drama.ad

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.csj.CSJAdConfig
import com.heytap.common.ad.csj.CSJAdManager
import com.heytap.common.ad.csj.utils.CSJAdCodeType
import com.heytap.common.ad.csj.utils.CSJCodeFactory
import com.heytap.common.utils.getPx2dp
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.dalreren.perftest.ActivityTracker
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.ContextListenerHub

import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object CSJExpressAdPool {
    private const val TAG = "tme"

    /**
     * Only the three codes registered here are served. For any other code, getAds reports an
     * unsupported scene and loadAd caches nothing. The insertion-ordered lists work as first-in,
     * first-out queues.
     */
    private val adCache = linkedMapOf<String, MutableList<TTNativeExpressAd>>(
        CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.FEED_DRAW) to mutableListOf(),
        CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.DETAIL_DRAW) to mutableListOf(),
        CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.DETAIL_BANNER) to mutableListOf(),
    )
    
    @JvmStatic
    suspend fun getAds(
        config: CSJAdConfig,
    ):  Pair<Map<String, String>, TTNativeExpressAd?> {
        val adCodeId = config.codeId
        val errorMap = linkedMapOf<String, String>()
        // The ad is taken before the null check. For an unknown code both lookups yield null, so
        // nothing is lost.
        var adData = adCache[adCodeId]?.removeFirstOrNull()
        if(adCache[adCodeId] == null){
            errorMap["errorCode"] = "custom998"
            errorMap["errorMsg"] = "unSupport ad scene"
            return errorMap to null
        }
        // An empty queue leads to a live load, and the returned map then holds any error from that
        // load. A cache hit sets isFromCache instead.
        if (adData == null) {
            adData = loadAd(config,errorMap)
            ShortDramaLogger.logInfoMsg(TAG, "getAds adData is null,need load")
        }else{
            errorMap["isFromCache"] = "true"
            ShortDramaLogger.logDebug(TAG) { "getAds fromAdCache, codeId: $adCodeId" }
        }
        return errorMap to adData
    }

    @JvmStatic
    fun createAdNative(activity: FragmentActivity): TTAdNative {
        // The permission request runs only when the feed config enables it, and loadExpressAd
        // passes the same flag to checkInit.
        if(AdCardOnFeedsConfig.isCsjPermissionEnabled()) {
            TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
        }
        return TTAdSdk.getAdManager().createAdNative(activity)
    }

    @JvmStatic
    suspend fun loadAd(
        config: CSJAdConfig,
        errorMap: MutableMap<String, String>
    ): TTNativeExpressAd? = suspendCancellableCoroutine { continuation ->
        ShortDramaLogger.logInfoMsg(TAG,"loadAd call,config = $config")

        // The activity comes from the global context listener when that is an ActivityTracker. If
        // there is no current activity, or it is not a FragmentActivity, the load fails at once
        // with a null result.
        val mActivity = com.dalreren.perftest.ContextListenerHub.getInstance().context  as? ActivityTracker

        val activity = mActivity?.getCurrentActivity() as? FragmentActivity
        if (activity == null) {
            ShortDramaLogger.logErrorMsg(TAG, "loadAd activity is null")
            errorMap["errorCode"] = "custom998"
            errorMap["errorMsg"] = "loadAd activity is null"
            continuation.resume(null)
            return@suspendCancellableCoroutine
        }
        loadExpressAd(activity, config,object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String?) {
                Logger3.error(
                    TAG,
                    "loadAd codeId = ${config.codeId} onError:code = $code message = $message "
                )
                errorMap["errorCode"] = code.toString()
                errorMap["errorMsg"] = message ?: "-1"
                // Even on an SDK error, an ad queued in the meantime by another load for the same
                // code can still be returned. So a non-null result can arrive with errorCode set.
                continuation.resume(adCache[config.codeId]?.removeFirstOrNull())
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                Logger3.info(
                    TAG,
                    "loadAd  codeId = ${config.codeId} success size = ${ads?.size}"
                )

                // Ads are queued first and one is then taken back out. With adCount 3 and three
                // ads returned, the caller gets the first and two stay cached for later getAds
                // calls.
                val size = ads?.size ?: 0
                for (i in 0 until size) {
                    ads?.get(i)?.let {
                        adCache[config.codeId]?.add(it)
                    }
                }

                // A null or empty list still resumes the coroutine, handing back whatever the
                // queue held before, which may be null.
                if(ads == null || ads.isEmpty()){
                    errorMap["errorCode"] = "custom998"
                    errorMap["errorMsg"] = "result is empty"
                }
                continuation.resume(adCache[config.codeId]?.removeFirstOrNull())
            }
        })
    }


    @JvmStatic
    fun loadExpressAd(
        activity: FragmentActivity?,
        config: CSJAdConfig,
        listener: TTAdNative.NativeExpressAdListener,
    ) {
        ShortDramaLogger.logInfoMsg(TAG, "loadAd start,config = $config")
        if (activity == null) {
            ShortDramaLogger.logErrorMsg(TAG, "loadAd activity is null")
            return
        }
        // If the SDK is not initialised, this is reported through the listener's onError with code
        // 5001, so a suspended loadAd resumes with that error.
        if (!CSJAdManager.checkInit(AdCardOnFeedsConfig.isCsjPermissionEnabled())) {
            ShortDramaLogger.logErrorMsg(TAG, "load ad,sdk not init")
            listener.onError(5001, "sdk not init")
            return
        }
        val adNative = createAdNative(activity)
        val adSlot = AdSlot.Builder()
            .setCodeId(config.codeId) //广告位id
            //期望模板广告view的size,单位dp
            .setExpressViewAcceptedSize(
                getPx2dp(config.adWidth),
                getPx2dp(config.adHeight)
            )
            .setAdCount(config.adCount)
            .build()

        // Feed draw and detail draw codes go to the draw-feed request, and the detail banner code
        // goes to the banner request.
        when (config.codeId) {
            CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.FEED_DRAW),
            CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.DETAIL_DRAW)-> {
                adNative.loadExpressDrawFeedAd(adSlot, listener)
            }

            CSJCodeFactory.getCSJCodeImpl().getAdCode(CSJAdCodeType.DETAIL_BANNER)-> {
                adNative.loadBannerExpressAd(adSlot, listener)
            }
        }
    }

    @JvmStatic
    suspend fun loadEntity(
        entity: UnifiedAdTransparentEntity,
        config: CSJAdConfig
    ): Pair<Map<String, String>, UnifiedAdTransparentEntity?> {

        // The time limit covers the whole getAds call, including a live load. When it expires the
        // block is cancelled, and the null result leads to the timeout map below.
        val result = withTimeoutOrNull(AdCardOnFeedsConfig.getCsjSdkMaxLoadTime()) {
            val result = getAds(config)
            val adResult = result.second
            if (adResult == null) {
                ShortDramaLogger.logInfoMsg(TAG, "loadEntity fail, ad Position:${entity?.insertAdPos}")
                return@withTimeoutOrNull result.first to null
            } else {
                ShortDramaLogger.logInfoMsg(TAG, "loadEntity success :$adResult")
                // A new entity carries the ad and copies the ad types, mandatory time and insert
                // position from the input, with its current type set to CSJ SDK.
                return@withTimeoutOrNull result.first to UnifiedAdTransparentEntity().apply {
                    this.csjExpressAd = adResult
                    this.adTypes = entity.adTypes
                    this.currentAdType = FlowAdType.CSJ_SDK.type
                    this.mandatoryAdTime = entity.mandatoryAdTime
                    this.insertAdPos = entity.insertAdPos
                }
            }
        }
        ShortDramaLogger.logInfoMsg(TAG, "loadEntity return result = $result")
        // Only a timeout reaches this fallback, since the block always returns a pair.
        return result ?: Pair<Map<String, String>, UnifiedAdTransparentEntity?>(mutableMapOf<String, String>().apply {
            this["errorCode"] = "custom998"
            this["errorMsg"] = "load time out"
        }, null)
    }
}
