/*
 * A flow collector that ignores the value and throws its stored exception on every emit.
 */
package com.dalreren.perftest

import kotlin.jvm.JvmField

class ExceptionEmitter(
    @JvmField
    val exception: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw exception
    }
}
