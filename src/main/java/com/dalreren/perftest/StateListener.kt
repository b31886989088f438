package com.dalreren.perftest

/**
 * Defaults holds static helpers callable from Java implementations.
 */
interface StateListener : BaseListener {
    fun isEnabled2(): Boolean

    fun notifyChange(first: Int, second: Int, text: String, flag: Boolean)

    object Defaults {
        @JvmStatic
        fun defaultEnabled(listener: StateListener) = true

        @JvmStatic
        fun defaultTag(listener: StateListener): String? = BaseListener.Defaults.defaultTag(listener)
    }
}
