/*
 * Singleton that collects BackgroundTask objects, keeps only those meant for the current process,
 * and wraps them. Each wrapper is queued as either normal or low priority. launchTasks dispatches
 * every ready normal task at once. It then registers an idle handler on the calling thread's
 * looper, which dispatches one ready low-priority task per idle pass. Each task's strategy picks
 * the executor: the disk-IO pool, one background HandlerThread, or the caller's own thread. Tasks
 * that are not ready stay queued for a later launchTasks call or idle pass.
 */
package com.heytap.yoli.commoninterface.app.init

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.MessageQueue
import android.os.Process
import com.heytap.struct.webservice.executor.AppExecutors
import com.dalreren.perftest.BackgroundTask
import com.dalreren.perftest.BackgroundTaskWrapper
import com.dalreren.perftest.Logger3
import com.dalreren.perftest.TaskHelper
import java.util.LinkedList
import java.util.concurrent.Executor

/** 通用 BackgroundTask 的 分发器 */
class InitDispatcher private constructor(){
    // 任务队列
    private val taskList: LinkedList<BackgroundTask> = LinkedList<BackgroundTask>()

    // 单线程任务执行器
    private val singleThreadExecutor = SingleThreadExecutor()

    // 放到后台执行的任务需要提交到这个地方
    private val diskExecutor: Executor = AppExecutors.diskIO()

    // 在当前线程直接执行的任务放到这里
    private val directExecutor = DirectExecutor()

    /**
     * Runs the task on the calling thread before returning, so launchTasks blocks until such a
     * task finishes.
     */
    class DirectExecutor : Executor {
        override fun execute(command: Runnable) {
            command.run()
        }
    }

    /**
     * The HandlerThread is started lazily on the first execute. Tasks posted here run one after
     * another, in posting order, at background priority.
     */
    class SingleThreadExecutor : Executor {
        val handlerLazy = lazy {
            HandlerThread("init_thread", Process.THREAD_PRIORITY_BACKGROUND).run {
                start()
                Handler(looper)
            }
        }
        val handler by handlerLazy

        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    // 低优先级任务(主线程空闲时执行)
    private val lowPriorityTasks = LinkedList<BackgroundTask>()

    // 是否已注册主线程空闲回调
    private var idleScheduled = false

    /**
     * Returning true keeps the handler registered for the next idle pass. Once the low-priority
     * list is empty it returns false and clears idleScheduled, so a later launchTasks can register
     * it again. Example: three ready low-priority tasks are dispatched over three idle passes.
     */
    private val idleHandler = MessageQueue.IdleHandler { //获取一个低优先级任务并执行
        runLowPriorityTask(this).also { if (!it) idleScheduled = false }
    }

    // 分发 task 到线程池执行
    private fun dispatchTask(task: BackgroundTask) {
        Logger3.info(TAG, "init :${task.taskName}")
        // Background is checked first, so a strategy that reports both background and
        // single-thread runs on the disk pool.
        if (task.strategy.isRunInBackground()) {
            diskExecutor.execute(task)
        } else if (task.strategy.isRunInSingleThread()) {
            singleThreadExecutor.execute(task)
        } else {
            directExecutor.execute(task)
        }
    }

    // 添加任务到队列，此阶段还未被分发出去
    fun addTask(task: BackgroundTask) {
        // 判断当前进程是否需要执行该任务
        if (TaskHelper.shouldRunInProcess(
                task.strategy.getTargetProcess(),
                task.strategy.excludeValue(),
                task.taskName
            )
        ) {
            // The wrapper, not the raw task, is what gets queued and later dispatched.
            val taskWrapper: BackgroundTaskWrapper = BackgroundTaskWrapper(task)
            if (task.strategy.isLowPriority()) {
                lowPriorityTasks.add(taskWrapper)
            } else {
                taskList.add(taskWrapper)
            }
        }
    }

    // 分发任务，只有满足执行条件的任务会被分发
    fun launchTasks() {
        val iterator = taskList.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // 判断是否可以执行
            if (task.shouldExecute()) {
                dispatchTask(task)
                // Removing through the iterator drops dispatched tasks while the list is being
                // traversed.
                iterator.remove()
            }
        }

        //主线程空闲后再将低优先级初始化任务分发到线程池执行
        if (!idleScheduled) {
            idleScheduled = true
            // Uses the calling thread's message queue, so launchTasks needs a thread with a
            // Looper. The handler is registered even when no low-priority task exists; in that
            // case the first idle pass removes it.
            Looper.myQueue().addIdleHandler(idleHandler)
        }
    }

    fun clearTasks() {
        this.taskList.clear()
    }

    /**
     * 从任务队列中移除任务
     */
    fun removeTask(task: BackgroundTask) {
        this.taskList.remove(task)
    }



    companion object {
        const val TAG: String = "launch_dispatch"

        /**
         * Dispatches at most the first ready task. It returns true while any task, ready or not,
         * remains, so unready tasks are checked again on each idle pass.
         */
        private fun runLowPriorityTask(dispatcher: InitDispatcher): Boolean {
            val iterator = dispatcher.lowPriorityTasks.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                if (task.shouldExecute()) {
                    iterator.remove()
                    dispatcher.dispatchTask(task)
                    break
                }
            }
            return !dispatcher.lowPriorityTasks.isEmpty()
        }

        fun getInstance() = instanceLazy.value

        /**
         * Kotlin's default lazy is synchronized, so only one instance is ever created.
         */
        private val instanceLazy = lazy {
            InitDispatcher()
        }
    }
}
