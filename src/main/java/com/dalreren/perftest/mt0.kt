package com.dalreren.perftest

/** The Main dispatcher, as the service selector loaded it. */
object mt0 {
    @JvmStatic
    fun e(): Dispatcher = ServiceSelector.loadedService
}
