package com.dalreren.perftest

/**
 * Writes a finished player message (such as a stack trace from Exception.logException) as an
 * error under the module and tag, passed through as is rather than read as a format.
 */
fun writePlayerLog(module: String, tag: String, message: String) {
    AppLogger.error(module, tag, "%s", message)
}
