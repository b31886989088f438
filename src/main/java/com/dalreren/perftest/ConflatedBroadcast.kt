/*
 * Wraps the coroutines library's internal BroadcastChannelImpl with conflated capacity and
 * forwards every BroadcastChannel call to it, so subscribers see only the newest element; the
 * suppression lets this file reach that internal class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalreren.perftest

import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.BroadcastChannelImpl
import kotlinx.coroutines.channels.Channel

@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "ConflatedBroadcastChannel is deprecated in the favour of SharedFlow and is no " +
            "longer supported"
)
@ObsoleteCoroutinesApi
class ConflatedBroadcast<E> private constructor(
    private val broadcast: BroadcastChannelImpl<E>
) : BroadcastChannel<E> by broadcast {

    constructor() : this(BroadcastChannelImpl<E>(Channel.CONFLATED))

    /**
     * Creates an instance that already holds [value].
     */
    constructor(value: E) : this() {
        trySend(value)
    }

    /**
     * Both properties read the newest element from the wrapped channel.
     */
    val value: E
        get() = broadcast.value

    val valueOrNull: E?
        get() = broadcast.valueOrNull
}
