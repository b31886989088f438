/*
 * Shows a transparent ad item in the short-drama detail feed. On bind it picks an ad controller by
 * the entity's ad type, lets that controller build an ad view and places the view in the item's
 * container. Playback and toggle calls (play, pause, resume, stop, release, enable, disable) are
 * forwarded to whatever controller the last bind created. The reporting methods merge page,
 * module, session and ad fields into one map before passing it to the reporters. adEntity,
 * adController and adView are set by onBindView and read by every other method, so they always
 * reflect the most recent bind.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.adapteritem.viewholder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.csj.listener.BaseCSJDislikeInteractionCallBack
import com.heytap.common.ad.utils.patchFlowAdTextFlag
import com.heytap.common.utils.toast.ToastEx
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.video.unified.biz.entity.UnifiedAdTransparentEntity
import com.heytap.yoli.axelladapter.basic.adapter.AbsMultiItemTypeAdapter
import com.heytap.yoli.shortDrama.R
import com.heytap.yoli.shortDrama.detailfeed.common.adapteritem.AbsDetailFeedPlayableItem
import com.heytap.yoli.shortDrama.detailfeed.feed.ui.ShortDramaDetailFeedFragment
import com.heytap.yoli.shortDrama.fragment.AbsShortDramaFragment
import com.heytap.yoli.shortDrama.fragment.ShortDramaDetailFragment
import com.heytap.yoli.shortDrama.utils.toPlayReportParams
import com.dalreren.perftest.AdEventReporter
import com.dalreren.perftest.InflowAdReqModeConfigManager
import com.dalreren.perftest.AdReporter
import com.dalreren.perftest.AdTechMonitor
import com.dalreren.perftest.AppContextHolder
import com.dalreren.perftest.CommentClickListener
import com.dalreren.perftest.DefaultHandler
import com.dalreren.perftest.FragmentSessionUtils
import com.dalreren.perftest.ShortDramaPresenterHelper
import com.dalreren.perftest.LogUtils
import com.dalreren.perftest.PageParamsUtils
import com.dalreren.perftest.PageSourceReporter
import com.dalreren.perftest.PlayerView3
import com.dalreren.perftest.Toggleable
import com.dalreren.perftest.ToggleListener
import com.dalreren.perftest.TransparentAdView
import com.dalreren.perftest.ViewBindingHolder
import com.dalreren.perftest.deepUrl
import com.dalreren.perftest.getModuleParams
import com.dalreren.perftest.getPageParams
import com.dalreren.perftest.pageParamsToMap
import com.dalreren.perftest.toModuleParamMap
import com.dalreren.perftest.toParamsMap

/**
 * @Description 纯透明广告
 */
open class DetailFeedTransAdViewHolder(
    root: ViewBindingHolder,
    adapter: AbsMultiItemTypeAdapter<UnifiedAdTransparentEntity, DetailFeedTransAdViewHolder>
) : AbsDetailFeedPlayableItem.AbsDetailFeedPlayableViewHolder<UnifiedAdTransparentEntity>(
    root,
    adapter
), CommentClickListener, DefaultHandler,
    ToggleListener, AdReporter {

    companion object {
        private const val TAG = "DetailFeedTransAdViewHolder"
    }

    /**
     * Chosen anew on each bind; stays null while ad data is pending or the type is unsupported,
     * and then every forwarded playback call does nothing.
     */
    var adController: TransparentAdView? = null
    /**
     * Looked up once on first access and reused across rebinds of this holder.
     */
    private val adContainer by lazy {
        itemView.findViewById<FlowAdContainer>(R.id.ad_content_layout)
    }

    /**
     * Last bound entity; the reporting methods read it and fall back to "-1" or 0 when it is null.
     */
    var adEntity: UnifiedAdTransparentEntity? = null
        private set
    /**
     * One-based copy of the bind index, so index 0 is stored as 1.
     */
    private var position: Int = -1
    /**
     * View taken from the controller after binding; play requests focus on it and onDisable clears
     * it.
     */
    private var adView: View? = null

    override fun onBindView(videoInfo: UnifiedAdTransparentEntity, index: Int) {
        adEntity = videoInfo
        position = index + 1
        // Only inside the detail fragment: the fragment learns of this holder once ad data is
        // present. The scroll lambda reads interstitialShown each time it runs and yields false
        // when there is no fragment.
        if (isDetailFragment()) {
            val fragment = getDetailFragment()
            if (!videoInfo.needLoadAd()) {
                //不需要加载广告数据时，直接绑定透明广告
                fragment?.bindTransAdViewHolder(this, index)
            }
            adContainer.setAllowScroll {
                fragment?.interstitialShown ?: false
            }
        }
        // A recycled holder drops the previous ad's views and controller before choosing a new
        // one, so a view from an earlier entity cannot remain.
        if (adController != null) {
            adContainer.removeAllAdViews()
            adController = null
        }

        // While needLoadAd is true no controller is created and the container stays empty until
        // the data arrives and the item is bound again.
        if (videoInfo.needLoadAd()) {
            //如果应该获取广告数据，则在广告数据没有到达时视图为空
            ShortDramaLogger.e(TAG) { "onBindView,wait loadAdData position is $index" }
        } else {
            when {
                // FEEDS_SDK and SDK_AD share the same controller class.
                videoInfo.currentAdType == FlowAdType.FEEDS_SDK.type || videoInfo.currentAdType == FlowAdType.SDK_AD.type -> {
                    adController = FeedsAdController()
                }
                videoInfo.currentAdType == FlowAdType.UNION_SDK.type -> {
                    adController = UniAdController()
                }
                videoInfo.currentAdType == FlowAdType.CSJ_SDK.type -> {
                    // Picking any dislike option asks the detail feed fragment to close this
                    // entity. Nothing happens when the host is another fragment type.
                    adController = CSJExpressAdController(null, object : BaseCSJDislikeInteractionCallBack() {
                        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                            (getFragment() as? ShortDramaDetailFeedFragment)?.closeAd(videoInfo, null)
                        }
                    })
                }
                else -> {
                    // An unknown type leaves adController null, so the block below is skipped and
                    // the container stays empty.
                    ShortDramaLogger.e(TAG) { "unSupport ad type,type is ${videoInfo.currentAdType}, position is $index" }
                }
            }
        }

        adController?.let {
            ShortDramaLogger.e(TAG) { "onBindView,bind ${videoInfo.currentAdType}AD, position is $index" }
            // The order matters: the controller is initialised with the container's context before
            // bindView, and only then is its view read.
            it.initAd(adContainer.context)
            it.bindView(this, videoInfo, index, this)
            // Cleared once more so that exactly one ad view is present after the add.
            adContainer.removeAllAdViews()
            adView = adController?.getAdView()
            if (adController is CSJExpressAdController) {
                adContainer.addAdView(
                    adView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                // The cast succeeds only when the container supplied FrameLayout params; bottom
                // gravity then anchors the express ad's view to the bottom of the container.
                val params = adView?.layoutParams as? FrameLayout.LayoutParams
                params?.gravity = Gravity.BOTTOM
                adView?.layoutParams = params
            } else {
                adContainer.addAdView(
                    adView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
            }
            adContainer.patchFlowAdTextFlag(videoInfo.currentAdType)
        }

    }

    /**
     * Writes adSource and position into the caller's map, which it mutates, then hands that map to
     * the render-error monitor.
     */
    override fun reportExposure(extra: MutableMap<String, String>) {
        val adResult = adEntity?.currentAdType ?: "-1"
        extra["adSource"] = adResult
        val adPorition = adEntity?.insertAdPos?.toString() ?: "-1"
        extra["position"] = adPorition
        AdTechMonitor.reportAdRenderError(extra)
    }

    /**
     * Differs from reportEvent only in the true flag passed to the reporter. The request mode is
     * "-1" when the config manager has none.
     */
    override fun reportAdClick(extra: MutableMap<String, String>) {
        val adRequestMode = InflowAdReqModeConfigManager.getReqMode()?.toString() ?: "-1"
        extra["adRequestMode"] = adRequestMode
        AdEventReporter.report(true, buildExtraParams(extra))
    }

    override fun reportEvent(extra: MutableMap<String, String>) {
        val adRequestMode = InflowAdReqModeConfigManager.getReqMode()?.toString() ?: "-1"
        extra["adRequestMode"] = adRequestMode
        AdEventReporter.report(false, buildExtraParams(extra))
    }

    /**
     * Builds an insertion-ordered map in which later puts override earlier keys, so the caller's
     * extra wins on any clash. For example, mandatoryAdTime 5 gives forceAdState "1" and
     * forceAdTime "5", while a null entity gives "0" and "0". position comes from insertAdPos and
     * adPosition from getOriginAdPos.
     */
    private fun buildExtraParams(extra: Map<String, String>): Map<String, String> {
        val extras: MutableMap<String, String> = LinkedHashMap()
        extras.putAll(PageParamsUtils.pageParamsToMap(getPageParams(itemContext)))
        extras.putAll(toModuleParamMap(getModuleParams(itemContext)))
        val adLocation = FragmentSessionUtils.getAdLocation(itemContext) ?: "-1"
        extras["adLocation"] = adLocation
        val deepUrl = itemContext.deepUrl ?: "-1"
        extras["deepUrl"] = deepUrl
        val adSource = adEntity?.currentAdType ?: "-1"
        extras["adSource"] = adSource
        val adPorition = adEntity?.insertAdPos?.toString() ?: "-1"
        extras["position"] = adPorition
        val forceAdTime = adEntity?.mandatoryAdTime ?: 0
        val forceAdState = if (forceAdTime > 0) "1" else "0"
        extras["forceAdState"] = forceAdState
        extras["forceAdTime"] = forceAdTime.toString()
        val adPosition = adEntity?.getOriginAdPos()?.toString() ?: "-1"
        extras["adPosition"] = adPosition
        //内流时补充选集参数
        if ("inner_flow" == PageSourceReporter.getPageSource(itemContext)) {
            // Inner-flow pages also get the current episode's play parameters. The step is skipped
            // when the presenter, view model or drama info is null.
            ShortDramaPresenterHelper.getPresenter(itemContext)?.viewModel?.getDramaInfo()?.let {
                val params =
                    it.toPlayReportParams(it.currentEpisode, null, PageSourceReporter.getPageSource(itemContext))
                extras.putAll(toParamsMap(params))
            }
        }

        extras.putAll(extra)
        return extras
    }

    /**
     * True only when the host fragment is a ShortDramaDetailFragment.
     */
    private fun isDetailFragment(): Boolean {
        return getFragment() is ShortDramaDetailFragment
    }

    fun getDetailFragment(): ShortDramaDetailFragment? {
        return getFragment() as? ShortDramaDetailFragment
    }

    /**
     * Null when the item context's fragment is not an AbsShortDramaFragment.
     */
    fun getFragment(): AbsShortDramaFragment? {
        return itemContext.fragment as? AbsShortDramaFragment
    }

    /**
     * Starts the controller, notifies the fragment that this holder is bound, then gives the ad
     * view focus.
     */
    override fun play(autoPlay: Boolean) {
        LogUtils.d(TAG, "$bindingAdapterPosition play viewholder")
        adController?.play()
        getFragment()?.onHolderBound(this)
        adView?.requestFocus()
    }

    override fun stop() {
        adController?.stop()
    }

    override fun getPlayerView(): PlayerView3? = adController?.getPlayerView()

    override fun pause(moveToUserHint: Boolean) {
        adController?.pause()
    }

    fun resumeAd() {
        adController?.resume()
    }

    /**
     * Shows the no-data toast whatever the input and hasComment flags are.
     */
    override fun onCommentClick(input: Boolean, hasComment: Boolean) {
        ToastEx.makeText(
            AppContextHolder.getInstance().getContext(),
            com.heytap.yoli.component.R.string.back_before_input_has_no_data_tip,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onEnable(index: Int, enable: Toggleable) {
        adController?.play()
    }

    /**
     * Stops the ad, drops focus and resets the adapter's isFromItemReplace flag.
     */
    override fun onDisable(index: Int, enable: Toggleable) {
        adController?.stop()
        adView?.clearFocus()
        adapter.isFromItemReplace = false
    }

    /**
     * Like play, notifies the fragment through onHolderBound after resuming.
     */
    override fun resume(moveToUserHint: Boolean) {
        adController?.resume()
        getFragment()?.onHolderBound(this)
    }

    override fun release() {
        adController?.release()
    }

    /**
     * Asks getController with this holder's play key rather than adController; returns false when
     * there is no controller.
     */
    override fun isPlaying(): Boolean = getController()?.isPlaying(getPlayKey()) == true
}
