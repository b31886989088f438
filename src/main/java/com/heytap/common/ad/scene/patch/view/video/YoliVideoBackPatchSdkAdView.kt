/*
 * Shows a post-roll ad from an ad SDK inside a player-styled layout and relays its playback and
 * interaction events to a BackPatchAdActionListener. setData stores the first PatchSdkAdInfo after
 * clearing and releasing whatever ad was shown before. show(Long) then renders that ad through a
 * lazily built CaAdViewRender into adContainer and starts the externally supplied VideoController
 * at the given position. Detaching from the window stops the controller, releases the ad and
 * detaches the player. VideoLifecycleListenerImpl turns controller callbacks into listener calls
 * through a weak reference to this view.
 */
package com.heytap.common.ad.scene.patch.view.video

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView

import com.heytap.browser.player.ui.PlayerView
import com.heytap.common.ad.cavideo.CaAdInteractionListener
import com.heytap.common.ad.cavideo.CaAdViewRender
import com.heytap.common.ad.scene.patch.bean.ExtraInfo
import com.heytap.common.ad.scene.patch.bean.PatchAdBean
import com.heytap.common.ad.scene.patch.bean.PatchAdStatInfo
import com.heytap.common.ad.scene.patch.interf.BackPatchAdActionListener
import com.heytap.common.ad.scene.patch.repo.PatchSdkAdInfo
import com.heytap.common.ad.scene.patch.view.baseadview.BasePatchAdView
import com.heytap.common.ad.scene.patch.view.baseadview.backpatch.IVideoAdMuteController
import com.ixtavio.feed.api.VideoController
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.view.TemplateNativeAdView

import debug.DebugSwitch

import java.lang.ref.WeakReference

import logging.Logger

/**
 *
 * <pre>
 *     desc  : 用来显示YOLI联盟视频广告
 * </pre>
 */
class YoliVideoBackPatchSdkAdView : BasePatchAdView<PatchSdkAdInfo> {

    private var adViewStub: ViewStub? = null

    /**
     * Filled by init from R.id.sdk_container; every render, clear and debug tag goes through it,
     * so it must be set before setData or show run.
     */
    private lateinit var adContainer: ViewGroup

    private var statInfo: PatchAdStatInfo? = null

    private var extraInfo: ExtraInfo? = null

    private var actionListener: BackPatchAdActionListener? = null

    /**
     * Supplied from outside; this view plays, seeks, stops and finally drops it, and it falls back
     * to playCurrentTime when null.
     */
    var controller: VideoController? = null

    /**
     * Told only when the video reports that it became unmuted.
     */
    var videoAdMuteController: IVideoAdMuteController? = null

    /**
     * Replaced on each showInternal call; the previous instance leaves the container only through
     * resetAdViewsContainer.
     */
    private lateinit var adView: TemplateNativeAdView
    /**
     * Start offset from the last show(Long) call; stays -1 until then, so getCurrentTime returns
     * -1 when there is no controller and no ad has been shown.
     */
    private var playCurrentTime: Long = -1

    @JvmOverloads
    constructor(context: Context) : super(context)

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet) : super(
        context, attributeSet
    )

    @JvmOverloads
    constructor(context: Context, @LayoutRes layoutId: Int) : super(context, layoutId)

    /**
     * Inflates the layout into this view, then expands the stub so that R.id.sdk_container and
     * R.id.ad_full_screen can be found.
     */
    override fun init(context: Context, @LayoutRes layoutId: Int) {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        adViewStub = findViewById(R.id.ad_view_stub)
        // An inflated ViewStub has been removed from its parent, and inflating it again throws, so
        // the parent check makes a repeated call harmless.
        if (adViewStub!!.parent != null) {
            adViewStub!!.inflate()
        }
        adContainer = findViewById(R.id.sdk_container)
        // The full-screen button is optional; a click pauses playback before the listener is told.
        findViewById<View>(R.id.ad_full_screen)?.setOnClickListener {
            controller?.pause()
            actionListener?.onFullScreenClick(it)
            if (DebugSwitch.debug) {
                Logger.log(TAG, "ad_full_screen")
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.post_roll_patch_player_template_layout
    }

    /**
     * Reattaching binds the player again and resumes the controller, if one is still set.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (DebugSwitch.debug) {
            Logger.log(TAG, "onAttachedToWindow")
        }
        actionListener?.attachPlayer()
        controller?.play()
    }

    /**
     * The controller is stopped and unhooked before it is dropped, so it cannot call back into
     * this view afterwards; reset then releases the ad, and the player is detached last.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (DebugSwitch.debug) {
            Logger.log(TAG, "onDetachedFromWindow")
        }
        controller?.stop()
        controller?.setVideoLifecycleListener(null)
        controller = null
        reset()
        actionListener?.detachPlayer()
    }

    /**
     * Has to run while the ad is still set, because it reads the ad's uniqueAd to release it
     * through caPAdParser before clearing it.
     */
    override fun reset() {
        getAd()?.uniqueAd?.run {
            getAd()?.caPAdParser?.freeFeedAdExclude(arrayListOf(this))
        }
        // Hides the whole view; nothing in this file sets it back to visible.
        visibility = GONE;
        setAd(null)
        statInfo = null
    }

    override fun show(startShowTime: Long, isMark: Boolean): Boolean {
        //do nothing
        return false
    }

    /**
     * Returns false without rendering when setData has supplied no ad, for example after an empty
     * list.
     */
    override fun show(playCurrentTime: Long): Boolean {
        if (DebugSwitch.debug) {
            Logger.log(TAG, "initTime: $playCurrentTime; show: ad = ${getAd()}")
        }
        getAd() ?: return false
        this.playCurrentTime = playCurrentTime;
        return showInternal()
    }

    /**
     * Returns true only when the ad has a uniqueAd; otherwise it adds nothing and returns false.
     */
    private fun showInternal(): Boolean {
        getAd()?.uniqueAd?.let {
            // adRender is created on first use here, which also creates adListener and adConfig.
            adView = adRender.createView(adContainer, it.adUid)
            adContainer.addView(adView)
            adRender.bindAdData(adView, it.adUid)
            controller?.play()
            // The offset is a Long narrowed to Int for the seek, so a start of 15000 ms seeks to
            // 15000.
            controller?.seekTo(playCurrentTime.toInt());
            // The debug label is added as an extra child of the container and is removed along
            // with the ad views.
            if (DebugSwitch.debug) {
                // debug marker showing that this is a CA ad
                val tagView: TextView = AppCompatTextView(adContainer.context)
                tagView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                tagView.text = "~~CaAd~~"
                tagView.setTextColor(Color.BLUE)
                tagView.setBackgroundColor(Color.parseColor("#80000000"))
                adContainer.addView(tagView)
            }
            return true
        }
        return false
    }

    override fun getAdLocation(): String {

        return "post-roll"
    }

    /**
     * Uses the live playback position while a controller exists, and after detach falls back to
     * the last show offset.
     */
    override fun getCurrentTime(): Long {
        return controller?.currentPosition ?: playCurrentTime
    }

    override fun getBackPatchMode(): Int {
        return 7
    }

    override fun getAdCode(): String {
        return "3"
    }

    override fun hideFullScreenButton() {

    }

    override fun getSourceModule(): Int {
        return 0
    }

    override fun getPlayerView(): PlayerView? {
        return null
    }

    /**
     * Ordering: the old views are removed and the old ad is released before the new one is stored;
     * only the first element is used, with an unchecked cast to PatchSdkAdInfo.
     */
    override fun setData(ads: List<PatchAdBean>, statInfo: PatchAdStatInfo, extraInfo: ExtraInfo?) {
        resetAdViewsContainer()
        reset()
        if (ads.isNotEmpty()) {
            setAd(ads.first() as PatchSdkAdInfo)
        }
        this.statInfo = statInfo
        this.extraInfo = extraInfo
        preloadAd()
    }

    override fun getAd(): PatchSdkAdInfo? {
        return ad
    }

    private fun preloadAd() {
        getAd()
    }

    /**
     * Removes the rendered ad view and any debug label; it is called on setData, on close and when
     * the video ends.
     */
    fun resetAdViewsContainer() {
        adContainer.removeAllViews()
    }

    override fun setActionListener(actionListener: BackPatchAdActionListener?) {
        this.actionListener = actionListener
    }

    fun setAd(ad: PatchSdkAdInfo?) {
        this.ad = ad
    }


    private var ad: PatchSdkAdInfo? = null


    /**
     * Both callbacks end the ad the same way: the listener gets onAdCloseClick(view, 0, true),
     * then the container is emptied.
     */
    private val adListener: CaAdInteractionListener by lazy {
        object : CaAdInteractionListener() {
            override fun onAdClick(
                view: View,
                uniqueAd: UniqueAd,
                extra: MutableMap<String, String>?
            ) {
                if (DebugSwitch.debug) {
                    Logger.log(TAG, "the patch ad is onAdClick")
                }
                actionListener?.onAdClick(view)
            }

            override fun onAdClose(
                view: View,
                uniqueAd: UniqueAd,
                closeType: Int,
                reason: String?,
                extra: Map<String, String>?
            ) {
                if (DebugSwitch.debug) {
                    Logger.log(TAG, "the patch ad is onAdClose")
                }
                actionListener?.onAdCloseClick(view, 0, true)
                resetAdViewsContainer()
            }
        }
    }

    private val adConfig: AdConfigs by lazy {
        AdConfigs.Builder().setImageDuration(10000)
            .setAutoPlayType(3)
            .setPlayWithMute(0).build()
    }

    /**
     * Built once with adListener and adConfig, and then reused for every ad shown by this view;
     * toasts are turned off.
     */
    private val adRender: CaAdViewRender by lazy {
        CaAdViewRender(adListener, "shortPatchBackKey", 10000, adConfig).apply {
            // 不需要toast
            needToast = false
        }
    }

    /**
     * Meant to be set on the controller from outside; it holds the view only weakly, so the
     * controller does not keep a detached view alive, and each callback does nothing once the view
     * has been collected.
     */
    class VideoLifecycleListenerImpl(adView: YoliVideoBackPatchSdkAdView) :
        VideoController.VideoLifecycleListener() {

        private val adViewWeakReference: WeakReference<YoliVideoBackPatchSdkAdView>

        init {
            this.adViewWeakReference = WeakReference<YoliVideoBackPatchSdkAdView>(adView)
        }

        override fun onVideoSetUp() {
            if (DebugSwitch.debug) {
                Logger.log(TAG, "onVideoSetUp: ")
            }
        }

        override fun onVideoPlay() {
            if (DebugSwitch.debug) {
                Logger.log(TAG, "onVideoPlay: ")
            }
            val adView = adViewWeakReference.get()
            if (null != adView) {
                // Every play event, including a resume after pause, reports the ad as starting to
                // show at the "post-roll" location.
                adView.actionListener?.onAdStartShow(true, adView.getAdLocation())
            }
        }

        override fun onVideoPause() {
            if (DebugSwitch.debug) {
                Logger.log(TAG, "onVideoPause: ")
            }
        }

        override fun onVideoStop() {
            val adView = adViewWeakReference.get()
            if (null != adView) {
                adView.actionListener?.onAdPlayerStop(adView)
            }
            if (DebugSwitch.debug) {
                Logger.log(TAG, "onVideoStop: ")
            }
        }

        /**
         * The end of the video is handled like a close: the container is cleared first, then the
         * listener is notified.
         */
        override fun onVideoEnd() {
            if (DebugSwitch.debug) {
                Logger.log(TAG, "onVideoEnd: ")
            }
            val adView = adViewWeakReference.get()
            if (null != adView) {
                adView.resetAdViewsContainer()
                adView.actionListener?.onAdCloseClick(adView, 0, true)
            }
        }

        override fun onVideoMute(isMute: Boolean) {
            if (DebugSwitch.debug) {
                Logger.log(TAG, "onVideoMute: ")
            }
            // Only an unmute is forwarded, so setVideoAdMuteStatus is only ever called with false
            // from here.
            if (!isMute) {
                val adView = adViewWeakReference.get()
                if (null != adView) {
                    adView.videoAdMuteController?.setVideoAdMuteStatus(isMute)
                }
            }
        }

    }

    companion object {
        private const val TAG = "YoliVideoBackPatchSdkAdView"
    }
}
