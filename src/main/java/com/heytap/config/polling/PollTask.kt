/*
 * Runs a set of Task callbacks on a repeating timer through AppExecutor, with the interval in
 * milliseconds. start posts dispatchRunnable. While running is true, each dispatch goes through
 * loop, which calls onPause on every task and then re-posts dispatch after interval, so the cycle
 * repeats until stop removes the pending post. Changes to the task list are guarded by locking on
 * tasks, and every callback pass iterates a snapshot copy of the list.
 */
package com.heytap.config.polling

import com.dalreren.perftest.AppExecutor
import java.util.concurrent.atomic.AtomicBoolean

class PollTask (private var interval: Long) {
    /**
     * Polling state. notifyTasks, dispatch, loop and once each check it at the moment they run, so
     * a stop that lands between dispatch and loop sends loop to runTasks instead.
     */
    private val running = AtomicBoolean(false)

    private val tasks = arrayListOf<Task>()

    companion object {
        const val TAG = "PollTaskExecutor"
    }

    /**
     * 轮询任务
     */
    private val dispatchRunnable = Runnable { dispatch() }

    /**
     * 从dispatch循环过来的，所以关了轮询也要塞进去
     */
    private val loopRunnable = Runnable { loop() }

    private val onceRunnable = Runnable { once() }

    interface Task {

        fun onNotify(flag: Boolean, extra: Int)

        fun onRun()

        fun onPause()
    }

    private fun runTasks() {
        //防止有删除或者加入导致崩溃
        val pollTasks = synchronized(tasks) {
            ArrayList(tasks)
        }
        for (task in pollTasks) {
            task.onRun()
        }
        pollTasks.clear()
    }

    private fun pauseTasks () {
        //防止有删除或者加入导致崩溃
        val pollTasks = synchronized(tasks) {
            ArrayList(tasks)
        }
        for (task in pollTasks) {
            task.onPause()
        }
        pollTasks.clear()
        // Re-arming here is what keeps polling going. With interval 5000, the next dispatch comes
        // 5000 ms after the pause pass ends.
        AppExecutor.postDelayed(dispatchRunnable, interval)
    }

    private fun once() {
        if (!running.get()) {
            runTasks()
        }
    }

    private fun loop() {
        if (running.get()) {
            pauseTasks()
        } else {
            runTasks()
        }
    }

    private fun dispatch() {
        if (running.get()) {
            AppExecutor.execute(loopRunnable)
        } else {
            AppExecutor.execute(onceRunnable)
        }
    }

    fun notifyTasks(flag: Boolean, extra: Int) {
        if (!running.get()) return
        // Cancelling the pending dispatch and re-posting it after the callbacks restarts the
        // countdown, so a notify delays the next cycle by a full interval.
        AppExecutor.removeCallbacks(dispatchRunnable)
        //防止有删除或者加入导致崩溃
        val pollTasks = synchronized(tasks) {
            ArrayList(tasks)
        }
        for (task in pollTasks) {
            task.onNotify(flag, extra)
        }
        pollTasks.clear()
        AppExecutor.postDelayed(dispatchRunnable, interval)
    }

    fun addTask(task: Task) {
        synchronized(tasks) {
            if (!tasks.contains(task)) {
                tasks.add(task)
            }
        }
    }

    fun clearTasks() {
        stop()
        synchronized(tasks) {
            tasks.clear()
        }
    }

    fun start() {
        synchronized(running) {
            if (!running.get()) {
                running.set(true)
                AppExecutor.removeCallbacks(dispatchRunnable)
                AppExecutor.post(dispatchRunnable)
            }
        }
    }

    fun stop() {
        if (running.get()) {
            running.set(false)
            AppExecutor.removeCallbacks(dispatchRunnable)
        }
    }

    fun removeTask(task: Task) {
        synchronized(tasks) {
            if (tasks.contains(task)) {
                tasks.remove(task)
            }
        }
    }

    fun taskCount(): Int {
        return tasks.size
    }
}
