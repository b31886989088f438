package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element that carries a state of type [S].
 */
public interface ThreadContextElement<S> : CoroutineContext.Element {
    /**
     * Called with the coroutine's context; returns the state
     * that is later passed to [restoreThreadContext].
     */
    public fun updateThreadContext(context: CoroutineContext): S

    /**
     * Restores the state returned by [updateThreadContext].
     */
    public fun restoreThreadContext(context: CoroutineContext, oldState: S)
}
