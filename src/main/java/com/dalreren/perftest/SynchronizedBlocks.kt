package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Runs [block] while holding the monitor of [lock] and returns its result.
 */
@InternalCoroutinesApi
public inline fun <T> synchronizedInvoke(
    lock: Any,
    block: () -> T
): T = synchronized(lock, block)

@InternalCoroutinesApi
public fun doNothing() {
}
