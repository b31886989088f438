/*
 * Hosts one immersive SDK ad inside a feed item and forwards playback control to it. initAd
 * creates the ad view. bindView attaches stat parameters and ad info, then hooks up listeners and
 * may start playback. The remaining overrides forward pause, play and stop to that view. Video
 * state callbacks keep mute in step with the shared player, pass start and completion to the
 * page's player listener, and set videoEnded, which isAdReady reports. Click and exposure reports
 * from the ad view are rebuilt into a small map and sent through the stored AdReporter. initAd has
 * to run before bindView, because the lazy play controller reads adView only once.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.heytap.common.ad.api.AdPlayController
import com.heytap.common.ad.bean.CaVideoTransAdInfo
import com.heytap.common.ad.bean.YoliAdStatInfo
import com.heytap.common.ad.cavideo.ICaVideoPlayStateListener
import com.heytap.common.ad.cavideo.view.CaImmerseAdView
import com.heytap.common.ad.cavideo.view.ImmerseTransAdPlayerView
import com.heytap.common.ad.manager.YoliAdManager
import com.heytap.common.ad.stat.AdStatUtil
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.player.PlayerStore
import com.heytap.player.playerview.VerticalFeedsPlayerView
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.yoli.component.extendskt.setDebugInfo
import com.dalreren.perftest.AdReporter
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ItemContext
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlayerMuteHelper
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.TransparentAdView
import com.dalreren.perftest.caAdRender
import com.dalreren.perftest.pageId
import com.melvalor.drama.home.R

/**
 * 信息流广告业务
 */
class FeedsAdController : TransparentAdView {

    companion object {
        val TAG = "FeedsAdController"
    }

    /**
     * Created in initAd; until then every forwarding method below does nothing.
     */
    private var adView: CaImmerseAdView? = null
    private var viewHolder: DetailFeedTransAdViewHolder? = null
    /**
     * Receives the reports built by createStatReportListener and is replaced on each bindView.
     */
    private var adCallback: AdReporter? = null
    /**
     * Becomes true once the ad video ends, and isAdReady returns it.
     */
    private var videoEnded = false

    /**
     * Lazy, so adView is read once on first access; if it were still null then, this stays null
     * for the instance.
     */
    private val adPlayController: AdPlayController? by lazy { adView?.getAdPlayController() }
    private var playerViewCallback: VerticalFeedsPlayerView.DetailPlayerViewListener? = null

    /**
     * Registers play-state callbacks only when the controller says the ad can play; otherwise no
     * state listener is set and videoEnded stays as it was.
     */
    private fun bindVideoListener() {
        val context = viewHolder?.itemContext
        playerViewCallback = context?.let { ctx ->
            PageSourceReporter.getPlayerViewListener(ctx)
        }
        if (adPlayController?.canPlay() == true) {
            adView?.setVideoPlayStateListener(object : ICaVideoPlayStateListener {
                override fun onVideoMute(mute: Boolean) {
                    // Copies the ad's mute toggle onto the shared player so both keep the same
                    // mute state.
                    PlayerMuteHelper.getInstance().setMuted(PlayerStore.commonStrategy.getPlayer(), mute)
                }

                override fun onVideoPlay() {
                    playerViewCallback?.onPlayStart()
                }

                override fun onVideoSetUp() {
                    // Starts the ad muted whenever canAutoPlay is true, meaning the shared player
                    // or the global setting is muted.
                    adPlayController?.mute(canAutoPlay())
                }

                override fun onVideoEnd() {
                    // Only auto-playing items stop the ad and report completion to the page
                    // listener, but videoEnded is set in every case.
                    if (viewHolder?.canAutoPlay() == true) {
                        adView?.stop()
                        playerViewCallback?.onComplete()
                    }
                    videoEnded = true
                }
            })
        }
    }

    /**
     * True if either global mute or the shared player's mute is on; for example, global false and
     * player muted gives true.
     */
    private fun canAutoPlay(): Boolean {
        val pagerAutoPlay =
            PlayerMuteHelper.getInstance().isMuted(PlayerStore.commonStrategy.getPlayer())
        return PlayerMuteHelper.getInstance().isGlobalMuted() || pagerAutoPlay
    }

    /**
    尝试播放item中的adView
     */
    private fun tryPlayAdView(videoInfo: UnifiedAdTransparentEntity, position: Int) {
        ShortDramaLogger.logDebugMsg(
            TAG, "$position" + " tryPlayAdView->${videoInfo.fromItemReplace}"
        )
        // Only entities with fromItemReplace true start at once; null or false waits for an
        // explicit play().
        if (videoInfo.fromItemReplace == true) {
            play()
        }
    }

    override fun initAd(context: Context) {
        // Uses the manager's view when it returns one, and builds the view directly when it
        // returns null.
        adView = YoliAdManager.INSTANCE.createAdView(context, CaImmerseAdView::class.java, 8)
        if (adView == null) {
            adView = CaImmerseAdView(context = context, adItemType = 8)
        }
        adView?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun bindView(
        viewHolder: DetailFeedTransAdViewHolder,
        videoInfo: UnifiedAdTransparentEntity,
        position: Int,
        adReporter: AdReporter?,
    ) {
        // Saved before the uniqueAd check, so reporter and holder match this item even when
        // binding stops early.
        adCallback = adReporter
        this.viewHolder = viewHolder
        val sdkAd = videoInfo.uniqueAd
        // Without a uniqueAd nothing is bound and no listeners are set.
        if (sdkAd == null) {
            Logger3.info(TAG, "$position no uniqueAd return $videoInfo")
            return
        }

        // 统计参数
        val bizMap = AdStatUtil.buildStatTransparentMap(
            adId = videoInfo.articleId,
            uniqueAd = sdkAd,
            adLocation = "immersivePage",
            pos = position,
            moduleId = "2001",
            modulePos = position.toString(),
            pageId = viewHolder.itemContext.pageId,
            module = 0,
        )
        // Null or empty ids are written as empty strings, so these keys always hold a string.
        bizMap["parevtid"] = videoInfo.adReqId.takeIf { !it.isNullOrEmpty() } ?: ""
        bizMap["requestId"] = videoInfo.reportInfo.requestId.takeIf { !it.isNullOrEmpty() } ?: ""
        bizMap["adMode"] = videoInfo.getAdModeValue()
        // The stat map goes onto the ad before the view is bound with it below.
        sdkAd.setTransparent(bizMap)

        val adInfo = CaVideoTransAdInfo(
            posId = videoInfo.adClickPosId,
            pos = videoInfo.sdkAd.pos,
            ecpm = videoInfo.sdkAd.ecpm,
            moduleId = videoInfo.sdkAd.adModuleId,
            uniqueAd = videoInfo.uniqueAd
        )
        adInfo.setAdId(videoInfo.sdkAd.id)
        adInfo.setAdRender(viewHolder.itemContext.caAdRender)
        adInfo.setAdReqId(videoInfo.adReqId)
        adInfo.setRequestID(videoInfo.reportInfo.requestId)
        adView?.bindView(adInfo, YoliAdStatInfo(), null)
        val adVideoView = adView?.getAdView()
        // If no inner ad view was produced, scroll state is reset and a refresh of this position
        // is posted to run after the current frame.
        if (adVideoView == null) {
            viewHolder.getDetailFragment()?.resetScrollState(position)
            adView?.post {
                refreshItem(viewHolder, position)
            }
            Logger3.warn(TAG, "$position ad view create failed")
            return
        }
        // Listeners are attached only once a real inner ad view exists.
        adView?.setStatReportListener(createStatReportListener(context = viewHolder.itemContext))
        bindVideoListener()
        if (BuildConfigReader.DEBUG) {
            val view = viewHolder.itemView
            // 设置DebugInfo
            if (view is ViewGroup) {
                view.setDebugInfo(
                    String.format(
                        """adType=sdk,
position=$position,
adUid=${sdkAd.adUid}"""
                    )
                )
            }
        }
        Logger3.info(TAG, "$position try start play:${videoInfo.fromItemReplace}")
        tryPlayAdView(videoInfo, position)
    }

    /**
     * Sends both click and exposure reports through reportAd, while the SDK-level click and expose
     * hooks do nothing.
     */
    private fun createStatReportListener(context: ItemContext) = object :
        CaImmerseAdView.CaImmerseStatReportListener {

        override fun onSdkClick(parms: Map<String, String>?, map: Map<String, String>) {

        }

        override fun onSdkExpose(parms: Map<String, String>?, map: Map<String, String>) {

        }

        override fun overrideReport(): Boolean {
            return true
        }

        override fun reportAdClick(parms: Map<String, String>?, map: Map<String, String>) {
            reportAd(true, parms)
        }

        override fun reportAdExposure(parms: Map<String, String>?, map: Map<String, String>) {
            reportAd(false, parms)
        }

        // Builds four keys, adId, adTitle, adType and adGoUrl, each set to "-1" when missing; for
        // example, null parms gives all four as "-1". Clicks go to reportAdClick and exposures to
        // reportEvent.
        private fun reportAd(isClick: Boolean, parms: Map<String, String>?) {
            val reportParams: MutableMap<String, String> = mutableMapOf()
            copyParam(parms, reportParams, "adId")
            copyParam(parms, reportParams, "adTitle")
            copyParam(parms, reportParams, "adType")
            val adLinkH5 = parms?.get("adLinkH5") ?: "-1"
            reportParams["adGoUrl"] = adLinkH5
            ShortDramaLogger.logDebug(
                TAG,
            ) {
                "Ad report params: $reportParams"
            }
            if (isClick) {
                adCallback?.reportAdClick(reportParams)
            } else {
                adCallback?.reportEvent(reportParams)
            }
        }

        private fun copyParam(
            source: Map<String, String>?,
            target: MutableMap<String, String>,
            key: String
        ) {
            target[key] = source?.get(key) ?: "-1"
        }
    }

    private fun refreshItem(
        viewHolder: DetailFeedTransAdViewHolder,
        position: Int
    ) {
        // Asks the adapter to rebind this position, which runs bindView again.
        viewHolder.adapter.refreshPosition(position)
    }

    override fun release() {
        // release() stops the ad view.
        adView?.stop()
    }

    override fun isAdReady(): Boolean {
        return videoEnded
    }

    override fun getAdView(): View? {
        return adView
    }

    /**
     * Finds the player by id inside the ad view, so it is null when adView is null or holds no
     * such child.
     */
    override fun getPlayerView(): PlayerView3? {
        return adView?.findViewById<ImmerseTransAdPlayerView>(R.id.immerseAdPlayerView)
    }

    override fun pause() {
        adView?.pause()
    }

    override fun play() {
        adView?.play()
    }

    /**
     * Resuming uses the same call as play.
     */
    override fun resume() {
        adView?.play()
    }

    override fun stop() {
        adView?.stop()
    }

}
