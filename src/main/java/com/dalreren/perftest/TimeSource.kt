package com.dalreren.perftest

import java.util.concurrent.locks.LockSupport

/**
 * A hook over time and thread parking that [ThreadHookRegistry] calls instead of the system
 * calls once one is installed (a test clock, a tracer). This base answers as the system does; a
 * hook overrides what it wants to watch or change. Registering loop threads and tracking tasks
 * are notices that do nothing here.
 */
abstract class TimeSource {
    open fun currentTimeMillis(): Long = System.currentTimeMillis()

    open fun nanoTime(): Long = System.nanoTime()

    open fun parkNanos(blocker: Any, nanos: Long) {
        LockSupport.parkNanos(blocker, nanos)
    }

    open fun unpark(thread: Thread) {
        LockSupport.unpark(thread)
    }

    open fun registerTimeLoopThread() {}

    open fun unregisterTimeLoopThread() {}

    open fun trackTask() {}

    open fun unTrackTask() {}

    open fun wrapTask(block: Runnable): Runnable = block
}
