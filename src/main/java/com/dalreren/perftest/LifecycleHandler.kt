package com.dalreren.perftest

import android.app.Activity

/** What an [ActivityLifecycleTracker] reports to: an activity of the app came to the front or stopped. */
interface LifecycleHandler {
    fun onActivityResumed(activity: Activity)

    fun onActivityStopped(activity: Activity)
}
