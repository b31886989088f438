package com.dalreren.perftest

/** The parallelism check of dispatchers' limitedParallelism. */
object LimitedParallelism {
    @JvmStatic
    fun checkParallelism(parallelism: Int) {
        require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
    }
}
