package com.dalreren.perftest

import android.content.Context

/**
 * The application context for SDK and module code: the one handed to [init], else the
 * Application that ConfigProvider holds.
 */
class AppContextHolder private constructor() {

    val context: Context
        @JvmName("contextValue")
        get() = getContext()

    val appContext: Context
        get() = getContext()

    @JvmName("instanceContext")
    fun getContext(): Context = Companion.getContext()
        ?: throw IllegalStateException("AppContextHolder: no application context yet")

    companion object {
        @Volatile
        private var initContext: Context? = null

        @JvmField
        val instance = AppContextHolder()

        @JvmStatic
        fun getInstance(): AppContextHolder = instance

        fun instance(): AppContextHolder = instance

        @JvmStatic
        fun init(context: Context) {
            initContext = context.applicationContext ?: context
        }

        @JvmStatic
        fun getContext(): Context? = initContext ?: ConfigProvider.getContext()
    }
}
