/*
 * Joins a collector and a source. offerValue is a non-suspending send that returns a Boolean,
 * beside the suspending emit.
 */
package com.dalreren.perftest

import kotlinx.coroutines.ExperimentalCoroutinesApi

interface ValueChannel<T> : FlowCollector<T>, FlowSource<T> {
    fun offerValue(value: T): Boolean

    @ExperimentalCoroutinesApi
    fun resetBuffer()

    val subscriptionCount: SubscriptionCountFlow<Int>

    override suspend fun emit(value: T)
}
