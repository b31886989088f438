/*
 * Provides a continuation with an empty context that ignores any result or exception it is resumed
 * with.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object EmptyContinuation : Continuation<Any?> {
    override val context: CoroutineContext = EmptyCoroutineContext

    override fun resumeWith(result: Result<Any?>) {
        // 不做任何处理
    }
}
