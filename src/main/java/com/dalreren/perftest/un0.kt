package com.dalreren.perftest

/** The parts of a debug name: the object's class simple name (a) and its identity hash in hex (b). */
object un0 {
    @JvmStatic
    fun a(value: Any): String = value::class.java.simpleName

    @JvmStatic
    fun b(value: Any): String = Integer.toHexString(System.identityHashCode(value))
}
