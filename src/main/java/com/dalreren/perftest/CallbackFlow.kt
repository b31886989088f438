/*
 * Flow whose collection just runs the stored block with each collector, so every collection calls
 * the block again.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that hands each collector to [block].
 */
class CallbackFlow<T>(
        @JvmField val block: suspend (FlowCollector<T>) -> Unit
) : AbstractFlow<T>() {
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        block(collector)
    }
}
