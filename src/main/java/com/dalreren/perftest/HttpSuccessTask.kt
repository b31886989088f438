package com.dalreren.perftest

/**
 * Delivers a text response body to the callback; the callback's type must take a String.
 */
class HttpSuccessTask<T>(private val callback: Callback3<T>, private val body: String) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        callback.onSuccess(body as T)
    }
}
