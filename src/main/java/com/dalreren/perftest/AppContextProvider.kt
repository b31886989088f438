package com.dalreren.perftest

import android.content.Context

/**
 * Static access to the application context and to the context of the screen in front (for
 * dialogs and pages that need an activity).
 */
object AppContextProvider {

    /** The application context; null before the application has handed it over. */
    @JvmStatic
    fun getContext(): Context? = AppContextHolder.getContext()

    /** The activity in front when there is one, else the application context. */
    @JvmStatic
    fun currentContext(): Context? = ContextListenerHub.instance.currentActivity ?: getContext()
}
