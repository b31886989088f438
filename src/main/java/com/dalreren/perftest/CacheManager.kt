package com.dalreren.perftest

import android.content.Context
import java.io.File

/**
 * Clears the app's cached files: everything under the internal and the external cache folder.
 * The folders themselves stay.
 */
object CacheManager {
    private const val TAG = "CacheManager"

    @JvmStatic
    fun clearAll(context: Context) {
        deleteChildren(context.cacheDir)
        deleteChildren(context.externalCacheDir)
    }

    private fun deleteChildren(dir: File?) {
        dir ?: return
        dir.listFiles()?.forEach { child ->
            if (!child.deleteRecursively()) {
                AppLogger.warn(TAG, "could not delete ${child.absolutePath}")
            }
        }
    }
}
