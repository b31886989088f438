package com.dalreren.perftest

/** Told how an ad played by a player goes: start, progress, end. */
interface AdListener {
    fun notifyProgress(progress: Int)

    fun notifyStart()

    fun notifyEnd()
}
