package com.dalreren.perftest

/**
 * Callback for exceptions that are caught but not handled in place.
 */
fun interface UnexpectedExceptionListener {
    /**
     * Receives an unexpected exception together with a message.
     */
    fun onUnexpectedException(msg: String, throwable: Throwable)
}
