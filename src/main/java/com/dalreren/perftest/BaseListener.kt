package com.dalreren.perftest

/**
 * The common type of state listeners. Defaults holds the static helpers Java implementations
 * call.
 */
interface BaseListener {

    object Defaults {
        /** The tag a listener logs under unless it names its own: its class's simple name. */
        @JvmStatic
        fun defaultTag(listener: BaseListener): String? = listener.javaClass.simpleName
    }
}
