package com.heytap.common.ad.widget

import android.content.Context
import android.widget.FrameLayout
import com.heytap.common.ad.api.IYoliAdViewListener
import com.heytap.common.ad.bean.YoliAdStatInfo
import com.heytap.common.ad.bean.YoliUnifiedAdInfo

/**
 * Base of the ad views YoliAdManager.createAdView builds (through the (Context, Int) constructor):
 * one view shows one ad of type [adType]; bindView hands it the ad, where it is shown, and who
 * hears its clicks and close.
 */
abstract class YoliUnifiedAdView<T : YoliUnifiedAdInfo>(context: Context, val adType: Int) :
    FrameLayout(context) {

    protected var adInfo: T? = null
        private set
    protected var statInfo: YoliAdStatInfo? = null
        private set
    protected var adViewListener: IYoliAdViewListener? = null
        private set

    open fun bindView(adInfo: T, statInfo: YoliAdStatInfo, listener: IYoliAdViewListener?) {
        this.adInfo = adInfo
        this.statInfo = statInfo
        this.adViewListener = listener
        onBindView(adInfo, statInfo)
    }

    /** Shows [adInfo] in this view. */
    protected abstract fun onBindView(adInfo: T, statInfo: YoliAdStatInfo)
}
