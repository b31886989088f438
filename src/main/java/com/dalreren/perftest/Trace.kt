package com.dalreren.perftest

import android.app.Activity

/**
 * Page timing in the system trace.
 */
object Trace {
    private const val TAG = "page"

    /**
     * Opens a trace section named after the activity, closed once its window has laid out and drawn
     * its first frame, so the trace shows how long the page took to appear.
     */
    @JvmStatic
    fun instrument(activity: Activity) {
        val name = activity.javaClass.simpleName
        TraceSection.begin(TAG, name)
        activity.window.decorView.post { TraceSection.end(TAG, name) }
    }
}
