package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow as FlowCollector
import kotlinx.coroutines.flow.FlowCollector as Collector

/**
 * Collects nothing and returns at once, so any collector it is given never receives a value.
 */
internal object EmptyFlowCollector : FlowCollector<Nothing> {
    override suspend fun collect(collector: Collector<Nothing>) {
    }
}
