/*
 * Lookup table indexed by LogLevel ordinal, giving 1 for verbose up to 5 for error; any other
 * level's slot stays 0.
 */
package com.dalreren.perftest

import com.heytap.common.LogLevel

public object LogLevelOrdinalMap {
    @JvmField
    val `$SwitchMap$com$heytap$common$LogLevel` = IntArray(LogLevel.values().size).apply {
        this[LogLevel.LEVEL_VERBOSE.ordinal] = 1
        this[LogLevel.LEVEL_DEBUG.ordinal] = 2
        this[LogLevel.LEVEL_INFO.ordinal] = 3
        this[LogLevel.LEVEL_WARNING.ordinal] = 4
        this[LogLevel.LEVEL_ERROR.ordinal] = 5
    }
}
