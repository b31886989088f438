/*
 * Runs a coroutine to completion by blocking the calling thread. joinBlocking drains the optional
 * event loop, parks between events, and then returns the result or throws the failure. A
 * completion on another thread wakes blockedThread through e0, so joinBlocking has to be called on
 * blockedThread.
 */
package com.dalreren.perftest

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine

class BlockingCoroutine<T>(
    context: CoroutineContext,
    @JvmField val blockedThread: Thread,
    @JvmField val eventLoop: EventLoopDispatcher?
) : AbstractCoroutine<T>(context, true, true) {
    override fun R0(): Boolean = true

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        ThreadHookRegistry.getHook()?.registerLoopThread()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    // Check for interruption before processing the next event
                    if (Thread.interrupted()) {
                        val ie = InterruptedException()
                        h0(ie)
                        throw ie
                    }
                    // Without an event loop the wait is Long.MAX_VALUE, so the thread stays parked
                    // until it is unparked or interrupted.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    // Completion is checked after each event and before parking, so a result
                    // produced by that event ends the loop without a wait.
                    if (isCompleted) break
                    ThreadHookRegistry.getHook()?.run {
                        parkNanos(
                            this@BlockingCoroutine,
                            parkNanos
                        )
                    } ?: LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                // Runs on interrupt or failure too, which keeps the event loop's use count
                // balanced with the increment above.
                eventLoop?.decrementUseCount()
            }
        } finally {
            ThreadHookRegistry.getHook()?.unregisterLoopThread()
        }
        val state = unboxState(H0())
        (state as? CompletedExceptionally)?.let { throw it.cause }
        return state as T
    }

    override fun e0(state: Any?) {
        // Only wake the blocked thread when completing from another thread
        if (Thread.currentThread() != blockedThread) {
            blockedThread.also { th -> ThreadHookRegistry.getHook()?.unpark(th) ?: LockSupport.unpark(th) }
        }
    }

}
