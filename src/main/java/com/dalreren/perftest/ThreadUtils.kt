package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Thread helpers of the JS API permission and download code: one shared work pool, named single
 * threads, and the main-thread check.
 */
object ThreadUtils {
    private val workExecutor: ExecutorService by lazy { newCachedThreadPool("jsapi_work") }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    fun runOnWorkThread(task: Runnable) {
        workExecutor.execute(task)
    }

    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs the task at once when already on the wanted thread (UI or not), else as [postOnThread]. */
    fun runOnThread(uiThread: Boolean, task: Runnable) {
        if (uiThread == isMainThread()) task.run() else postOnThread(uiThread, task)
    }

    /** Always defers: to the main looper for the UI thread, else to the work pool. */
    fun postOnThread(uiThread: Boolean, task: Runnable) {
        if (uiThread) mainHandler.post(task) else workExecutor.execute(task)
    }

    fun newSingleThreadExecutor(name: String, daemon: Boolean): ThreadPoolExecutor =
        ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue()) { r ->
            Thread(r, name).also { it.isDaemon = daemon }
        }

    private fun newCachedThreadPool(name: String): ExecutorService {
        var count = 0
        return Executors.newCachedThreadPool { r ->
            Thread(r, name + "-" + (++count)).also { it.isDaemon = true }
        }
    }
}
