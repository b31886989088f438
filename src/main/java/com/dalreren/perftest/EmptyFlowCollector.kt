/*
 * Flow that emits nothing: collect returns immediately without calling the collector.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal object EmptyFlowCollector : Flow<Nothing> {
    override suspend fun collect(collector: FlowCollector<Nothing>) {
    }
}
