/*
 * Supplies the IO coroutine dispatcher by delegating to DispatcherProvider2.ioDispatcher(), and
 * holds the kotlinx.coroutines property name that sets IO dispatcher parallelism.
 */
package com.dalreren.perftest

import kotlin.DeprecationLevel
import kotlinx.coroutines.CoroutineDispatcher

object IoDispatchers {


    const val IO_PARALLELISM_PROPERTY = "kotlinx.coroutines.io.parallelism"

    @JvmStatic
    fun getIoDispatcher(provider: DispatcherProvider2): CoroutineDispatcher {
        return DispatcherProvider2.ioDispatcher()
    }

    @Deprecated(message = "Should not be used directly", level = DeprecationLevel.HIDDEN)
    @JvmStatic
    fun hiddenInit(provider: DispatcherProvider2) {
    }
}
