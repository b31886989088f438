package com.heytap.mid_kit.common.utils.anr

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Watches the main thread from a background thread: every interval it posts a tick to the main
 * looper and, when the tick has not run by the next check, reports the main thread as not
 * responding, with its stack, to the log and the listener.
 */
object ANRTracker {

    private const val TAG = "ANRTracker"
    private const val CHECK_INTERVAL_MS = 5000L

    fun interface ANRListener {
        fun onAppNotResponding(mainThreadStack: Array<StackTraceElement>)
    }

    @Volatile
    private var watchdog: Thread? = null

    @Volatile
    private var listener: ANRListener? = null

    @JvmStatic
    fun startListening(listener: ANRListener?) {
        this.listener = listener
        synchronized(this) {
            if (watchdog != null) {
                return
            }
            watchdog = Thread({ watch() }, TAG).apply {
                isDaemon = true
                start()
            }
        }
    }

    private fun watch() {
        val mainHandler = Handler(Looper.getMainLooper())
        var reported = false
        while (true) {
            val ticked = AtomicBoolean(false)
            val tick = Runnable { ticked.set(true) }
            mainHandler.post(tick)
            try {
                Thread.sleep(CHECK_INTERVAL_MS)
            } catch (e: InterruptedException) {
                return
            }
            if (!ticked.get()) {
                mainHandler.removeCallbacks(tick)
                if (!reported) {
                    reported = true
                    val stack = Looper.getMainLooper().thread.stackTrace
                    Log.w(TAG, "main thread blocked for ${CHECK_INTERVAL_MS}ms at ${stack.firstOrNull()}")
                    listener?.onAppNotResponding(stack)
                }
            } else {
                reported = false
            }
        }
    }
}
