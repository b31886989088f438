package com.dalreren.perftest

import java.io.ByteArrayOutputStream

/**
 * Delivers a raw response body to the callback as bytes; the callback's type must take a ByteArray.
 */
class HttpStreamTask<T>(private val callback: Callback3<T>, private val body: ByteArrayOutputStream) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        callback.onSuccess(body.toByteArray() as T)
    }
}
