package com.dalreren.perftest

/**
 * Debug output is on in debug builds, or when [debugSwitch] is turned on at run time.
 */
object DebugFlags {
    @JvmField
    val debugBuild: Boolean = DebugConfig.DEBUG

    @JvmField
    @Volatile
    var debugSwitch: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = debugBuild || debugSwitch
}
