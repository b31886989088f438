package com.heytap.common

/** Levels of the network library's Logger, lowest first: a logger prints its level and above. */
enum class LogLevel {
    LEVEL_VERBOSE,
    LEVEL_DEBUG,
    LEVEL_INFO,
    LEVEL_WARNING,
    LEVEL_ERROR
}
