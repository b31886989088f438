package com.dalreren.perftest

/**
 * A named sentinel value, compared by identity and shown as its name in angle brackets.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"

    /**
     * Turns this sentinel back into null and passes any other value through.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> unbox(value: Any?): T = if (value === this) null as T else value as T
}

typealias SymbolMarker = Symbol
