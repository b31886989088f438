package com.dalreren.perftest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The coroutine scope under the short name its callers import. */
typealias qk0 = CoroutineScope

/** Launches [block] in this scope (the short name its callers use for `launch`). */
fun CoroutineScope.e(block: suspend CoroutineScope.() -> Unit): Job = launch(block = block)
