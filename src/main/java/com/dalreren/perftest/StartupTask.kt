package com.dalreren.perftest

/**
 * One step of the app's startup, run by [start].
 */
interface StartupTask {
    fun start()
}
