package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * A select clause as the select instance sees it: its key, how it registers, how its raw result
 * becomes the clause's result, and, when set, how a cancellation handler is built for it.
 */
@InternalCoroutinesApi
interface CoroutineSpec<out Q> {
    val key: Any
    val resumeAction: (Any, ContinuationHolder<*>, Any) -> Unit
    val resultTransform: (Any, Any, Any) -> Any
    val onCancel: ((ContinuationHolder<*>, Any, Any) -> (Throwable) -> Unit)?
}
