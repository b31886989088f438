/*
 * A coroutine context element that puts a fixed value into a ThreadLocal each time the coroutine
 * runs on a thread. When the coroutine leaves, it puts the thread's earlier value back.
 */
package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class ThreadLocalElement<T : Any?> (private val value: T, threadLocal: ThreadLocal<T>) :
    ThreadContextElement<T> {
    override val key: CoroutineContext.Key<*> = ThreadLocalKey(threadLocal)
    private val threadLocal = threadLocal

    /**
     * Runs when the coroutine resumes on a thread; the returned old value is handed back to
     * restoreThreadContext on suspend.
     */
    override fun updateThreadContext(context: CoroutineContext): T {
        val oldState = threadLocal.get()
        threadLocal.set(value)
        return oldState
    }

    /**
     * Writes back exactly the value that updateThreadContext captured, so the thread returns to
     * its state from before the coroutine resumed.
     */
    override fun restoreThreadContext(context: CoroutineContext, oldState: T) {
        threadLocal.set(oldState)
    }

    /**
     * get and minusKey match only this element's own key. A lookup for another key returns null,
     * and removing another key leaves the element in place.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        if (this.key == key) this as E else null

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        if (this.key == key) EmptyCoroutineContext else this

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"
}
