/*
 * Holds a single private log tag constant and nothing else.
 */
package com.dalreren.perftest

internal object ErrorHandlerDefaults {
    private const val TAG = "DefaultErrorHandler"
}
