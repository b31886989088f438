package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Where an ad view hands its events: the detail feed's ad holder implements it and adds the page,
 * module and episode fields before reporting. The companion reports the unlock (reward) ad's
 * events from page, module and ad params.
 */
interface AdReporter {

    /** A render or load failure of the ad, with its error code and message. */
    fun reportExposure(extra: MutableMap<String, String>)

    /** The ad was clicked. */
    fun reportAdClick(extra: MutableMap<String, String>)

    /** The ad was shown. */
    fun reportEvent(extra: MutableMap<String, String>)

    companion object {

        /** The ad was clicked, or its page closed when [isClose]. */
        @JvmStatic
        fun reportAdEvent(
            pageParams: PageParams?,
            moduleParams: ModuleParams?,
            adParams: Map<String, String>?,
            isClose: Boolean
        ) {
            val params = LinkedHashMap<String, String>()
            params.putAll(pageParams.toMap())
            params.putAll(moduleParams.toMap())
            params["adClickType"] = if (isClose) "close" else "click"
            adParams?.let { params.putAll(it) }
            AdEventReporter.report(true, params)
        }

        /** The ad page was shown. */
        @JvmStatic
        fun reportAdShow(pageParams: PageParams?, moduleParams: ModuleParams?, adParams: Map<String, String>?) {
            val params = LinkedHashMap<String, String>()
            params.putAll(pageParams.toMap())
            params.putAll(moduleParams.toMap())
            adParams?.let { params.putAll(it) }
            AdEventReporter.report(false, params)
        }
    }
}
