/*
 * Wraps an upstream FlowSource and forwards snapshot reads and collection to it unchanged. Fusion
 * requests go to FlowFusion.fuse with this wrapper as the flow argument, not the upstream.
 */
package com.dalreren.perftest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.r
import kotlin.coroutines.CoroutineContext

class FlowDelegate<T>(
    @JvmField val upstream: FlowSource<T>,
    @JvmField val scope: r?
) : FlowSource<T>, TypedFlow<T>, FusibleFlow<T> {

    override val snapshot: List<T>
        get() = upstream.snapshot

    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect(collector)
    }

    override fun fuse(context: CoroutineContext, capacity: Int, overflow: BufferOverflow): Flow<T> {
        return FlowFusion.fuse(this, context, capacity, overflow)
    }
}
