package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow

/**
 * A flow that can merge a later context, buffer or overflow setting into itself instead of adding
 * another stage.
 */
@InternalCoroutinesApi
public interface FusibleFlow<T : Any?> : Flow<T> {

    // Creates a flow with the given context, buffer capacity and overflow behaviour
    public fun fuse(context: CoroutineContext = EmptyCoroutineContext,
                    capacity: Int = -3,
                    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T>
}
