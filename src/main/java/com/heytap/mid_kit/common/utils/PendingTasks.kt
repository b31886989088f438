/*
 * Queues runnables and later drains them in insertion order, either running each one inline or
 * posting it to the main thread.
 */
package com.heytap.mid_kit.common.utils

import androidx.annotation.MainThread

import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.DebugConfig
import com.dalreren.perftest.Logger2

import java.util.LinkedList

import kotlin.jvm.JvmOverloads

class PendingTasks {
    private val pendingTasks = LinkedList<Runnable>()

    /**
     * Execute pending tasks.
     */
    @JvmOverloads
    @MainThread
    fun executePendingTasks(onMainThread: Boolean = false) {
        if (DebugConfig.DEBUG) {
            Logger2.log(TAG, "Execute pending tasks, tasks is $pendingTasks")
        }
        // Only the tasks present at the start are drained, so a task added while draining waits
        // for the next call. Each task is removed only after it runs or is posted, so one that
        // throws stays at the head.
        var remaining = pendingTasks.size
        while (remaining-- > 0) {
            val task = pendingTasks.first
            if (onMainThread) {
                AppExecutors.runOnMainThread(task)
            } else {
                task.run()
            }
            pendingTasks.removeFirst()
        }
    }

    @MainThread
    fun addPendingTask(task: Runnable) {
        pendingTasks.add(task)
    }

    companion object {
        const val TAG = "PendingTasks"
    }
}
