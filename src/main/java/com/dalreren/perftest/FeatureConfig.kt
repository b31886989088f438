package com.dalreren.perftest

import kotlin.jvm.JvmField

/**
 * A unit of scheduled work: the time it was submitted and the context it resets when done.
 */
abstract class FeatureConfig(
    @JvmField var time: Long,
    @JvmField var queue: Countable
) : Runnable {

    /** The context this task hands back to its session. */
    val sessionHandle: Countable
        get() = queue
}
