/*
 * Coroutine-context key whose equality follows the wrapped ThreadLocal, giving one key per
 * ThreadLocal instance.
 */
package com.dalreren.perftest

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext

@PublishedApi
internal data class ThreadLocalKey(private val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>>
