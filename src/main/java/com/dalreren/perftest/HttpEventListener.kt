package com.dalreren.perftest

import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * Follows each HTTP call of a client: its start, end and failure are logged, and the given
 * listener, if any, hears every event too.
 */
class HttpEventListener(private val delegate: EventListener?) : EventListener() {

    override fun callStart(call: Call) {
        Logger3.debug(TAG, "callStart ${call.request().url()}")
        delegate?.callStart(call)
    }

    override fun callEnd(call: Call) {
        Logger3.debug(TAG, "callEnd ${call.request().url()}")
        delegate?.callEnd(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        Logger3.warn(TAG, "callFailed ${call.request().url()}: ${ioe.message}")
        delegate?.callFailed(call, ioe)
    }

    /**
     * Makes a listener per call; [statHandler] is the request statistics handler (none here) and
     * [delegate] an app listener that hears every event.
     */
    class Factory(private val statHandler: Any?, private val delegate: EventListener?) : EventListener.Factory {
        override fun create(call: Call): EventListener = HttpEventListener(delegate)
    }

    companion object {
        private const val TAG = "HttpEventListener"
    }
}
