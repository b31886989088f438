package com.dalreren.perftest

import androidx.annotation.MainThread
import com.heytap.struct.webservice.executor.AppExecutors
import java.util.LinkedList

class LoginPendingTaskQueue {
    companion object {
        const val TAG = "LoginPendingTasks"
    }
    private val pendingTasks = LinkedList<Runnable>()

    @MainThread
    fun enqueue(task: Runnable) {
        // This is not synchronized; the MainThread annotations are the only guard on the list.
        pendingTasks.add(task)
    }

    @MainThread
    @JvmOverloads
    fun executePendingTasks(onMainThread: Boolean = false) {
        if(DebugConfig.DEBUG){
            Logger2.debug(TAG, "Execute pending tasks, tasks is $pendingTasks")
        }
        // Each task is removed after it runs or is posted, so a task that throws stays queued.
        // Tasks enqueued from inside a running task wait for the next call.
        var remaining = pendingTasks.size
        while (remaining-- > 0) {
            val task = pendingTasks.first
            if (onMainThread) {
                // The task is only posted here, so it may run after this method returns, out of
                // order with the tasks run inline.
                AppExecutors.runOnMainThread(task)
            } else {
                task.run()
            }
            pendingTasks.removeFirst()
        }
    }
}
