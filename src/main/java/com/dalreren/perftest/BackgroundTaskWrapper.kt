package com.dalreren.perftest

import android.os.SystemClock

/**
 * Holds a task in InitDispatcher's queues under the task's own name and strategy: it asks the task
 * whether it may run, runs it and logs how long the run took.
 */
class BackgroundTaskWrapper(private val task: BackgroundTask) : BackgroundTask(task.taskName, task.strategy) {

    override fun shouldExecute(): Boolean = task.shouldExecute()

    override fun run() {
        val start = SystemClock.elapsedRealtime()
        task.run()
        TaskHelper.logLaunch("$taskName-- DONE --${SystemClock.elapsedRealtime() - start}ms")
    }
}
