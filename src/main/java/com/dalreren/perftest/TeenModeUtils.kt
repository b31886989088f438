package com.dalreren.perftest

/**
 * Whether the app is in teen mode, as the teen mode pages last stored it.
 */
object TeenModeUtils {
    @JvmStatic
    fun isTeenModeState(): Boolean = AppSpStore.isTeenModeState()
}
