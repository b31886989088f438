/*
 * Resumes a wrapped continuation directly on the current thread and installs its thread-context
 * elements only while the resume runs. When there is no dispatcher, construction saves the context
 * and the prior thread state in a per-thread holder. resumeWithState restores and clears that
 * record before installing the continuation's own context.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Coroutine that saves and restores the thread context around a resume without a dispatcher.
 */
internal class UndispatchedCoroutine<in T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : CoroutineContinuation<T>(
    if (context[CoroutineElementKey] == null) context + CoroutineElementKey else context,
    uCont
) {
    private val contextHolder = ThreadLocal<Pair<CoroutineContext, Any?>>()

    @Volatile
    private var threadLocalIsSet: Boolean = false

    /**
     * A null interceptor also passes this check.
     */
    init {
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            val oldValue = updateThreadContext(context, null)
            restoreThreadContext(context, oldValue)
            saveThreadLocal(context, oldValue)
        }
    }

    override fun resumeWithState(state: Any?) {
        if (threadLocalIsSet) {
            contextHolder.get()?.run {
                restoreThreadContext(first, second)
            }
            contextHolder.remove()
        }

        val result = ContinuationResults.recoverResult(state, uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        // If the context installed no thread elements, newResult stays null and the finally block
        // restores without checking.
        val newResult = if (oldValue !== NO_THREAD_ELEMENTS) uCont.updateUndispatchedCompletion(context, oldValue) else null
        try {
            uCont.resumeWith(result)
        } finally {
            // Restoring inside finally puts the previous elements back even when resumeWith
            // throws.
            if (newResult == null || newResult.shouldRestoreContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }

    /**
     * Returns false only when a record was saved but the holder is empty on the calling thread.
     * Every call clears the holder.
     */
    fun shouldRestoreContext(): Boolean = !(threadLocalIsSet && contextHolder.get() == null).also {
        contextHolder.remove()
    }

    fun saveThreadLocal(context: CoroutineContext, oldValue: Any?) {
        threadLocalIsSet = true
        contextHolder.set(context to oldValue)
    }
}
