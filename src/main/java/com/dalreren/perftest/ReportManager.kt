package com.dalreren.perftest

/**
 * Keeps the deep link the app was last opened with from outside (a widget, shortcut or MCS link),
 * as the entry activity records it.
 */
object ReportManager {
    @Volatile
    private var originUrl: String? = null

    fun setOriginUrl(url: String?) {
        originUrl = url
    }

    /** The last outside link; null until one came. */
    fun getOriginUrl(): String? = originUrl
}
