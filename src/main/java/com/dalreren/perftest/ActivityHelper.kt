package com.dalreren.perftest

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Finds the activity behind a context (a view's, a web view's, a dialog's). */
object ActivityHelper {

    /** The activity [context] is or wraps; null for the application context. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) {
                return current
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    /** Sets up a full-screen page's window: content drawn under immersive status and navigation bars. */
    @JvmStatic
    fun init(activity: Activity) {
        SystemBarUtils.setImmersive(activity, true, true)
    }

    /** Whether [context] belongs to an activity that is still alive (not finishing or destroyed). */
    @JvmStatic
    fun checkActivity(context: Context?): Boolean {
        val activity = findActivity(context) ?: return false
        return !activity.isFinishing && !activity.isDestroyed
    }

    /** The activity of [context], or the app's current activity when the context has none. */
    @JvmStatic
    fun ensureActivity(context: Context?): Activity? =
        findActivity(context) ?: ContextListenerHub.getInstance().currentActivity
}
