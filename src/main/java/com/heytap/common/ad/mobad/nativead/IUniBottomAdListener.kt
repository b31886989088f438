/*
 * Callbacks for a bottom native ad view's show, click, close and error events, passing the view,
 * its data and optional string extras.
 */
package com.heytap.common.ad.mobad.nativead

import android.view.View
import com.heytap.msp.mobad.api.params.INativeAdvanceData
import com.dalreren.perftest.Logger3

interface IUniBottomAdListener {
    fun onAdShow(adView: View, adData: INativeAdvanceData, extras: Map<String, String>?)
    fun onAdClick(adView: View, adData: INativeAdvanceData, extras: Map<String, String>?)
    fun onAdClose(adView: View, adData: INativeAdvanceData, extras: Map<String, String>?)

    /**
     * Default implementation only logs; null adData logs as null.
     */
    fun onAdError(adView: View, adData: INativeAdvanceData?, code: Int, msg: String?) {
        Logger3.log("UniBottomAdView", "onAdError, adData ${adData?.stringInfo()}")
    }


}
