package com.dalreren.perftest

/**
 * Keeps the deep link the app was last opened with from outside (a widget, shortcut or MCS link),
 * as the entry activity records it: the same link ColorAmcsManager holds for the splash.
 */
object ReportManager {

    fun setOriginUrl(url: String?) {
        ColorAmcsManager.pageId = url
    }
}
