package com.dalreren.perftest

import android.app.Activity
import android.content.Context

/** Checks on the app's activities, through the application's [ActivityTracker]. */
object ActivityChecker {

    /**
     * Whether an activity of [activityClass] is the app's current activity and is not finishing.
     * False when [appContext] tracks no activities.
     */
    @JvmStatic
    fun isActivityValid(activityClass: Class<out Activity>, appContext: Context?): Boolean {
        val current = (appContext as? ActivityTracker)?.getCurrentActivity() ?: return false
        return activityClass.isInstance(current) && !current.isFinishing && !current.isDestroyed
    }
}
