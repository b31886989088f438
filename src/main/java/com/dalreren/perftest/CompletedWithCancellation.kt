/*
 * Pairs a completed result with the handler to run if it is cancelled.
 */
package com.dalreren.perftest

data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
