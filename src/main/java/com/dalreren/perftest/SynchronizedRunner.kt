/*
 * Runs action while holding lockObject's monitor and returns its result.
 */
package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
fun <T> runSynchronized(
    lockObject: Any,
    action: () -> T
): T = synchronized(lockObject) { action() }
