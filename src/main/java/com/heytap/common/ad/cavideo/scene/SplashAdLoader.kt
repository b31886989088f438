/*
 * Loads and shows the splash ad for a single fixed position id, which is chosen by environment.
 * loadAdData stores the listener and starts the base class load. The base class builds its request
 * through createAdRequest and reports back through the two result overrides, which forward to that
 * listener. After a successful load, the caller passes a returned UniqueAd to showAdView, which
 * renders it into a container. releaseAd frees an ad by its uid.
 */
package com.heytap.common.ad.cavideo.scene

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.heytap.common.ad.cavideo.ICaVideoAdLoadListener
import com.heytap.common.ad.cavideo.SplashAdInteractionListener
import com.heytap.common.ad.cavideo.api.AbsCaAdLoader
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdViewFactory
import com.ixtavio.feed.api.AdViewFactory
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdRequest
import debug.DebugSwitch
import logging.Logger

/**
 * 开屏广告
 */
class SplashAdLoader @Throws(Exception::class) constructor(context: Context) : AbsCaAdLoader(context) {

    companion object {
        const val TAG = "SplashAdLoader"

        //生产环境
        private const val AD_CODE_ID = "207835_207843_209445_24126"

        //测试环境
        private const val AD_CODE_ID_BUILD = "18620_18686_18531_5025"

        /**
         * Evaluated once, when the companion object is initialized, so later changes to
         * DebugSwitch do not change the id.
         */
        val adCodeId = if (DebugSwitch.isTestEnv) AD_CODE_ID_BUILD else AD_CODE_ID
    }

    override val persistentStorageKey: String? = null

    override val adConfigs: AdConfigs = AdConfigs.Builder().build()

    /**
     * Built once, during construction. It sets the top and bottom logos and turns off closing
     * after a click.
     */
    override val adViewFactory: AdViewFactory = run {
            val adParameter = SplashAdParams.Builder()
                .setSplashTopLogo(R.drawable.ca_sdk_ads_splash_top_logo)
                .setSplashBottomLogo(R.drawable.ca_sdk_ads_splash_bottom_logo)
                .setAdClickAfterAdClose(false)
                .build()
            SplashAdViewFactory(adParameter)
        }

    private var adLoadListener: ICaVideoAdLoadListener? = null

    /**
     * Unlike the common loader, this builder has no id check, because it always uses adCodeId.
     */
    override fun createAdRequest(timeout: Long, hasHideAd: Boolean, count: Int): AdRequest? {
        var request: AdRequest? = null
        try {
            val builder = AdRequest.Builder()
                .setTimeout(timeout)
                .setPosIds(adCodeId)
                .setSystemId("20174")
                .setChannel("1")
                .setSource("")
                .setModuleId("0")
                .setAdViewFactory(adViewFactory)
                .setSupportImageModes(*(adViewFactory.supportImageModes ?: intArrayOf()))

            // Keeps only the first position index, if the builder has any.
            builder.posIndexes?.let {
                builder.setPosIndexes(it[0])
            }
            request = builder.build()
        } catch (e: Exception) {
            // Exceptions are logged, and a null request is returned.
            Logger.logError(TAG, e, "createAdRequest fail")
        }
        return request
    }

    /**
     * The listener has to be stored before loadData so that results reach this caller; a second
     * call replaces the earlier listener.
     */
    fun loadAdData(timeout: Long, caVideoAdLoadListener: ICaVideoAdLoadListener) {
        this.adLoadListener = caVideoAdLoadListener
        loadData(timeout, false, 0)
    }




    override fun onAdLoadFailure(adRequest: AdRequest?, code: Int, message: String?) {
        Logger.log(TAG, "onAdLoadFailure, code=$code, message=$message")
        adLoadListener?.onAdLoadFailure(code, message)
    }

    override fun onAdLoadSuccess(adRequest: AdRequest?, ads: List<UniqueAd>) {
        // Ad lists that are not empty are passed to freeFeedAdExclude, and empty ones are only
        // logged. In both cases the listener is notified next.
        ads.takeIf { it.isNotEmpty() }
            ?.let { feedAdNative.freeFeedAdExclude(it) }
            ?: Logger.log(TAG, "onAdLoadSuccess ads is empty")
        adLoadListener?.onAdLoadSuccess(ads)
    }

    /**
     * Errors while freeing are logged and swallowed, so callers can release an ad without handling
     * exceptions.
     */
    fun releaseAd(adUid: String) {
        try {
            feedAdNative.freeFeedAd(adUid)
        } catch (e: Exception) {
            Logger.log(TAG, "releaseAd: release failed = $e")
        }
    }

    /**
     * Clears the container first so that the new ad replaces anything shown before.
     */
    fun showAdView(parentView: ViewGroup,uniqueAd:UniqueAd, listener: SplashAdInteractionListener) {
        // 清空开屏广告渲染容器
        parentView.removeAllViews()
        // A new helper is created on each call, tied to the listener given here, so interaction
        // events go to the current caller.
        val recyclerAdHelper = RecyclerAdHelper(
            feedAdNative,
            adViewFactory,
            listener,
            adConfigs
        )
        // The view type comes from the ad's uid, so the holder layout matches that ad.
        val splashContainer = recyclerAdHelper.createHolderView(parentView, recyclerAdHelper.getItemViewType(uniqueAd.adUid))
        // Resource 0 removes the first child's background.
        splashContainer.getChildAt(0)?.setBackgroundResource(0)
        // 设置holderView的tag
        splashContainer.tag = 1
        // The holder view is bound before it is added, so its content is filled in when it enters
        // the layout.
        recyclerAdHelper.bindHolderView(splashContainer, uniqueAd.adUid)
        // 添加广告视图到开屏容器
        parentView.addView(splashContainer)
        // In debug builds only, a marker label is added as the last child, after the ad view.
        if (DebugSwitch.isDebug) {
            val textView = AppCompatTextView(parentView.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                text = "~~CaAd~~"
                setTextColor(Color.BLUE)
                setBackgroundColor(Color.parseColor("#80000000"))
            }
            parentView.addView(textView)
        }
    }
}
