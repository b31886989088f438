package com.dalreren.perftest

import okhttp3.Call
import okhttp3.EventListener
import java.io.IOException

/**
 * The app's HTTP call listener: hands a call's start, end and failure on to the listener it was
 * given, if any.
 */
class HttpEventListener(private val listener: EventListener?) : EventListener() {

    override fun callStart(call: Call) {
        listener?.callStart(call)
    }

    override fun callEnd(call: Call) {
        listener?.callEnd(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        listener?.callFailed(call, ioe)
    }

    /** One listener a call, around [listener] or one [listenerFactory] makes for the call. */
    class Factory(
        private val listener: EventListener?,
        private val listenerFactory: EventListener.Factory?
    ) : EventListener.Factory {
        override fun create(call: Call): EventListener =
            HttpEventListener(listener ?: listenerFactory?.create(call))
    }
}
