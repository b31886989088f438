package com.heytap.common.ad.cavideo.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.dalreren.perftest.Logger3
import com.heytap.common.ad.R
import com.heytap.common.ad.api.AdPlayController
import com.heytap.common.ad.bean.CaVideoTransAdInfo
import com.heytap.common.ad.bean.YoliAdStatInfo
import com.heytap.common.ad.cavideo.ICaVideoPlayStateListener
import com.heytap.common.ad.widget.YoliUnifiedAdView
import com.ixtavio.feed.api.VideoController
import kotlin.math.abs

/**
 * The immersive feed's full-page CA SDK ad. The ad's render (CaVideoTransAdInfo.getAdRender)
 * creates and binds the SDK's view by the ad's uid over a player view (immerseAdPlayerView) the
 * feed player attaches to; play, pause and stop go to the render's video controller of the ad.
 * The first play after a bind reports the exposure, a tap on the ad the click.
 */
class CaImmerseAdView(context: Context, adItemType: Int) :
    YoliUnifiedAdView<CaVideoTransAdInfo>(context, adItemType) {

    /**
     * Click and exposure reports of the ad: [parms] holds the ad's adId, adTitle, adType and
     * adLinkH5, [map] where it is shown. With overrideReport() true they go to reportAdClick /
     * reportAdExposure, else to onSdkClick / onSdkExpose.
     */
    interface CaImmerseStatReportListener {
        fun onSdkClick(parms: Map<String, String>?, map: Map<String, String>)
        fun onSdkExpose(parms: Map<String, String>?, map: Map<String, String>)
        fun overrideReport(): Boolean
        fun reportAdClick(parms: Map<String, String>?, map: Map<String, String>)
        fun reportAdExposure(parms: Map<String, String>?, map: Map<String, String>)
    }

    private val playerView = ImmerseTransAdPlayerView(context).also {
        it.id = R.id.immerseAdPlayerView
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var adView: View? = null
    private var statReportListener: CaImmerseStatReportListener? = null
    private var playStateListener: ICaVideoPlayStateListener? = null
    private var exposed = false
    private var downX = 0f
    private var downY = 0f

    private val adPlayController = object : AdPlayController {
        override fun canPlay(): Boolean = videoController() != null

        override fun mute(mute: Boolean) {
            playerView.player?.setMute(mute)
            playStateListener?.onVideoMute(mute)
        }
    }

    fun getAdPlayController(): AdPlayController = adPlayController

    /** The SDK's view of the bound ad; null when none was bound or the ad had no uid or render. */
    fun getAdView(): View? = adView

    fun setStatReportListener(listener: CaImmerseStatReportListener?) {
        statReportListener = listener
    }

    fun setVideoPlayStateListener(listener: ICaVideoPlayStateListener?) {
        playStateListener = listener
        videoController()?.setVideoLifecycleListener(listener?.let {
            object : VideoController.VideoLifecycleListener() {
                override fun onVideoSetUp() = it.onVideoSetUp()
                override fun onVideoPlay() = it.onVideoPlay()
                override fun onVideoMute(isMute: Boolean) = it.onVideoMute(isMute)
                override fun onVideoEnd() = it.onVideoEnd()
            }
        })
    }

    override fun onBindView(adInfo: CaVideoTransAdInfo, statInfo: YoliAdStatInfo) {
        adView?.let { removeView(it) }
        adView = null
        exposed = false
        val uid = adInfo.uniqueAd?.adUid
        val render = adInfo.getAdRender()
        if (uid.isNullOrEmpty() || render == null) {
            Logger3.warn(TAG, "onBindView: no ad uid or render, $adInfo")
            return
        }
        val view = render.createView(this, uid)
        render.bindAdData(view, uid)
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        adView = view
        playStateListener?.let { setVideoPlayStateListener(it) }
    }

    fun play() {
        val controller = videoController() ?: return
        controller.play()
        if (!exposed) {
            exposed = true
            report(false)
        }
    }

    fun pause() {
        videoController()?.pause()
    }

    fun stop() {
        videoController()?.stop()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Watches for a tap on the ad without taking the touch from the SDK's view.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val slop = ViewConfiguration.get(context).scaledTouchSlop
                if (adView != null && abs(ev.x - downX) < slop && abs(ev.y - downY) < slop) {
                    report(true)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun videoController(): VideoController? {
        val info = adInfo ?: return null
        val uid = info.uniqueAd?.adUid ?: return null
        return info.getAdRender()?.getVideoController(uid)
    }

    private fun report(isClick: Boolean) {
        val listener = statReportListener ?: return
        val info = adInfo ?: return
        val ad = info.uniqueAd
        val parms = mutableMapOf<String, String>()
        info.getAdId()?.let { parms["adId"] = it }
        ad?.title?.let { parms["adTitle"] = it }
        ad?.action?.let { action ->
            parms["adType"] = action.type.toString()
            action.targetUrl?.let { parms["adLinkH5"] = it }
        }
        val map = mapOf(
            "adLocation" to (statInfo?.adLocation ?: ""),
            "module" to (statInfo?.module ?: 0).toString(),
            "adPosId" to info.adPosId
        )
        when {
            listener.overrideReport() && isClick -> listener.reportAdClick(parms, map)
            listener.overrideReport() -> listener.reportAdExposure(parms, map)
            isClick -> listener.onSdkClick(parms, map)
            else -> listener.onSdkExpose(parms, map)
        }
    }

    companion object {
        private const val TAG = "CaImmerseAdView"
    }
}
