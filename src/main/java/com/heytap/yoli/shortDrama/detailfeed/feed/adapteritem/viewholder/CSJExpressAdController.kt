/*
 * Drives one express ad card in a vertical feed. initAd inflates the container, and bindView
 * either reattaches an ad view that was already rendered or wires the listeners and renders the
 * ad. play, pause, resume and stop manage a countdown that only image ads use. Video callbacks and
 * countdown ticks both write the playbackFinished flag that isAdReady exposes, and both video
 * completion and countdown end call scrollToNextAd. initAd must run before bindView, because
 * binding is lateinit and every later step uses it.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.heytap.common.ad.csj.listener.BaseCSJDislikeInteractionCallBack
import com.heytap.common.ad.csj.listener.BaseCSJInteractionListener
import com.heytap.common.ad.csj.listener.BaseCSJVideoAdListener
import com.heytap.common.ad.csj.utils.CSJUtils
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsExposedAdapter
import com.dalreren.perftest.AdCardOnFeedsConfig
import com.dalreren.perftest.AdReporter
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ContextListenerHub
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.ResourceHelper
import com.dalreren.perftest.TransparentAdView
import com.melvalor.drama.home.databinding.CsjDrawAdContainerBinding
import kotlin.math.roundToInt

/**
 * Both constructor listeners may be null. interactionListener is registered when the ad's
 * interaction listener is built. dislikeCallback is forwarded after the thank-you toast.
 */
class CSJExpressAdController(
    private val interactionListener: TTNativeExpressAd.AdInteractionListener?,
    private val dislikeCallback: BaseCSJDislikeInteractionCallBack?
) : TransparentAdView {

    companion object {
        const val LOG_TAG = "tme_CSJExpressAdController"

        /**
         * reportEvent sends these two keys to reportEvent and reportAdClick on the AdReporter and
         * ignores any other key.
         */
        const val SHOW_EVENT = "showEvent"
        const val CLICK_EVENT = "clickEvent"
    }

    /**
     * Set by initAd. Any use before initAd throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CsjDrawAdContainerBinding
    /**
     * Replaced on every bindView, even with null. buildAdTypeParams and play read it to tell a
     * video ad from an image ad.
     */
    private var expressAd: TTNativeExpressAd? = null
    /**
     * Kept so scrollToNextAd can reach the adapter's RecyclerView.
     */
    private var viewHolder: DetailFeedTransAdViewHolder? = null

    /**
     * Null until bindView, and all reporting is skipped while it is null.
     */
    private var adEventListener: AdReporter? = null

    private var countDownTimer: PausableCountDown? = null // 图片广告播放倒计时

    // 图片广告倒计时时长（毫秒）
    private val countDownTime: Long =
        AdCardOnFeedsConfig.buildAdViewConfigs().imageAdMaxTime.toLong() * 1000

    // 广告是否播放结束。图片素材对应倒计时结束，视频素材对应播放完毕
    private var playbackFinished = false

    /**
     * Inflates without a parent, hence the lint suppression. The detach listener cancels the
     * countdown and then unregisters itself, so only the first detach after initAd stops the
     * timer.
     */
    @SuppressLint("InflateParams")
    override fun initAd(context: Context) {
        ShortDramaLogger.logInfoMsg(LOG_TAG, "initAdView")
        binding = CsjDrawAdContainerBinding.inflate(LayoutInflater.from(context))
        binding.csjAdContainer.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                stopCountDown()
                binding.csjAdContainer.removeOnAttachStateChangeListener(this)
            }
        })
    }

    /**
     * The ad, reporter and holder are stored before the null check, so binding an entity without
     * an ad still drops the previous ad. The isCsjAdRendered flag, set in onRenderSuccess, decides
     * between reattaching the existing view and a first render. A rebound item therefore skips
     * listener setup and render().
     */
    override fun bindView(
        viewHolder: DetailFeedTransAdViewHolder,
        videoInfo: UnifiedAdTransparentEntity, position: Int,
        adReporter: AdReporter?
    ) {
        ShortDramaLogger.logInfoMsg(
            LOG_TAG,
            "onAdShow position = $position ad = ${videoInfo.csjExpressAd} "
        )
        expressAd = videoInfo.csjExpressAd
        adEventListener = adReporter
        this.viewHolder = viewHolder

        val csjExpressAd = videoInfo.csjExpressAd
        if (csjExpressAd == null) {
            return
        }
        if (videoInfo.isCsjAdRendered) {
            showAdView(csjExpressAd.expressAdView)
        } else {
            bindExpressListener(csjExpressAd, videoInfo)
            bindVideoListener(csjExpressAd)
            bindDislikeCallback(csjExpressAd)
            // The view is added to the container only by onRenderSuccess, not here.
            csjExpressAd.render()
        }
    }

    private fun bindExpressListener(
        csjExpressAd: TTNativeExpressAd,
        videoInfo: UnifiedAdTransparentEntity
    ) {
        csjExpressAd.setExpressInteractionListener(object : BaseCSJInteractionListener() {

            // Runs when this listener object is built and adds the constructor's listener to the
            // base class's adInteractionListeners. A null listener adds nothing.
            init {
                interactionListener?.let { adInteractionListeners.add(it) }
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                ShortDramaLogger.logInfoMsg(
                    LOG_TAG,
                    "onBindView onRenderSuccess width = $width height = $height"
                )
                // A null view leaves the container and the rendered flag unchanged, so the next
                // bind renders again.
                if (view != null) {
                    binding.csjAdContainer.removeAllViews()
                    binding.csjAdContainer.addView(view)
                    videoInfo.isCsjAdRendered = true
                }
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                ShortDramaLogger.logErrorMsg(
                    LOG_TAG,
                    "onBindView onRenderFail msg = $msg code = $code"
                )
                // A failed render is sent through reportExposure with the code and message. A null
                // message becomes "-1".
                adEventListener?.reportExposure(
                    mutableMapOf(
                        "errorCode" to code.toString(),
                        "errorMsg" to (msg ?: "-1")
                    )
                )
            }

            override fun onAdShow(view: View?, type: Int) {
                ShortDramaLogger.logInfoMsg(LOG_TAG, "onAdShow")
                // The map from buildAdTypeParams holds only adType, so reportEvent fills adId,
                // adTitle and adGoUrl with -1.
                reportEvent(SHOW_EVENT, buildAdTypeParams())
            }

            override fun onAdClicked(view: View?, type: Int) {
                ShortDramaLogger.logInfoMsg(LOG_TAG, "onAdClicked")
                reportEvent(CLICK_EVENT, buildAdTypeParams())
            }
        })
    }

    /**
     * Video ads track playbackFinished here instead of by countdown. Start and continue clear the
     * flag, while an error or completion sets it. Only completion advances the feed.
     */
    private fun bindVideoListener(csjExpressAd: TTNativeExpressAd) {
        csjExpressAd.setVideoAdListener(object : BaseCSJVideoAdListener() {

            override fun onVideoAdStartPlay() {
                playbackFinished = false
            }

            override fun onVideoError(errorCode: Int, extraCode: Int) {
                // 视频错误，标记为播放结束
                playbackFinished = true
            }

            override fun onVideoAdContinuePlay() {
                playbackFinished = false
            }

            override fun onVideoAdComplete() {
                // 视频播放完成，切换广告
                ShortDramaLogger.logInfoMsg(LOG_TAG, "onBindView onVideoAdComplete")
                playbackFinished = true
                scrollToNextAd()
            }
        })
    }

    private fun bindDislikeCallback(expressAd: TTNativeExpressAd) {
        // The root was inflated from initAd's context, so the dislike callback is set only when
        // that context is an Activity. Otherwise no dislike callback is registered.
        val activity = binding.root.context as? Activity

        if (activity != null) {
            //取消广告
            expressAd.setDislikeCallback(
                activity,
                object : BaseCSJDislikeInteractionCallBack() {
                    override fun onSelected(
                        position: Int,
                        value: String?,
                        enforce: Boolean
                    ) {
                        // The toast uses the hub's context rather than the activity. The
                        // constructor's callback then gets the same position, value and enforce.
                        ToastEx.makeText(
                            ContextListenerHub.getInstance().getContext(), R.string.thanks_reply,
                            Toast.LENGTH_SHORT
                        ).show()
                        if (dislikeCallback != null) {
                            dislikeCallback.onSelected(position, value, enforce)
                        }
                    }
                })
        }
    }

    /**
     * Returns {adType=video} or {adType=image}, judged from the current expressAd.
     */
    private fun buildAdTypeParams(): Map<String, String> {
        val result = mutableMapOf<String, String>()
        result["adType"] =
            if (CSJUtils.isVideoAd(expressAd)) "video" else "image"
        return result
    }

    /**
     * The first call builds and starts a timer for the full countDownTime, and later calls only
     * resume the existing one. stopCountDown nulls the field, so the next play starts again from
     * the full duration. For example, an imageAdMaxTime of 5 gives 5000 ms again.
     */
    private fun startCountDown() {
        ShortDramaLogger.logInfoMsg(LOG_TAG, "startTimer countDownTime = $countDownTime")
        if (countDownTimer == null) {
            countDownTimer = PausableCountDown(
                countDownTime,
                listener = object : PausableCountDown.Listener {
                    override fun onTick(restTime: Long) {
                        if (BuildConfigReader.DEBUG) Logger3.debug(
                            LOG_TAG,
                            "imageAdCountDownTimer onTick:$restTime"
                        )
                        // Each tick clears the flag again and shows the remaining seconds rounded
                        // to the nearest whole second: 4400 ms shows 4 and 4600 ms shows 5.
                        playbackFinished = false
                        binding.countDown.visibility = View.VISIBLE
                        binding.countDown.text = ResourceHelper.getFormattedString(
                            R.string.ad_count_down,
                            (restTime.toFloat() / 1000).roundToInt()
                        )
                    }

                    override fun onFinish() {
                        if (BuildConfigReader.DEBUG) Logger3.debug(
                            LOG_TAG,
                            "imageAdCountDownTimer onFinish"
                        )
                        // The flag is set and the label forced to 0 before the feed advances.
                        playbackFinished = true
                        binding.countDown.text =
                            ResourceHelper.getFormattedString(R.string.ad_count_down, 0)
                        scrollToNextAd()
                    }
                }).apply { start() }
        } else {
            countDownTimer?.resume()
        }
    }

    override fun play() {
        if (BuildConfigReader.DEBUG) Logger3.debug(LOG_TAG, "play")
        // Only non-video ads get the countdown. A video ad's end is signalled by onVideoAdComplete
        // instead.
        if (!CSJUtils.isVideoAd(expressAd)) {
            startCountDown()
        }
    }

    private fun stopCountDown() {
        ShortDramaLogger.logInfoMsg(LOG_TAG, "stopTimer")

        // The field is nulled after cancelling, so a later play creates a new timer instead of
        // resuming a cancelled one.
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun stop() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(LOG_TAG, "stop")
        }
        stopCountDown()
    }

    override fun pause() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(LOG_TAG, "pause")
        }
        // Keeps the timer object, so resume or play continues from the remaining time. Before the
        // first play this does nothing.
        countDownTimer?.pause()
    }

    override fun resume() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(LOG_TAG, "resume")
        }
        countDownTimer?.resume()
    }

    override fun release() {
        if (BuildConfigReader.DEBUG) {
            Logger3.debug(LOG_TAG, "replay")
        }
    }

    override fun getAdView(): View = binding.root

    override fun getPlayerView(): PlayerView3? = null

    /**
     * True once a video has ended or failed, or the image countdown has finished. A new tick or a
     * video start resets it.
     */
    override fun isAdReady(): Boolean = playbackFinished

    /**
     * A missing key or a null map gives "-1".
     */
    private fun copyParam(map: Map<String, String>?, result: MutableMap<String, String>, key: String) {
        result[key] = map?.get(key) ?: "-1"
    }

    /**
     * Builds a fixed four-key map. adId, adTitle and adType are copied, adGoUrl is taken from
     * adLinkH5, and each defaults to -1. For {adType=image} the result is adId=-1, adTitle=-1,
     * adType=image, adGoUrl=-1.
     */
    fun reportEvent(adEventType: String, adEventParam: Map<String, String>) {
        val result = mutableMapOf<String, String>()
        copyParam(adEventParam, result, "adId")
        copyParam(adEventParam, result, "adTitle")
        copyParam(adEventParam, result, "adType")
        result["adGoUrl"] =
            adEventParam["adLinkH5"] ?: "-1"
        ShortDramaLogger.logDebug(FeedsAdController.TAG) {
            "Ad report params: $result"
        }
        when (adEventType) {
            SHOW_EVENT -> {
                adEventListener?.reportEvent(result)
            }

            CLICK_EVENT -> {
                adEventListener?.reportAdClick(result)
            }
        }
    }

    /**
     * Moves the feed one item past the first completely visible item. Does nothing if the holder, adapter,
     * RecyclerView or a LinearLayoutManager is missing.
     */
    fun scrollToNextAd() {
        val esViewHolder: AbsExposedAdapter<*, *>? = viewHolder?.adapter
        val recyclerView = esViewHolder?.getRecyclerView() ?: return
        val layoutManager = recyclerView.layoutManager

        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, and
        // takeIf turns that into null so no scroll happens. With item 3 fully visible the target
        // is 4.
        val positionOfFirstCompletelyVisibleItem =
            (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()?.takeIf { it >= 0 }
        if (positionOfFirstCompletelyVisibleItem != null) {
            Logger3.debug(
                UniAdController.TAG,
                "scroll to Next esp position =${positionOfFirstCompletelyVisibleItem + 1}"
            )
            recyclerView.smoothScrollToPosition(positionOfFirstCompletelyVisibleItem + 1)
            // After starting the smooth scroll, this posts a runnable that moves the list down by
            // one pixel 10 ms later.
            recyclerView.postDelayed(ScrollNextRunnable(recyclerView), 10)
        }
    }

    /**
     * A View can have only one parent, and addView throws if it already has one. The reused view
     * is therefore detached from its old parent before it is added centred, at full width and
     * wrapped height.
     */
    private fun showAdView(expressAdView: View?) {
        binding.csjAdContainer.removeAllViews()

        (expressAdView?.parent as? ViewGroup)?.removeView(expressAdView)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.CENTER
        binding.csjAdContainer.addView(expressAdView, layoutParams)
    }

    /**
     * Holds the RecyclerView and scrolls it 1 px down when run.
     */
    private class ScrollNextRunnable(private val view: RecyclerView) : Runnable {

        override fun run() {
            view.scrollBy(0, 1)
        }
    }
}
