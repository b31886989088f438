/*
 * This flow operator forwards the upstream flow's values unchanged while taking part in kotlinx
 * channel-flow fusion. The default capacity -3 is the library's OPTIONAL_CHANNEL, so a channel is
 * added only when a context or buffer change needs one.
 */
package com.dalreren.perftest

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

    class TransformedFlow<T>(
        flow: Flow<T>,
        context: CoroutineContext = EmptyCoroutineContext,
        // optional channel capacity
        capacity: Int = -3,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ) : ChannelFlowOperator<T, T>(flow, context, capacity, onBufferOverflow) {

        override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> {
            // Fusion with operators such as flowOn or buffer calls this with the merged settings,
            // so the result stays a TransformedFlow.
            return TransformedFlow(flow, context, capacity, onBufferOverflow)
        }

        override fun dropChannelOperators(): Flow<T> {
            // Returning upstream lets fusion drop this wrapper when no channel behaviour remains.
            return flow
        }

        override suspend fun flowCollect(collector: FlowCollector<T>) {
            // The base class calls this to collect upstream directly in the collector's coroutine
            // when no channel is needed.
            flow.collect(collector)
        }
    }
