package com.dalreren.perftest

import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * The OkHttp event listeners the boot-timing debug mode puts on a client: each call logs how long
 * it took, from start to end or failure.
 */
object EventListeners {

    @JvmField
    val factory = TimingListenerFactory()

    class TimingListenerFactory {
        fun create(): EventListener.Factory = EventListener.Factory { CallTimingListener() }
    }

    private class CallTimingListener : EventListener() {
        private var startNanos = 0L

        override fun callStart(call: Call) {
            startNanos = System.nanoTime()
        }

        override fun callEnd(call: Call) {
            Logger3.d(TAG, "${call.request().url()} took ${elapsedMs()} ms")
        }

        override fun callFailed(call: Call, ioe: IOException) {
            Logger3.d(TAG, "${call.request().url()} failed after ${elapsedMs()} ms: ${ioe.message}")
        }

        private fun elapsedMs(): Long = (System.nanoTime() - startNanos) / 1_000_000
    }

    private const val TAG = "EventListeners"
}
