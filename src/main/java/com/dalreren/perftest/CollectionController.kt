package com.dalreren.perftest

import android.content.Context

/**
 * A per-page collection lifecycle; the callback lets implementations update the page's collect
 * state.
 */
abstract class CollectionController {

    /**
     * Start collection for current page.
     * @param context Context
     * @param isForeground  current page is in foreground
     * @param reportCollect update the current page collect state
     */
    abstract fun startCollection(context: Context, isForeground: Boolean, showcaseId: Int, reportCollect: CollectReportCallback)

    /**
     * Stop collection for current page.
     * @param context Context
     * @param isForeground  current page is in foreground
     */
    abstract fun stopCollection(context: Context, isForeground: Boolean)

    /**
     * Report current using module.
     * @param context Context
     * @param showcaseId current page showcase id
     * @param reportCollect update the current page collect state
     */
    abstract fun reportEvent(context: Context, showcaseId: Int, reportCollect: CollectReportCallback)
}
