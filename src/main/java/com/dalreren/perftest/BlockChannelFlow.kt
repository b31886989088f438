/*
 * Turns a suspend block on a ProducerScope into a channel-backed Flow: the block is the producer
 * and sends elements into the scope's channel.
 */
package com.dalreren.perftest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal open class BlockChannelFlow<T>(
    @JvmField val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * Runs block once for each collection, in the scope whose channel the collector reads.
     */
    override suspend fun collectTo(scope: ProducerScope<T>) {
        block(scope)
    }

    /**
     * When fused with operators such as buffer or flowOn, this builds a copy with the new context,
     * capacity and overflow settings but the same block.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = BlockChannelFlow<T>(block, context, capacity, onBufferOverflow)

    override fun toString(): String = "block[$block] -> ${super.toString()}"
}
