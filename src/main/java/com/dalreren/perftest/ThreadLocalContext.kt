package com.dalreren.perftest

import kotlin.coroutines.coroutineContext

/**
 * Creates a context element that carries [value] for this thread-local.
 *
 * Used as `withContext(someThreadLocal.asContextElement(newValueToInstall))`
 */
public fun <T> ThreadLocal<T>.asContextElement(value: T = get()): ThreadLocalContextElement<T> =
    ThreadLocalElement(value, this)

/**
 * Is true when the current coroutine context contains the given thread-local.
 */
suspend inline fun ThreadLocal<*>.isThreadLocalInContext(): Boolean {
    // The lookup key is built from the thread-local itself, so this answers only for this exact
    // thread-local.
    return coroutineContext[ThreadLocalKey(this)] != null
}

/**
 * Throws [IllegalStateException] when the current coroutine context does not contain the given thread-local.
 *
 * @throws [IllegalStateException] when the current coroutine context does not contain the given thread-local.
 */
suspend inline fun ThreadLocal<*>.checkThreadLocalInContext() {
    // The lazy message is built only when the element is missing, and it names both the
    // thread-local and the context.
    checkNotNull(coroutineContext[ThreadLocalKey(this)]) {
        "ThreadLocal $this is missing from context ${coroutineContext}"
    }
}
