/*
 * Loads ads for position ids that the caller supplies at load time, and forwards the outcome to
 * one listener. loadData stores the id and the listener before it starts the base class load, so
 * the request builder and the result callbacks both see them. createAdRequest turns the stored id
 * into an AdRequest, and the two result overrides pass failures and ad lists on to the listener.
 * The RecyclerAdHelper is built lazily from this loader's native ad object, view factory and
 * configs.
 */
package com.heytap.common.ad.cavideo.scene

import android.content.Context
import android.text.TextUtils
import com.heytap.common.ad.cavideo.DefaultAdInteraction
import com.heytap.common.ad.cavideo.ICaVideoAdLoadListener
import com.heytap.common.ad.cavideo.api.AbsCaAdLoader
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdRequest
import logging.Logger

/**
 * 通用型广告加载类
 */
abstract class AbsCommonAdLoader(context: Context) : AbsCaAdLoader(context) {

    companion object {
        const val TAG = "CommonAdLoader"
    }

    /**
     * Set only by loadData. While it is null or empty, createAdRequest returns null.
     */
    private var adId:String?=null

    abstract val adLocation: String

    override val persistentStorageKey: String? = null

    override val adConfigs: AdConfigs = AdConfigs.Builder().build()

    /**
     * Open so that subclasses can replace it; the interaction handler is keyed by adLocation.
     */
    open val recyclerAdHelper: RecyclerAdHelper by lazy {
        RecyclerAdHelper(
            feedAdNative,
            adViewFactory,
            DefaultAdInteraction(adLocation),
            adConfigs
        )
    }

    private var adLoadListener: ICaVideoAdLoadListener? = null

    override fun createAdRequest(timeout: Long, hasHideAd: Boolean, count: Int): AdRequest? {
        var request: AdRequest? = null
        try {
            // Without an id, no request is built and null is returned.
            if(!TextUtils.isEmpty(adId)) {
                val builder = AdRequest.Builder()
                    .setTimeout(timeout)
                    .setPosIds(*adId!!.split(",").toTypedArray())
                    .setSystemId("20174")
                    .setChannel("1")
                    .setSource("")
                    .setModuleId("0")
                    .setAdViewFactory(adViewFactory)
                    .setSupportImageModes(*(adViewFactory.supportImageModes ?: intArrayOf()))

                // When the builder already holds position indexes, only the first one is kept.
                builder.posIndexes?.let {
                    builder.setPosIndexes(it[0])
                }
                request = builder.build()
            }
        } catch (e: Exception) {
            // Build errors are logged and turned into a null request.
            Logger.logError(TAG, e, "createAdRequest fail")
        }
        return request
    }

    fun loadData(adId: String?, timeout: Int?, listener: ICaVideoAdLoadListener) {
        this.adId = adId
        this.adLoadListener = listener
        // A null timeout is passed on as null; hasHideAd is false and count is 0 on every call.
        loadData(timeout?.toLong(), false, 0)
    }




    override fun onAdLoadFailure(adRequest: AdRequest?, code: Int, message: String?) {
        Logger.log(TAG, "onAdLoadFailure, code=$code, message=$message")
        adLoadListener?.onAdLoadFailure(code, message)
    }

    override fun onAdLoadSuccess(adRequest: AdRequest?, ads: List<UniqueAd>) {
        // An empty list still counts as success and reaches the listener, but it skips the exclude
        // call.
        if (ads.isEmpty()) {
            Logger.log(TAG, "onAdLoadSuccess ads is empty")
            adLoadListener?.onAdLoadSuccess(ads)
            return
        }
        // Non-empty results go to freeFeedAdExclude before the listener is told.
        feedAdNative.freeFeedAdExclude(ads)
        adLoadListener?.onAdLoadSuccess(ads)
    }

    /**
     * After this, load results are no longer forwarded to any caller.
     */
    fun clearListener(){
        adLoadListener = null
    }

}
