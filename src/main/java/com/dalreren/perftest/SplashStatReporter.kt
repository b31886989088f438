package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Show and click/close events of the splash ad; the params (adId, adSource, splashAdType, pageID,
 * pageName) come from DramaSplashManager.
 */
object SplashStatReporter {

    fun reportShow(params: Map<String, String>) {
        ModelStatBuilder.create(StatKeys.ParamKeys.businessTypeKey, StatKeys.EventKeys.adShow)
            .putParams(params)
            .commitShortDrama()
    }

    /**
     * A close is sent as an ad_click with clickType "close", a click with clickType "click".
     */
    fun reportClickOrDismiss(isDismiss: Boolean, params: Map<String, String>) {
        ModelStatBuilder.create(StatKeys.ParamKeys.businessTypeKey, StatKeys.EventKeys.adClick)
            .putString("clickType", if (isDismiss) "close" else "click")
            .putParams(params)
            .commitShortDrama()
    }
}
