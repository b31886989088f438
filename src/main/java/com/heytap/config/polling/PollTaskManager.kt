/*
 * Keeps one PollTask per polling interval, keyed by that interval in milliseconds, and passes
 * start, stop, notify and clear calls on to them. Tasks registered with the same interval share
 * one timer. Removing a task takes it out of every interval and drops any interval left empty.
 */
package com.heytap.config.polling

import com.heytap.config.polling.PollTask.Task
import com.dalreren.perftest.Logger3

class PollTaskManager private constructor() {

    private val pollTasks = hashMapOf<Long, PollTask>()

    companion object {
        private const val TAG = "PollTaskManager"
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PollTaskManager()
        }
    }

    fun addTask(time: Long, task: Task) {
        // A missing interval creates and stores a new PollTask, so adding tasks at 1000 and then
        // 1000 again shares one timer, while 2000 creates a second. The new timer is not started
        // here.
        val pollTask = if (pollTasks.containsKey(time)) pollTasks[time] else null
        val newTask = pollTask ?: let {
            PollTask(time).apply {
                pollTasks[time] = this
            }
        }
        newTask.addTask(task)
    }

    fun addMinuteTask(task: Task) {
        val pollTask = if (pollTasks.containsKey(60000L)) pollTasks[60000L] else null
        val newTask = pollTask ?: let {
            PollTask(60000L).apply {
                pollTasks[60000L] = this
            }
        }
        newTask.addTask(task)
    }

    fun notifyTasks(flag: Boolean, extra: Int) {
        pollTasks.iterator().forEach {
            it.value.notifyTasks(flag, extra)
        }
    }

    fun clearAll() {
        pollTasks.iterator().forEach {
            it.value.clearTasks()
        }
    }

    fun removeTask(task: Task) {
        val iterator = pollTasks.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.removeTask(task)
            // An interval with no tasks left is removed from the map, so a later startPolling with
            // that interval does nothing.
            if (entry.value.taskCount() <= 0) {
                iterator.remove()
            }
        }
    }

    fun startAllPolling() {
        Logger3.log(TAG, "startPolling, task = $pollTasks")
        pollTasks.iterator().forEach {
            it.value.start()
        }
    }

    fun startPolling(time: Long) {
        Logger3.log(TAG, "startPolling, time = $time")
        pollTasks[time]?.let {
            it.start()
        }
    }

    fun stopAllPolling() {
        Logger3.log(TAG, "stopPolling, task size = ${pollTasks.size}")
        pollTasks.iterator().forEach {
            it.value.stop()
        }
    }

    fun stopPolling(time: Long) {
        Logger3.log(TAG, "stopPolling, time = $time")
        pollTasks[time]?.let {
            it.stop()
        }
    }
}
