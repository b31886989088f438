/*
 * Wraps the cached ad native and view factory for one tag so callers can register ad bytes, look
 * up ads and release them. Both are fetched from CaAdNativeRepo lazily on first use and then held
 * by this instance, so removing the tag from the repo later does not change what this parser uses.
 * Each add call and each read of transAdRequest builds a new request carrying that factory and its
 * supported image modes.
 */
package com.heytap.common.ad.cavideo

import android.util.Base64
import com.heytap.common.ad.bean.CaVideoTransAdInfo
import com.dalreren.perftest.AppInstance
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.Logger3
import com.ixtavio.ca.melvalor.ui.api.factory.SmallVideoAdViewFactory
import com.ixtavio.feed.api.AbsAdViewFactory
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.BaseRequest

class CaAdParser(
    private val adNativeKey: String,
    private val needFreeAd: Boolean,
    configs: SmallVideoAdViewFactory.SmallVideoAdViewConfigs? = null
) {

    private val adNative by lazy { CaAdNativeRepo.getAdNativeByTag(adNativeKey) }

    private val transAdViewFactory by lazy { CaAdNativeRepo.getAdViewFactoryByTag(adNativeKey, configs) }

    /**
     * Built anew on each call, with the market module left null.
     */
    private fun createAdRequest(): BaseRequest {
        val baseRequest = BaseRequest.Builder().apply {
            marketModule = null
            adViewFactory = transAdViewFactory
            supportImageModes = transAdViewFactory.getSupportImageModes()
        }.build()

        return baseRequest
    }

    /**
     * Registers one ad's transparent bytes with the tag's native, under the position id, module
     * and pos from transAdInfo and an empty extra map. It returns whatever the native gives back,
     * which may be null.
     */
    fun addFeedAd(transAdInfo: CaVideoTransAdInfo, adTransparent: ByteArray): UniqueAd? {
        val uniqueAd = adNative.addFeedAd(
            createAdRequest(),
            FeedAdNative.AdInfo.Builder(transAdInfo.adPosId, transAdInfo.moduleId, transAdInfo.pos,
                hashMapOf()).build(),
            adTransparent,
        )

        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "addFeedAd, adUid: ${uniqueAd?.adUid}, adNativeKey: $adNativeKey, adNative: $adNative")
        }
        return uniqueAd
    }

    /**
     * Same flow as addFeedAd, but the list of byte arrays, nulls allowed, is passed to the native
     * as one group ad.
     */
    fun addFeedAds(
        transAdInfo: CaVideoTransAdInfo,
        adBytes: List<ByteArray?>
    ): UniqueAd? {
        val uniqueAd = adNative.addGroupFeedAd(
            createAdRequest(),
            FeedAdNative.AdInfo.Builder(transAdInfo.adPosId, transAdInfo.moduleId, transAdInfo.pos,
                hashMapOf()).build(),
            adBytes,
        )
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(TAG, "addFeedAd, adUid: ${uniqueAd?.adUid}, adNativeKey: $adNativeKey, adNative: $adNative")
        }
        return uniqueAd
    }

    fun freeFeedAdExclude(uniqueAds: List<UniqueAd>) {
        // Does nothing, not even logging, when this parser was created with needFreeAd false.
        if (needFreeAd) {
            if (BuildConfigReader.DEBUG) {
                Logger3.debug(TAG, "freeFeedAd excludeAd start--------------")
                for (ad in uniqueAds) {
                    Logger3.debug(
                        TAG,
                        "freeFeedAd excludeAd, adNativeKey: $adNativeKey, adUid: ${ad.adUid}, adNative: $adNative"
                    )
                }
                Logger3.debug(TAG, "freeFeedAd excludeAd end--------------")
            }
            // The list goes to the native as given; debug builds log each ad's uid first.
            adNative.freeFeedAdExclude(uniqueAds)
        }
    }

    /**
     * Computed on every read from a newly created native with default config, not the cached one.
     * Base64.DEFAULT wraps its output with line breaks, which are stripped so the result is a
     * single line.
     */
    val transAdRequest: String get() {
        val bytes = FeedAdManager.getInstance(AppInstance.getInstance().getContext())
            .createAdNative()
            .createRequest(createAdRequest())
        val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
        return base64.replace("\n", "")
    }

    fun findFeedAd(adUid: String): UniqueAd? {
        return adNative.findFeedAd(adUid, true)
    }

    /**
     * Returns the same factory that this parser's requests carry.
     */
    fun getAdViewFactory(): AbsAdViewFactory = transAdViewFactory

    companion object {
        const val TAG = "CaAdParser"
    }
}
