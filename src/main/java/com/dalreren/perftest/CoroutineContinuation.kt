/*
 * AbstractCoroutine that forwards its final state to the wrapped continuation after converting it
 * with ContinuationResults.toResult: B1 resumes that continuation directly, while e0 resumes its
 * intercepted form through DispatchUtils.dispatchResume. The continuation also serves as this
 * coroutine's caller frame when it is a CoroutineStackFrame.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.AbstractCoroutine

/**
 * Coroutine that hands its completion state on to [continuation].
 */
internal open class CoroutineContinuation<T>(
    context: CoroutineContext,
    @JvmField val continuation: Continuation<T>
) : AbstractCoroutine<T>(context, true, true), CoroutineStackFrame {

    override fun B1(state: Any?) {
        continuation.resumeWith(ContinuationResults.toResult(state, continuation))
    }

    final override fun R0(): Boolean = true

    override fun e0(state: Any?) {
        DispatchUtils.dispatchResume(continuation.intercepted(), ContinuationResults.toResult(state, continuation))
    }

    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null
}
