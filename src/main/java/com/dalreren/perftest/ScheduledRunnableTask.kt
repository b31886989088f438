/*
 * Scheduled task that wraps a Runnable with its time and queue. After the block runs,
 * queue.reset() is called through finally, even if the block throws.
 */
package com.dalreren.perftest

import kotlin.jvm.JvmField

internal class ScheduledRunnableTask(
    @JvmField
    val block: Runnable,
    time: Long,
    queue: Countable
) : FeatureConfig(time, queue) {
    override fun run() {
        try {
            block.run()
        } finally {
            queue.reset()
        }
    }

    override fun toString(): String {
        return "Task[${DebugUtils.classSimpleName(block)}@${DebugUtils.hexAddress(block)}, $time, $queue]"
    }
}
