package com.dalreren.perftest

/** The outcome of one config fetch: 0 on success, -1 on failure, and how long it took in ms. */
fun interface RequestCallback {
    fun onResult(code: Int, costMs: Long)
}
