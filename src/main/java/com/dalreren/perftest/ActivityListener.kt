package com.dalreren.perftest

import android.app.Activity

/** Told when an activity of the app comes to the front or stops being seen. */
interface ActivityListener {
    fun onResumed(activity: Activity)

    fun onStopped(activity: Activity)
}
