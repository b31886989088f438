package com.dalreren.perftest

import android.util.Log
import java.io.Closeable

/**
 * Closes a database connection, logging instead of throwing when closing fails.
 */
object DbCloser {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Log.w("DbCloser", "close failed", e)
        }
    }
}
