package com.dalreren.perftest

/**
 * Handles the player's media errors (source and decoder error types that PlayerEventListener
 * passes on): each one is logged with its running count.
 */
object MediaErrorHandler {
    private const val TAG = "MediaErrorHandler"

    @Volatile
    private var errorCount = 0

    @JvmStatic
    fun handleMediaError() {
        errorCount++
        AppLogger.info("PlayerCore", TAG, "media error #%d", errorCount)
    }
}
