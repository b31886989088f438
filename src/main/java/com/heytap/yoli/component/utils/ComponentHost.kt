package com.heytap.yoli.component.utils

import android.annotation.SuppressLint
import android.app.ActivityThread
import android.content.Context

/**
 * Holds the application context the component utilities resolve resources and services through;
 * set once at start-up by [init].
 */
class ComponentHost private constructor() {

    @Volatile
    private var appContext: Context? = null

    fun init(context: Context?) {
        if (context != null) {
            appContext = context.applicationContext ?: context
        }
    }

    /** The application context; before [init], the running application's. */
    val context: Context
        get() = appContext ?: ActivityThread.currentApplication()

    companion object {
        @SuppressLint("StaticFieldLeak")
        private val instance = ComponentHost()

        @JvmStatic
        fun getInstance(): ComponentHost = instance
    }
}
