/*
 * Exposes a select clause's object and its register, result-processing and optional cancellation
 * functions, all typed on Any.
 */
package com.dalreren.perftest

import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
interface SelectClauseHandlers {
    fun getClauseObject(): Any
    fun getProcessResult(): ((Any, Any?, Any?) -> Any?)
    fun getRegisterFunction(): ((Any, ContinuationHolder<*>, Any?) -> Unit)
    /**
     * Null means no cancellation handler. Otherwise the result builds the handler from the
     * continuation and the two results.
     */
    fun getOnCancellation(): ((cont: ContinuationHolder<*>, internalResult: Any?, clauseResult: Any?) -> ((cause: Throwable) -> Unit))?
}
