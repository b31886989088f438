package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PageParams

/**
 * Events of the search web page: load and play failures, overridden loads, and the links the page
 * refused to open inside its web views.
 */
object SearchWebStatistics {

    private const val KEY_URL = "url"

    /** A click-type event [clickType] of the web page, naming the [url] it concerns when there is one. */
    @JvmOverloads
    fun reportWebEvent(pageParams: PageParams?, clickType: String, url: String? = null) {
        PageContext.create().applyPageParams(pageParams)
            .reportClick(clickType, url ?: "")
    }

    /** A show event for a link the page would not load in its web view. */
    fun reportBlockedUrl(pageParams: PageParams?, url: String?) {
        PageContext.create().putAll2(mapOf(KEY_URL to (url ?: "")))
            .applyPageParams(pageParams)
            .reportExpose()
    }
}
