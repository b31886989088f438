/*
 * Abstract converter exposing a body type and value conversion; toString prints class name and hex
 * address.
 */
package com.dalreren.perftest

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal abstract class Converter2 {
    abstract fun getBodyType(): SelectBase<*>?

    abstract fun convert(value: Any?): Any?

    override fun toString() = DebugUtils.classSimpleName(this) + "@" + DebugUtils.hexAddress(this)
}
