/*
 * Holds one shared empty Continuation<Unit> array, exposed as a static Java field.
 */
package com.dalreren.perftest

import kotlin.coroutines.Continuation
import kotlin.jvm.JvmField

internal object ContinuationConstants {
    /** 空 Continuation 数组。 */
    @JvmField
    val EMPTY_CONTINUATIONS = arrayOf<Continuation<Unit>>()
}
