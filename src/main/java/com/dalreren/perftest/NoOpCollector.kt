package com.dalreren.perftest

/**
 * Collector that discards every emitted value.
 */
object NoOpCollector : FlowCollector<Any?> {
    /**
     * The empty body drops each value, so collecting only drives the upstream.
     */
    override suspend fun emit(value: Any?) { }
}
