package com.dalreren.perftest

import android.app.Activity

/** Hands an [ActivityLifecycleTracker]'s resume and stop events on to its [LifecycleHandler]. */
class ActivityListenerAdapter(private val handler: LifecycleHandler) : ActivityListener {
    override fun onResumed(activity: Activity) {
        handler.onActivityResumed(activity)
    }

    override fun onStopped(activity: Activity) {
        handler.onActivityStopped(activity)
    }
}
