package com.dalreren.perftest

/**
 * Reads system properties; an unreadable or unset property gives the default.
 */
object SystemPropertiesHelper {
    @JvmStatic
    @JvmOverloads
    fun get(key: String, defaultValue: String = ""): String =
        SystemPropertiesUtil.getSystemProperty(key, defaultValue) ?: defaultValue
}

typealias SystemProperties2 = SystemPropertiesHelper
