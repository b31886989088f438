/*
 * Routes time reads, thread parking and task tracking through one shared TimeSource hook.
 * installHook replaces it, and every call reads it again. With no hook, the register, unregister
 * and track calls do nothing. The Suppress is what allows the internal InlineOnly annotation to be
 * used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalreren.perftest

import java.util.concurrent.locks.LockSupport
import kotlin.internal.InlineOnly

/**
 * Optional hook for time and thread parking; falls back to the system calls when none is installed.
 */
object ThreadHookRegistry {
    /**
     * Null means no hook. This field can also be assigned directly, bypassing installHook.
     */
    var hook: TimeSource? = null

    @InlineOnly
    inline fun currentTimeMillis(): Long = hook?.currentTimeMillis() ?: System.currentTimeMillis()

    fun installHook(m: TimeSource?) {
        hook = m
    }

    @InlineOnly
    inline fun nanoTime(): Long = hook?.nanoTime() ?: System.nanoTime()

    @InlineOnly
    inline fun parkNanos(blocker: Any, nanos: Long) {
        // LockSupport parks the thread only when hook is null.
        hook?.parkNanos(blocker, nanos) ?: LockSupport.parkNanos(blocker, nanos)
    }

    @InlineOnly
    inline fun registerTimeLoopThread() {
        // Does nothing without a hook.
        hook?.registerTimeLoopThread()
    }

    @InlineOnly
    inline fun trackTask() {
        hook?.trackTask()
    }

    @InlineOnly
    inline fun unTrackTask() {
        hook?.unTrackTask()
    }

    @InlineOnly
    inline fun unpark(thread: Thread) {
        hook?.unpark(thread) ?: LockSupport.unpark(thread)
    }

    @InlineOnly
    inline fun unregisterTimeLoopThread() {
        hook?.unregisterTimeLoopThread()
    }

    @InlineOnly
    inline fun wrapTask(block: Runnable): Runnable = hook?.wrapTask(block) ?: block
}
