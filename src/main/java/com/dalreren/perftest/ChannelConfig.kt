package com.dalreren.perftest

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow

/**
 * Holds an upstream together with its buffer capacity, overflow strategy and coroutine context.
 */
public class ChannelConfig<out T>(
    @JvmField public val flow: UpstreamFlow<T>,
    @JvmField public val capacity: Int,
    @JvmField public val onBufferOverflow: BufferOverflow,
    @JvmField public val context: CoroutineContext,
)
