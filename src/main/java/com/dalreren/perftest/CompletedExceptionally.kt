/*
 * Wraps a failure cause with a handled flag that can be set once, across threads, through an
 * atomic field updater on the volatile int.
 */
package com.dalreren.perftest

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    @JvmField
    val cause: Throwable,
    handled: Boolean = false
) {
    private companion object {
        val HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            CompletedExceptionally::class.java,
            "_handled\$volatile"
        )
    }

    // Field name must match the one given to HANDLED_UPDATER
    @Volatile
    private var `_handled$volatile` = if (handled) 1 else 0

    fun isHandled(): Boolean {
        return HANDLED_UPDATER.get(this) != 0
    }

    fun markHandled(): Boolean {
        // Compare-and-set from 0 to 1: only the first caller gets true; any later call, or a call
        // on an instance created handled, gets false.
        return HANDLED_UPDATER.compareAndSet(this, 0, 1)
    }

    override fun toString(): String {
        return "${DebugUtils.describeObject(this)}[${cause}]"
    }
}
