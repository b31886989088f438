package com.dalreren.perftest

import java.io.File

/** Where the app keeps its log files. */
object AppConfigProvider {
    private const val LOG_DIR = "log"

    /**
     * The root folder of the app's logs: "log" under the app's external files folder, or under its
     * internal files folder when there is no external storage; empty before the app has a context.
     */
    @JvmStatic
    fun getLogRootPath(): String {
        val context = AppContextHolder.getContext() ?: return ""
        val base = context.getExternalFilesDir(null) ?: context.filesDir
        return File(base, LOG_DIR).absolutePath
    }

    /** The log address shown in the log-upload screen: the log root folder. */
    @JvmStatic
    val addressSummary: String
        get() = getLogRootPath()
}
