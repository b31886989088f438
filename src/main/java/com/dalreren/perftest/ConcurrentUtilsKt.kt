/*
 * Small concurrency helpers: an identity-based set, a runner for a block guarded by a lock, and a
 * reflective switch that enables remove-on-cancel on scheduled thread pools.
 */
package com.dalreren.perftest

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

@PublishedApi
internal fun touch() {} // touch class to invoke static initializers

@Suppress("NOTHING_TO_INLINE")
internal inline fun <E> newIdentitySet(expectedSize: Int): MutableSet<E> {
    // Membership uses reference identity, not equals, so two equal but distinct objects are both
    // kept.
    return Collections.newSetFromMap<E>(IdentityHashMap<E, Boolean>(expectedSize))
}

internal inline fun <T> ReentrantLock.withLock(block: () -> T): T {
    lock()
    try {
        return block()
    } finally {
        // Unlocking in finally releases the lock even when the block throws.
        unlock()
    }
}

/**
 * The lookup runs once. It yields null when the method is absent, which makes
 * trySetRemoveOnCancelPolicy return false.
 */
private val REMOVE_ON_CANCEL_POLICY_METHOD: Method? =
    try {
        ScheduledThreadPoolExecutor::class.java.getMethod(
            "setRemoveOnCancelPolicy",
            Boolean::class.javaPrimitiveType
        )
    } catch (e: Throwable) {
        null
    }

internal fun trySetRemoveOnCancelPolicy(executor: Executor): Boolean {
    try {
        val method = REMOVE_ON_CANCEL_POLICY_METHOD ?: return false
        // An executor that is not a ScheduledThreadPoolExecutor gives false, as does any failure
        // in the reflective call.
        val scheduledThreadPoolExecutor = executor as? ScheduledThreadPoolExecutor ?: return false
        method.invoke(scheduledThreadPoolExecutor, true)
        return true
    } catch (e: Throwable) {
        return false
    }
}
