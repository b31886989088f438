/*
 * Builds ad-free and ad-click statistics events and submits them through ModelStatBuilder. Each
 * method fills an AdReport with the caller's values plus fixed button, click or ad fields. It then
 * adds the module, page and report parameters to one event and commits it with commitShortDrama.
 * The object keeps no state, so the methods may be called in any order.
 */
package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

object AdFreeTracker {

    /**
     * Reports the outcome of an ad-free request under the fixed event id ad_free_req_result. Only
     * this method sends the result and error code, and its click type is fixed to
     * adFreeButtonClick.
     */
    fun reportAdFreeResult(
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        exposureContentNumber: String,
        buttonName: String,
        adFreeAdLocation: String,
        adFreeTime: String,
        adFreeResult: String,
        adFreeErrorCode: String
    ) {
        val report = AdReport.Builder()
            .setExposureContentNumber(exposureContentNumber)
            .setButtonName(buttonName)
            .setButtonType("adFreeButton")
            .setAdFreeAdLocation(adFreeAdLocation)
            .setAdFreeTime(adFreeTime)
            .setClickType("adFreeButtonClick")
            .setAdFreeTime(adFreeTime)
            .setFreeResult(adFreeResult)
            .setFreeErrorCode(adFreeErrorCode)
            .build()

        // The event category string is the same in all three methods; only the event id differs.
        ModelStatBuilder.create(
            "bussiness_type",
            "ad_free_req_result"
        )
            .putParams(moduleParams.toMap())
            .putParams(pageParams.toMap())
            .putParams(report.toMap())
            .commitShortDrama()
    }

    /**
     * Sends the same button fields as reportAdFreeResult, without result or error code, using
     * click type "click" and an event id chosen by the caller.
     */
    fun reportAdFreeEvent(
        eventId: String,
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        exposureContentNumber: String,
        buttonName: String,
        adFreeAdLocation: String,
        adFreeTime: String,
    ) {
        val report = AdReport.Builder()
            .setExposureContentNumber(exposureContentNumber)
            .setButtonName(buttonName)
            .setButtonType("adFreeButton")
            .setAdFreeAdLocation(adFreeAdLocation)
            .setAdFreeTime(adFreeTime)
            .setClickType("click")
            .build()

        ModelStatBuilder.create("bussiness_type", eventId)
            .putParams(moduleParams.toMap())
            .putParams(pageParams.toMap())
            .putParams(report.toMap())
            .commitShortDrama()
    }

    /**
     * Reports an interaction with the ad unit itself; location, type and source are fixed, so only
     * the event id and adClickType vary.
     */
    fun reportAdClick(
        eventId: String,
        pageParams: PageParams?,
        moduleParams: ModuleParams?,
        adClickType: String,
    ) {
        val report = AdReport.Builder()
            .setAdLocation("adFreeAdUnion")
            .setAdType("video")
            .setAdSource("unionSdk")
            .setAdClickType(adClickType)
            .build()

        ModelStatBuilder.create("bussiness_type", eventId)
            .putParams(moduleParams.toMap())
            .putParams(pageParams.toMap())
            .putParams(report.toMap())
            .commitShortDrama()
    }
}
