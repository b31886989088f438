/*
 * Hands out native advance ad data per ad code and keeps a queue of loaded ads for each code, so
 * one load that returns several ads can serve later calls. getAds runs under a timeout taken from
 * AdCardOnFeedsConfig. An unknown code yields an error map. A queued ad is returned at once with
 * isFromCache set. Otherwise loadAd turns the NativeAdvanceAd listener into a suspending call.
 * Each result pairs a string map of error or cache info with the ad, which may be null.
 */
package com.melvalor.drama.utils

import com.heytap.config.utils.ShortDramaLogger
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.ContextListenerHub
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

object MobNativeAdLoadPool {

    private const val TAG = "MobNativeAdLoadPool"

    /**
     * Insertion-ordered map from ad code to its queued ads; getAds serves only codes present here,
     * either preset or added through registerAdCode.
     */
    private val adCacheByCode = linkedMapOf<String, MutableList<INativeAdvanceData>>().apply {
        put("2110142", mutableListOf())
        put("2110141", mutableListOf())
        put("2292519", mutableListOf())
    }

    /**
     * Creates an empty queue only for a new code, so an existing queue and its cached ads are left
     * untouched.
     */
    fun registerAdCode(adCode: String) {
        if (!adCacheByCode.containsKey(adCode)) {
            adCacheByCode[adCode] = mutableListOf()
        }
    }

    suspend fun getAds(adCode: String): Pair<MutableMap<String, String>, INativeAdvanceData?> {
        val timeout = AdCardOnFeedsConfig.getUniSdkMaxLoadTime()
        return withTimeoutOrNull(timeout) {
            val map = mutableMapOf<String, String>()
            //不支持的广告位，直接返回错误信息
            if (adCacheByCode[adCode] == null) {
                map["errorCode"] = "custom998"
                map["errorMsg"] = "unSupport ad scene"
                return@withTimeoutOrNull Pair(map, null)
            }
            //如果缓存中直接获得信息
            val fromAdCache = adCacheByCode[adCode]?.removeFirstOrNull()
            if (fromAdCache != null) {
                map["isFromCache"] = "true"
                ShortDramaLogger.logDebug(TAG) { "getAds fromAdCache, adCode: $adCode" }
                return@withTimeoutOrNull Pair(map, fromAdCache)
            }
            //缓存中没有获得广告信息，就请求广告, 获取onSuccess中的广告信息
            val data = loadAd(adCode, map)
            return@withTimeoutOrNull Pair(map, data)
        } ?: run {
            // Reached when the timeout elapses first; the pending load is cancelled, so a later
            // listener callback finds the continuation inactive and only adds its ads to the
            // cache.
            return Pair(mutableMapOf("errorCode" to "custom998", "errorMsg" to "load time out"), null)
        }
    }

    private suspend fun loadAd(adCode: String, map: MutableMap<String, String>): INativeAdvanceData? =
        suspendCancellableCoroutine { continuation ->
            NativeAdvanceAd(
                ContextListenerHub.getInstance().getContext(), adCode, object : INativeAdvanceLoadListener {
                    override fun onAdFailed(mobKey: Int, msg: String?) {
                        ShortDramaLogger.logErrorMsg(TAG, "loadAd onAdFailed, adCode: $adCode, ret: $mobKey, msg: $msg")
                        map["errorCode"] = mobKey.toString()
                        map["errorMsg"] = msg ?: "-1"
                        // Even on failure, returns an ad queued in the meantime if there is one;
                        // the isActive check prevents resuming after a timeout has cancelled the
                        // call.
                        if (continuation.isActive) continuation.resume(adCacheByCode[adCode]?.removeFirstOrNull())
                    }

                    override fun onAdSuccess(mutableList: MutableList<INativeAdvanceData>?) {
                        // All returned ads are queued first and the first one is then taken back
                        // out, so the rest remain for later getAds calls.
                        mutableList?.let { adCacheByCode[adCode]?.addAll(it) }
                        ShortDramaLogger.logDebug(TAG) { "loadAd onAdSuccess, adCode: $adCode, resultSize: ${mutableList?.size ?: 0}" }
                        if (mutableList.isNullOrEmpty()) {
                            map["errorCode"] = "custom998"
                            map["errorMsg"] = "result is empty"
                        }
                        if (continuation.isActive) {
                            val fromAdCache = adCacheByCode[adCode]?.removeFirstOrNull()
                            continuation.resume(fromAdCache)
                        }
                    }
                }
            ).loadAd()
        }
}
