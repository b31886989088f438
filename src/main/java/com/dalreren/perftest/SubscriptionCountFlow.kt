package com.dalreren.perftest

/**
 * A flow holding one current value (subscriber counts, state): kotlinx's StateFlow under the name
 * the callers use.
 */
typealias SubscriptionCountFlow<T> = kotlinx.coroutines.flow.StateFlow<T>
