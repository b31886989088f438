/*
 * Builds one ad request from the SDK helper's view factory and reuses it for two jobs: encoding a
 * request payload as text, and turning returned bytes into ad objects. The request is created on
 * first use. If building it fails, the request stays null, and each later call tries again.
 * Subclasses supply baseAdSdk, which feeds the view factory, the renderer and callback
 * registration.
 */
package com.heytap.common.ad.cavideo.longdetail.common

import android.util.Base64
import com.heytap.common.ad.cavideo.longdetail.AdSdkHelperRender
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdInteractionListener
import com.ixtavio.feed.api.params.BaseRequest
import logging.Logger
import appcontext.AppContextHolder

abstract class BaseCommercialAdHelper {


    companion object {
        const val TAG = "BaseAdHelper"
    }

    abstract val baseAdSdk: AbsAdSdkHelper
    /**
     * Created only on first access, from the application context, so subclasses can set up
     * baseAdSdk before any SDK call.
     */
    val feedAdNative: FeedAdNative by lazy {
        FeedAdManager.getInstance(AppContextHolder.getInstance().getContext()).createAdNative()
    }

    /**
     * This field is null until initRequestIfNeed runs, and it stays null while building keeps
     * throwing.
     */
    private var baseRequest: BaseRequest? = null

    /**
     * Created once, on the first getAdSdkHelperRender call, and bound to the subclass's baseAdSdk.
     */
    private val render: AdSdkHelperRender by lazy { AdSdkHelperRender(baseAdSdk, true) }

    private fun createAdRequest(): BaseRequest? {

        // A null supportImageModes is spread as an empty array, so the builder always gets a valid
        // vararg.
        val requestCard = BaseRequest.Builder()
            .setMarketCpd(null)
            .setSupportImageModes(*(baseAdSdk.viewFactory.supportImageModes ?: intArrayOf()))
            .setAdViewFactory(baseAdSdk.viewFactory)
        var request: BaseRequest? = null
        // A failed build is logged and returns null instead of throwing, so callers fall back to
        // their null branches.
        try {
            request = requestCard.build()
        } catch (e: Exception) {
            Logger.logException(TAG, e, "create BaseRequest exception")
        }
        return request
    }

    /**
     * Every public method that needs baseRequest calls this first, which makes the order of calls
     * from callers irrelevant.
     */
    private fun initRequestIfNeed() {
        if (baseRequest == null) {
            baseRequest = createAdRequest()
        }
    }

    fun getTransparentRequestData(): String {
        initRequestIfNeed()
        return baseRequest?.let {
            val data = feedAdNative.createRequest(it)
            // Base64.DEFAULT wraps its output with line breaks, so removing them leaves one
            // unbroken string; with no request, the result is "".
            Base64.encodeToString(data, Base64.DEFAULT).replace("\n", "")
        } ?: ""
    }

    fun parseAd(adId: String?, adType: Int, exposureId:String?, bytes: ByteArray): UniqueAd? {
        initRequestIfNeed()
        return baseRequest?.let {
            // The ad info carries an empty, mutable extras map.
            val adInfo = FeedAdNative.AdInfo.Builder(adId, exposureId, adType, mutableMapOf()).build()
            feedAdNative.addFeedAd(it, adInfo, bytes)
        } ?: run {
            Logger.log(TAG, "parseAd request is null")
            null
        }

    }

    fun parseAdGroup(adId: String?, adType: Int, exposureId:String?, bytes: ArrayList<ByteArray>): UniqueAd? {
        initRequestIfNeed()
        return baseRequest?.let {
            val adInfo = FeedAdNative.AdInfo.Builder(adId, exposureId, adType, mutableMapOf()).build()
            // Same flow as parseAd, except that several byte arrays are passed on together to form
            // one group ad.
            feedAdNative.addGroupFeedAd(it, adInfo, bytes)
        } ?: run {
            Logger.log(TAG, "parseAd request is null")
            null
        }

    }


    fun addAdActionCallback(callback: AdInteractionListener?) {
        baseAdSdk.addActionCallBack(callback)
    }

    /**
     * Forwards straight to the SDK, and does not need baseRequest.
     */
    fun excludeAds(adList: List<UniqueAd>?) {
        feedAdNative.freeFeedAdExclude(adList)
    }

    fun getAdSdkHelperRender() = render

    fun removeAdActionCallback(callback: AdInteractionListener?) {
        baseAdSdk.removeActionCallBack(callback)
    }

}
