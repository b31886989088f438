package com.heytap.common.ad.mobad.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.heytap.msp.mobad.api.params.INativeAdvanceData

/**
 * Holds the view of one union native ad in a feed item: a video ad view for video creatives, an
 * image ad view otherwise, set up with [viewConfig] and the listeners given here, which also reach
 * views made by later binds.
 */
class UniAdViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val viewConfig: AdViewConfigs? = null
) : FrameLayout(context, attrs) {

    private var adView: BaseUniAdView? = null
    private var playFinishedListener: IUniAdPlayFinishedListener? = null
    private var stateChangeListener: StateChangeListener? = null
    private var statReportListener: UniStatReportListener? = null

    fun bindData(adData: INativeAdvanceData) {
        adView?.let {
            it.stopPlay()
            removeView(it)
        }
        val view: BaseUniAdView = if (adData.isVideo()) UniVideoAdView(context) else UniImageAdView(context)
        viewConfig?.let { view.setAdViewConfigs(it) }
        view.setOnAdPlayFinished(playFinishedListener)
        view.setStateChangeListener(stateChangeListener)
        view.statReportListener = statReportListener
        addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        adView = view
        view.bindData(adData)
    }

    fun setOnAdPlayFinished(listener: IUniAdPlayFinishedListener?) {
        playFinishedListener = listener
        adView?.setOnAdPlayFinished(listener)
    }

    fun setStateChangeListener(listener: StateChangeListener?) {
        stateChangeListener = listener
        adView?.setStateChangeListener(listener)
    }

    fun setStatReportListener(listener: UniStatReportListener?) {
        statReportListener = listener
        adView?.statReportListener = listener
    }

    fun startPlay() {
        adView?.startPlay()
    }

    fun stopPlay() {
        adView?.stopPlay()
    }
}
