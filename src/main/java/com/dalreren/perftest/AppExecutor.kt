package com.dalreren.perftest

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the config module's work: [execute] on a background thread pool, [executeMain] and the
 * timed posts on the main thread, where a pending post can be taken back with [removeCallbacks].
 */
object AppExecutor {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val background: ExecutorService by lazy {
        Executors.newCachedThreadPool { runnable -> Thread(runnable, "AppExecutor").apply { isDaemon = true } }
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        background.execute(runnable)
    }

    @JvmStatic
    fun executeMain(runnable: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        mainHandler.removeCallbacks(runnable)
    }

    /**
     * Local config files are read off the caller's thread.
     */
    @JvmStatic
    fun isAsyncEnabled(): Boolean = true
}
