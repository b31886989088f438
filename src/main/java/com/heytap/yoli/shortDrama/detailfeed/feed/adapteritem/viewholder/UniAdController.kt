/*
 * Drives a UniAdViewContainer as a transparent ad card in the short-drama detail feed. initAd()
 * must run before bindView(): until then adContainer is null and the bind, play and stop calls do
 * nothing. bindView() attaches the ad data and registers this controller for play-finished and
 * state-change callbacks, plus a stats listener that forwards clicks, exposures and errors to the
 * AdReporter. When the ad finishes playing, the controller reports itself ready and scrolls the
 * feed to the next item.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.common.ad.mobad.nativead.AdViewConfigs
import com.heytap.common.ad.mobad.nativead.BaseUniAdView
import com.heytap.common.ad.mobad.nativead.IUniAdPlayFinishedListener
import com.heytap.common.ad.mobad.nativead.StateChangeListener
import com.heytap.common.ad.mobad.nativead.UniAdViewContainer
import com.heytap.common.ad.mobad.nativead.UniStatReportListener
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.AdReporter
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.TransparentAdView

class UniAdController : TransparentAdView, IUniAdPlayFinishedListener, StateChangeListener {

    companion object {
        val TAG = "UniAdController"
    }

    private var viewHolder: DetailFeedTransAdViewHolder? = null
    private var adCallback: AdReporter? = null
    private var adContainer: UniAdViewContainer? = null
    /**
     * Built once per controller and passed to the container in initAd().
     */
    private var adViewConfigs: AdViewConfigs = AdCardOnFeedsConfig.buildAdViewConfigs()
    private var playFinished = false

    /**
     * The callback and holder are stored before the null check, so they are replaced even when the
     * entity has no uniAd and no listeners get attached.
     */
    override fun bindView(viewHolder: DetailFeedTransAdViewHolder, videoInfo: UnifiedAdTransparentEntity, position: Int, callback: AdReporter?) {
        adCallback = callback
        this.viewHolder = viewHolder

        val uniAd = videoInfo.uniAdInfo
        if (uniAd == null) {
            Logger3.logInfo(TAG, "$position no uniAd return $videoInfo")
            return
        }

        adContainer?.bindData(uniAd)
        adContainer?.setOnAdPlayFinished(this)
        adContainer?.setStateChangeListener(this)
        adContainer?.setStatReportListener(createStatReportListener())
    }

    override fun getAdView(): View? = adContainer

    override fun getPlayerView(): PlayerView3? = null

    /**
     * Stays false until the container reports that playback has finished.
     */
    override fun isAdReady(): Boolean = playFinished

    override fun initAd(context: Context) {
        // Fills its parent so the ad occupies the whole feed item.
        adContainer = UniAdViewContainer(context, viewConfig = adViewConfigs).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun play() {
        adContainer?.startPlay()
    }

    override fun pause() {
        adContainer?.stopPlay()
    }

    override fun resume() {

    }

    override fun stop() {
        adContainer?.stopPlay()
    }

    override fun release() {

    }

    /**
     * Scrolls one item past the first visible position: if position 3 is first visible, the list
     * smooth-scrolls to 4.
     */
    override fun onAdPlayFinished() {
        playFinished = true
        viewHolder?.adapter?.getRecyclerView()?.let {
            (it.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.let { position ->
                Logger3.logInfo(TAG, "Scroll To Next Esp ${position + 1}")
                it.smoothScrollToPosition(position + 1)
                // nudge the list so the next item settles after the smooth scroll
                adContainer?.postDelayed({ it.scrollBy(0, 1) }, 10)
            }
        }
    }

    override fun onAdStateChange(newState: BaseUniAdView.InteractState, prevState: BaseUniAdView.InteractState) {
        // The fragment is told to show the ad only when the ad enters the POLYMERIC state after an
        // interstitial has already been shown.
        if (newState == BaseUniAdView.InteractState.POLYMERIC && viewHolder?.getDetailFragment()?.interstitialShown == true) {
            viewHolder?.getDetailFragment()?.setAdVisible()
        }
    }

    private fun createStatReportListener() = object : UniStatReportListener {

        override fun reportAdClick(extra: Map<String, String>) {
            reportAdEvent(true, extra)
        }

        // Errors go out through reportExposure, with the code as text and "-1" when no message is
        // given.
        override fun reportAdError(errorCode: Int, extra: String?) {
            adCallback?.reportExposure(
                mutableMapOf(
                    "errorCode" to errorCode.toString(),
                    "errorMsg" to (extra ?: "-1")
                )
            )
        }

        override fun reportAdExposure(extra: Map<String, String>) {
            reportAdEvent(false, extra)
        }

        // Copies adId, adTitle and adType under their own keys and adLinkH5 under adGoUrl, filling
        // any missing value with "-1".
        private fun reportAdEvent(isClick: Boolean, extra: Map<String, String>?) {
            val reportParams: MutableMap<String, String> = mutableMapOf()

            fun copyParam(key: String) {
                reportParams[key] = extra?.get(key) ?: "-1"
            }

            // 需要记录的字段
            copyParam("adId")
            copyParam("adTitle")
            copyParam("adType")
            reportParams["adGoUrl"] = extra?.get("adLinkH5") ?: "-1"
            ShortDramaLogger.e(TAG) { "Ad report params: $reportParams" }

            // Clicks go to reportAdClick and return early; exposures reach reportEvent instead.
            if (isClick) {
                adCallback?.reportAdClick(reportParams)
                return
            }
            adCallback?.reportEvent(reportParams)

        }
    }

}
