package com.dalreren.perftest

/** The parallelism check of dispatchers' limitedParallelism. */
object c72 {
    @JvmStatic
    fun a(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
