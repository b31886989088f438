package com.dalreren.perftest

/**
 * Class names for cancellation messages, as [DebugUtils] gives them.
 */
object DebugStrings {
    @JvmStatic
    fun classSimpleName(any: Any): String = DebugUtils.classSimpleName(any)
}
