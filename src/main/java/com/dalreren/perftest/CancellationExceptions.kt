/*
 * Builds a CancellationException carrying a message and a cause set through initCause.
 */
package com.dalreren.perftest

import java.util.concurrent.CancellationException

internal fun createCancellationException(message: String?, cause: Throwable?): CancellationException = CancellationException(message).apply { initCause(cause) }
