/*
 * Helpers for collecting a flow in another coroutine context: one runs a suspending function with
 * a context's thread elements installed, and the others adapt collectors and flows, reusing
 * instances that already fit.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

/**
 * The function starts undispatched on the caller's thread. The finally block restores the thread
 * state as soon as the function returns a result, suspends or throws, and cont is wrapped with
 * context in ContextContinuation.
 */
public suspend fun <T, V> withContextCollect(
    context: CoroutineContext,
    value: V,
    oldState: Any = threadContextElements(context),
    function: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { cont ->
    val newState = updateThreadContext(context, oldState)
    try {
        function.startCoroutineUninterceptedOrReturn(value, ContextContinuation(cont, context))
    } finally {
        restoreThreadContext(context, newState)
    }
}

private fun <T> createCollector(
    collector: FlowCollector<in T>,
    context: CoroutineContext
): FlowCollector<T> =
    if (collector is SendingCollector || collector is NoOpCollector) {
        collector as FlowCollector<T>
    } else {
        UndispatchedContextCollector(collector, context)
    }

internal fun <T> FlowCollector<T>.asUndispatchedCollector(context: CoroutineContext): FlowCollector<T> =
    createCollector(this, context)

internal fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> = this as? ChannelFlow<T> ?: TransformedFlow(this)
