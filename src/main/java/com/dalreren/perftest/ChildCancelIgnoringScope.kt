/*
 * A coroutine continuation scope that ignores a ChildCancelledException and passes any other
 * failure to cancelWithCause, whose result decides whether that failure is ignored.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ChildCancelIgnoringScope<T>(
                context: CoroutineContext, uCont: Continuation<T>
) : CoroutineContinuation<T>(context, uCont) {
    override fun shouldIgnoreFailure(cause: Throwable): Boolean =
        cause is ChildCancelledException || cancelWithCause(cause)
}
