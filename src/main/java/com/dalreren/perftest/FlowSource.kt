package com.dalreren.perftest

/**
 * A hot flow shared by its collectors: kotlinx's SharedFlow under the name the callers use.
 */
typealias FlowSource<T> = kotlinx.coroutines.flow.SharedFlow<T>
