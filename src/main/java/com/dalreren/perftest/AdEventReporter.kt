package com.dalreren.perftest

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * Ad show and click events ("ad_show" / "ad_click") of the short-drama ads: the detail feed's
 * inserted ads and the pause / return interstitials.
 */
object AdEventReporter {

    /**
     * One ad event with the caller's params as they are: a click when [isClick], else a show.
     */
    @JvmStatic
    fun report(isClick: Boolean, params: Map<String, String>?) {
        val eventId = if (isClick) StatKeys.EventKeys.adClick else StatKeys.EventKeys.adShow
        val builder = ModelStatBuilder.create(StatKeys.ParamKeys.clientTypeKey, eventId)
        if (params != null) {
            builder.putParams(params)
        }
        builder.commitShortDrama()
    }

    /**
     * An ad at [adLocation] was shown; the caller's params go after the location, so they win.
     */
    @JvmStatic
    fun reportAdShow(adLocation: String, params: Map<String, String>?) {
        report(false, withLocation(adLocation, null, params))
    }

    /**
     * An ad at [adLocation] was clicked, or closed when [isClose]; both are click events, told
     * apart by their click type.
     */
    @JvmStatic
    fun reportAdClickOrClose(adLocation: String, params: Map<String, String>?, isClose: Boolean) {
        report(true, withLocation(adLocation, if (isClose) "close" else "click", params))
    }

    private fun withLocation(adLocation: String, clickType: String?, params: Map<String, String>?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map["adLocation"] = adLocation
        if (clickType != null) {
            map["adClickType"] = clickType
        }
        if (params != null) {
            map.putAll(params)
        }
        return map
    }
}
