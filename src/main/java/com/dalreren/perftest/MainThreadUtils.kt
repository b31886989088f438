package com.dalreren.perftest

import android.os.Handler
import android.os.Looper

/**
 * Main thread handler for UI operations
 */
@JvmField
val mainHandler = Handler(Looper.getMainLooper())

/**
 * Post a block to the main thread
 * @param block The block to execute on main thread, called with the receiver
 */
fun <T> T.postToMain(block: (T) -> Unit) {
    // The block is always queued, even when the caller is already on the main thread, so it runs
    // later rather than inline.
    mainHandler.post {
        block(this)
    }
}
