/*
 * Exposes consumeAsFlow to Java as a static asFlow; the resulting flow can be collected only once.
 */
package com.dalreren.perftest

import java.util.stream.Stream
import kotlinx.coroutines.stream.consumeAsFlow

public object StreamFlows {
    @JvmStatic
    @JvmName("asFlow")
    public fun <T> Stream<T>.asFlow():Flow<T> = consumeAsFlow()
}
