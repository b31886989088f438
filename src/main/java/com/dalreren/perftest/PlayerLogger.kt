/*
 * Routes player log messages to AppLogger under the fixed "PlayerCore" category at verbose, debug
 * or error level.
 */
package com.dalreren.perftest

/**
 * Player logger utility for logging player-related messages
 */
object PlayerLogger {

    @JvmStatic
    fun logLazy(tag: String, block: () -> String) {
        // The block runs before AppLogger is called, so the message is always built.
        AppLogger.verbose("PlayerCore", tag, block())
    }

    @JvmStatic
    fun logDebug(tag: String, msg: String) {
        AppLogger.debug("PlayerCore", tag, msg)
    }

    @JvmStatic
    fun logMap(tag: String, map: Map<String, *>?) {
        AppLogger.debug("PlayerCore", tag, mapToString(map))
    }

    @JvmStatic
    fun logError(tag: String, msg: String) {
        AppLogger.error("PlayerCore", tag, msg)
    }

    @JvmStatic
    private fun mapToString(map: Map<String, *>?): String {
        val builder = StringBuilder()
        builder.append("{")
        map?.entries?.forEach {
            // Entries are joined with no separator, so {a=1, b=2} becomes "{a:1b:2}"; a null map
            // gives "{}".
            builder.append("${it.key}:${it.value}")
        }
        return builder.append("}").toString()
    }
}
