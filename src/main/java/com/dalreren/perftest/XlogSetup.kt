package com.dalreren.perftest

import android.content.Context
import com.heytap.kernel.log.UnifiedLogKit

/**
 * Opens the xlog file appender of [UnifiedLogKit] once per process, writing day files named after
 * the package into "xlog" under the app's log root, the folder the log-upload screen reads. Where
 * the native appender library cannot be loaded, UnifiedLogKit keeps its console logger.
 */
object XlogSetup {
    private const val TAG = "XlogSetup"

    @Volatile
    private var installed = false

    @JvmStatic
    fun install(context: Context) {
        if (installed) return
        synchronized(this) {
            if (installed) return
            try {
                UnifiedLogKit.init(context.applicationContext, false, AppConfigProvider.getLogRootPath(), context.packageName)
                installed = true
            } catch (e: UnsatisfiedLinkError) {
                Logger3.w(TAG, "xlog appender not loaded: ${e.message}")
            }
        }
    }
}
