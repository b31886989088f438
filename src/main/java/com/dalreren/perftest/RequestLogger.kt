package com.dalreren.perftest

/**
 * Formats a request's parameters for a log line, key=value in the map's order.
 */
object RequestLogger {
    @JvmStatic
    fun log(tag: String, params: Map<String, *>): String =
        params.entries.joinToString(prefix = "$tag{", postfix = "}") { "${it.key}=${it.value}" }
}
