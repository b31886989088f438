package com.dalreren.perftest

/** The flow an operator collects from. */
typealias UpstreamFlow<T> = kotlinx.coroutines.flow.Flow<T>
