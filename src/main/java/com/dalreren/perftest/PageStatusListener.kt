package com.dalreren.perftest

import android.view.View

/**
 * Told when a page's loading view is to be shown or hidden (the view when the caller has one).
 */
interface PageStatusListener {
    fun onLoadingShow(view: View?)

    fun onLoadingHide(view: View?)
}
