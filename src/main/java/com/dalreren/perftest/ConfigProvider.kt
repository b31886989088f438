package com.dalreren.perftest

import android.content.Context
import android.util.Log

/**
 * Holds the application context for the whole process (the Application hands itself in from
 * attachBaseContext) and the settings the JS API framework reads.
 */
class ConfigProvider private constructor() {

    @Volatile
    private var appCtx: Context? = null

    val context: Context
        @JvmName("contextValue")
        get() = appCtx ?: throw IllegalStateException("ConfigProvider: setContext has not run yet")

    val appContext: Context
        @JvmName("appContextValue")
        get() = context.applicationContext ?: context

    fun getContext(): Context = context

    fun getAppContext(): Context = appContext

    fun setContext(context: Context) {
        appCtx = context
    }

    /**
     * Called by the Application when the window size changes.
     */
    fun onScreenSizeChanged() {
        Log.d(TAG, "screen size changed")
    }

    /**
     * JS API calls are checked against each method's permission strategy.
     */
    fun isAuthEnabled(): Boolean = true

    /**
     * The host the JS API framework runs in; this app is not the browser.
     */
    fun environment(): String = ENVIRONMENT_APP

    companion object {
        private const val TAG = "ConfigProvider"
        private const val ENVIRONMENT_APP = "app"

        /**
         * Production, the first of the app's server environments.
         */
        private const val ENV_PRODUCTION = 0

        @JvmField
        val instance = ConfigProvider()

        @Volatile
        private var whiteListLoaded = false

        @JvmStatic
        fun getInstance(): ConfigProvider = instance

        /**
         * The context, or null while the Application has not handed it in.
         */
        fun getContext(): Context? = instance.appCtx

        fun getAppId(): String? = BuildConfigReader.APP_ID

        /**
         * Server environment of the JS API permission service.
         */
        fun getServerType(): Int = ENV_PRODUCTION

        fun getEnv(): Int = ENV_PRODUCTION

        fun setWhiteListLoaded(status: Boolean) {
            whiteListLoaded = status
        }
    }
}
