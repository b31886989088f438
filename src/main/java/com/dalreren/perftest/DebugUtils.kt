package com.dalreren.perftest

/**
 * The short object descriptions used in coroutine toString output: simple class name and identity hash.
 */
object DebugUtils {
    @JvmStatic
    fun classSimpleName(any: Any): String = any::class.java.simpleName

    @JvmStatic
    fun hexAddress(any: Any): String = Integer.toHexString(System.identityHashCode(any))

    @JvmStatic
    fun describeObject(any: Any): String = "${classSimpleName(any)}@${hexAddress(any)}"
}
