// Uses internal APIs of the Kotlin standard library and kotlinx.coroutines.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Starts suspend blocks directly on the calling thread, with no dispatcher, and routes each
 * outcome to a continuation or a ScopedCoroutine. A block that finishes without suspending resumes
 * its completion straight away. A thrown exception becomes a failure result instead of escaping to
 * the caller.
 */
object CoroutineRunner {
    /**
     * Runs block with receiver up to its first suspension. The completion's thread-context
     * elements are installed only while this synchronous part runs.
     */
    fun <R, T> startCoroutineWithReceiver(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>
    ) {
        // From here on every resume goes to the probed continuation, not the raw completion.
        val actualCompletion = probeCoroutineCreated(completion)
        val value: Any? = try {
            val context = completion.context
            // The restore in finally leaves the thread's context as it was even when the block
            // throws.
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            // Returning here keeps the completion from being resumed a second time below.
            return
        }
        // COROUTINE_SUSPENDED means the block will resume the completion itself later, so resuming
        // here as well would resume it twice.
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Same start-and-deliver flow as above, but with no receiver and no thread-context switch.
     */
    fun <T> startCoroutine(
        block: suspend () -> T,
        completion: Continuation<T>
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value: Any? = try {
            block.startCoroutineUninterceptedOrReturn(actualCompletion)
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Generic form of the same flow: block is the raw starter and gets the probed continuation.
     */
    private fun <T> startCoroutineUndispatched(
        completion: Continuation<T>,
        block: (Continuation<T>) -> Any?
    ) {
        val actualCompletion = probeCoroutineCreated(completion)
        val value: Any? = try {
            block.invoke(actualCompletion)
        } catch (e: Throwable) {
            actualCompletion.resumeWith(Result.failure(e))
            return
        }
        if (value !== COROUTINE_SUSPENDED) {
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Runs block with coroutine as its continuation and hands any synchronous result to
     * makeCompletingOnce. Returns COROUTINE_SUSPENDED while the block or the coroutine's children
     * are still running. Otherwise it rethrows the final cause or returns the unboxed value.
     */
    fun <T, R> awaitSafely(
        coroutine: ScopedCoroutine<in T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // Wrapping the exception instead of throwing it lets makeCompletingOnce record the
            // failure as the coroutine's state.
            ExceptionalCompletion(e)
        }

        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.makeCompletingOnce(result)
        return if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is ExceptionalCompletion) {
            throw state.cause
        } else {
            JobStates.unboxState(state)
        }
    }

    /**
     * Like awaitSafely, except that a timeout cancellation raised by this coroutine is swallowed.
     * For example, if the block returns 5 but the final state is that timeout, 5 is returned.
     */
    fun <T, R> awaitOrTimeout(
        coroutine: ScopedCoroutine<in T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            ExceptionalCompletion(e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.makeCompletingOnce(result)
        return if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is ExceptionalCompletion) {
            state.cause.let {
                // Only a timeout of this very coroutine is ignored
                if (it !is TimeoutCancellationException || it.coroutine !== coroutine) {
                    throw it
                }
                // An exception thrown by the block itself takes precedence over the swallowed
                // timeout.
                if (result is ExceptionalCompletion) {
                    throw result.cause
                }
                result
            }
        } else {
            JobStates.unboxState(state)
        }
    }

    /**
     * Generalises awaitOrTimeout: shouldThrow decides which final causes are rethrown rather than
     * replaced by the block's own result or failure.
     */
    private fun <T> awaitCatching(
        coroutine: ScopedCoroutine<in T>,
        shouldThrow: (Throwable) -> Boolean,
        block: () -> Any?
    ): Any? {
        val result: Any? = try {
            block.invoke()
        } catch (e: Throwable) {
            ExceptionalCompletion(e)
        }

        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = coroutine.makeCompletingOnce(result)
        return if (state === JobStates.COMPLETING_WAITING_CHILDREN) {
            COROUTINE_SUSPENDED
        } else if (state is ExceptionalCompletion) {
            state.cause.let {
                if (shouldThrow.invoke(it)) {
                    throw it
                }
                if (result is ExceptionalCompletion) {
                    throw result.cause
                }
                result
            }
        } else {
            JobStates.unboxState(state)
        }
    }
}
