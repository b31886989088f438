package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

/**
 * Carries a [cause] alongside a wrapped context; all context operations delegate to the wrapped one.
 */
class ThrowableCoroutineContext(
    @JvmField val cause: Throwable,
    private val context: CoroutineContext
) : CoroutineContext {

    /**
     * Every lookup delegates to the wrapped context, so cause is visible only to code that holds
     * this type.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = context.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = context[key]

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = context.minusKey(key)

    /**
     * The sum drops this wrapper, so cause does not survive a plus.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = this.context.plus(context)
}
