package com.dalreren.perftest

/**
 * Events of a reward video ad that a web page asked for: loaded (shown) and clicked or closed. The
 * params are the page's own tracking fields.
 */
object RewardAdStatistics {

    /** The reward ad loaded and is shown. */
    @JvmStatic
    fun reportRewardLoaded(params: Map<String, String>) {
        AdEventReporter.report(false, params)
    }

    /** The reward ad was clicked, or closed when [isClose]. */
    @JvmStatic
    fun reportRewardClosed(params: Map<String, String>, isClose: Boolean) {
        val map = LinkedHashMap(params)
        map["adClickType"] = if (isClose) "close" else "click"
        AdEventReporter.report(true, map)
    }
}
