package com.heytap.common.perfmonitor.framerate

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import com.dalreren.perftest.Logger3

/**
 * Counts the frames the main thread draws while the app is in the foreground, through the
 * Choreographer, and logs the frame rate once a second when asked to.
 */
object PerfFrameRateMonitor {
    private const val TAG = "PerfFrameRateMonitor"
    private const val WINDOW_NANOS = 1_000_000_000L

    private val mainHandler = Handler(Looper.getMainLooper())
    private var running = false
    private var logFrameRate = false
    private var windowStart = 0L
    private var frames = 0

    /** Frames per second measured over the last full second, 0 before one has passed. */
    @Volatile
    var lastFrameRate = 0
        private set

    private val frameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            if (windowStart == 0L) windowStart = frameTimeNanos
            frames++
            val elapsed = frameTimeNanos - windowStart
            if (elapsed >= WINDOW_NANOS) {
                lastFrameRate = (frames * WINDOW_NANOS / elapsed).toInt()
                if (logFrameRate) Logger3.d(TAG, "fps=%d", lastFrameRate)
                frames = 0
                windowStart = frameTimeNanos
            }
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    @JvmStatic
    fun startFrameRateMonitor(log: Boolean) {
        mainHandler.post {
            logFrameRate = log
            if (running) return@post
            running = true
            windowStart = 0L
            frames = 0
            Choreographer.getInstance().postFrameCallback(frameCallback)
        }
    }

    @JvmStatic
    fun stopFrameRateMonitor() {
        mainHandler.post {
            if (!running) return@post
            running = false
            Choreographer.getInstance().removeFrameCallback(frameCallback)
        }
    }
}
