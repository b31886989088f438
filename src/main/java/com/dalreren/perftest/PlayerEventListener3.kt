package com.dalreren.perftest

/**
 * Adds error and warning log hooks; both messages may be null.
 */
interface PlayerEventListener3 : PlayerListener2 {
    fun onLogError(error: String?)
    fun onLogWarning(error: String?)
}
