/*
 * Creates, on first use, one shared pair of schedulers for the login module. One posts to the main
 * looper and one posts to a dedicated HandlerThread. Each wraps a Handler in HandlerExecutor,
 * whose execute calls Handler.post, and passes it to IoThreadScheduler.from. Every companion
 * accessor goes through the lazy instance, so the first access starts the background thread.
 */
package com.heytap.login.internal

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.dalreren.perftest.IoThreadScheduler
import com.dalreren.perftest.ScheduledExecutor
import java.util.concurrent.Executor
import kotlin.jvm.JvmStatic

class LoginAppExecutors {
    companion object ExecutorAccess {

        /**
         * lazy defaults to synchronized initialization, so concurrent first callers still get one
         * instance and one background thread.
         */
        private val instanceLazy = lazy {
            LoginAppExecutors()
        }

        @JvmStatic
        val instance: LoginAppExecutors
            get() = instanceLazy.value

        val backgroundExecutor: ScheduledExecutor
            get() = instance.backgroundExecutor

        val mainExecutor: ScheduledExecutor
            get() = instance.mainExecutor

        val backgroundLooper: Looper?
            get() = instance.backgroundThread.looper

        /** The login module's background thread, as a scheduler. */
        @JvmStatic
        fun BACKGROUND(): ScheduledExecutor = backgroundExecutor

        /** The main thread, as a scheduler. */
        @JvmStatic
        fun MAIN(): ScheduledExecutor = mainExecutor

        val accessor: ExecutorAccess
            get() = this

        fun looper(): Looper? = backgroundLooper
    }

    private var backgroundThread: HandlerThread

    private val mainHandlerExecutor: HandlerExecutor
    private val mainExecutor: ScheduledExecutor

    private var backgroundHandlerExecutor: HandlerExecutor
    private var backgroundExecutor: ScheduledExecutor

    init {
        mainHandlerExecutor = HandlerExecutor(Handler(Looper.getMainLooper()))
        mainExecutor = IoThreadScheduler.from(
            mainHandlerExecutor)

        // The thread must be started before its looper is read below, because
        // HandlerThread.getLooper returns null for a thread that is not alive.
        backgroundThread = HandlerThread("login_bg_thread").also {
            it.start()
        }
        backgroundHandlerExecutor = HandlerExecutor(Handler(backgroundThread.looper))
        backgroundExecutor = IoThreadScheduler.from(
            backgroundHandlerExecutor)
    }

    internal class HandlerExecutor(val handler: Handler) : Executor {
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
