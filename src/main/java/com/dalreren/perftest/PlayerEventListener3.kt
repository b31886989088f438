package com.dalreren.perftest

/**
 * Adds error and warning log hooks; both messages may be null.
 */
interface PlayerEventListener3 : PlayerListener2 {
    fun onLogError(error: String?) {}
    fun onLogWarning(error: String?) {}

    /** The player was asked to prepare this url. */
    fun onPrepare(url: String?) {}

    /** The player was asked to start playing this url. */
    fun onStartPlay(url: String?) {}
}
