package com.dalreren.perftest

import android.app.Activity
import android.content.Context

/**
 * App-wide access to the application and the activity in front, read from the Application that
 * ConfigProvider holds.
 */
class ContextListenerHub private constructor() {

    val context: Context
        @JvmName("contextValue")
        get() = ConfigProvider.instance.getContext()

    val appContext: Context
        @JvmName("appContextValue")
        get() = ConfigProvider.instance.getAppContext()

    /**
     * The current activity as the Application tracks it, or null when none is alive.
     */
    val currentActivity: Activity?
        get() = (context as? ActivityTracker)?.getCurrentActivity()

    fun getContext(): Context = context

    fun getAppContext(): Context = appContext

    companion object {
        @JvmField
        val instance = ContextListenerHub()

        @JvmStatic
        fun getInstance(): ContextListenerHub = instance
    }
}
