package com.dalreren.perftest

import org.reactivestreams.Publisher
import kotlin.coroutines.CoroutineContext

/**
 * Wraps the publishers flows are turned into, with the coroutine context they run in (as
 * kotlinx's reactive ContextInjector does); implementations are found through ServiceLoader.
 */
interface FlowInterceptor {
    fun <T> intercept(publisher: Publisher<T>, coroutineContext: CoroutineContext): Publisher<T>
}
