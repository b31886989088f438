/*
 * Keeps an integer counter as a shared flow that replays only its latest value, seeded in init.
 * Reads and increments lock on the flow, so each addition builds on the value it read.
 */
package com.dalreren.perftest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.SharedFlowImpl

class CounterFlow(initialValue: Int) : SharedFlowImpl<Int>(
    replay = 1,
    bufferCapacity = Int.MAX_VALUE,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
), SubscriptionCountFlow<Int> {
    init {
        tryEmit(initialValue) // initial value
    }

    override val value: Int
        get() = synchronized(this) { O() as Int }

    fun tryAddValue(delta: Int) = synchronized(this) {
        tryEmit((O() as Int) + delta)
    }
}
