/*
 * Resumes a dispatched task's delegate continuation with the task's stored state. dispatchResume
 * picks the path: send the task through the continuation's dispatcher, or resume it at once on the
 * current thread. resume turns the taken state into a success or failure Result and, when
 * undispatched, sets and restores the thread context around the call. dispatchUnconfined and
 * runUnconfinedLoop run the task on this thread's event loop when no dispatch is needed.
 */
@file:JvmName("DispatchedTaskHelper")

package com.dalreren.perftest

import kotlin.PublishedApi
import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.internal.ThreadContextKt

const val MODE_UNINITIALIZED: Int = -1

const val MODE_ATOMIC: Int = 0

@PublishedApi
internal const val MODE_CANCELLABLE: Int = 1

const val MODE_DIRECT: Int = 2

const val MODE_UNDISPATCHED: Int = 4

/**
 * Only MODE_DIRECT (2) counts as reusable.
 */
fun Int.isReusableMode(): Boolean = this == 2

/**
 * MODE_CANCELLABLE (1) and MODE_DIRECT (2) are cancellable; MODE_ATOMIC (0) and MODE_UNDISPATCHED
 * (4) are not.
 */
fun Int.isCancellableMode(): Boolean = this == 1 || this == 2

fun <T> dispatchResume(
    task: DispatchedTask<T>,
    mode: Int,
) {
    val input = task.delegate
    val undispatchedResume = mode == 4
    // The task resumes at once when the mode is MODE_UNDISPATCHED, when the delegate has no
    // dispatcher, or when the two modes disagree on cancellability, e.g. mode 1 against resumeMode
    // 0.
    if (undispatchedResume || input !is DispatchedContinuation<*> || mode.isCancellableMode() != task.resumeMode.isCancellableMode()) {
        resume(task, input, undispatchedResume)
        return
    }

    val dispatcher = input.dispatcher
    val context = input.context
    // If the dispatcher does not need to dispatch for this context, the task runs on the current
    // thread through the unconfined event loop.
    if (dispatcher.isDispatchNeeded(context)) {
        dispatcher.dispatch(context, task)
    } else {
        dispatchUnconfined(task)
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> resume(
    task: DispatchedTask<T>,
    delegate: Continuation<T>,
    undispatched: Boolean,
) {
    // The state is taken once: a non-null exceptional result becomes Result.failure, and anything
    // else becomes the success value.
    val state = task.takeState()
    val exception = task.getExceptionalResult(state)
    val result =
        if (exception != null) {
            Result.failure(exception)
        } else {
            Result.success(task.getSuccessfulResult<T>(state))
        }

    if (undispatched) {
        val dispatched = delegate as DispatchedContinuation<T>
        val continuation = dispatched.continuation
        val countOrElement = dispatched.countOrElement
        val context = continuation.context
        val oldValue = ThreadContextKt.c(context, countOrElement)
        // Only track the undispatched completion when thread context elements were actually updated
        val undispatchedCompletion =
            if (oldValue !== ThreadContextKt.a) CoroutineContextKt.g(continuation, context, oldValue) else null
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The saved context value is put back whether resumption returns or throws, unless an
            // undispatched completion exists and says not to restore it.
            if (undispatchedCompletion == null || undispatchedCompletion.shouldRestoreContext) {
                ThreadContextKt.a(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

private fun <T> dispatchUnconfined(task: DispatchedTask<T>) {
    val loop = EventLoopHolder.getEventLoop()
    // If this thread's loop is already running unconfined work, the task is queued on it rather
    // than resumed recursively.
    if (loop.isUnconfinedLoopActive()) {
        loop.dispatchUnconfined(task)
    } else {
        runUnconfinedLoop(task, loop) {
            resume(task, task.delegate, undispatched = true)
        }
    }
}

internal inline fun runUnconfinedLoop(
    task: DispatchedTask<*>,
    loop: EventLoopDispatcher,
    block: () -> Unit,
) {
    // The use count is raised before the block runs and lowered in finally, so it stays balanced
    // even when the block or a queued event throws. Any such throwable goes to
    // handleFatalException.
    loop.incrementUseCount(unconfined = true)
    try {
        block()
        while (loop.processUnconfinedEvent()) {
            // empty
        }
    } catch (e: Throwable) {
        task.handleFatalException(e, null)
    } finally {
        loop.decrementUseCount(unconfined = true)
    }
}

fun resumeWithException(
    continuation: Continuation<*>,
    exception: Throwable,
) = continuation.resumeWith(Result.failure(exception))
