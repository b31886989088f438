/*
 * Declares start and stop, with pausing and resuming both set through one flag.
 */
package com.dalreren.perftest

interface PlaybackControl {
    fun start()
    fun setPaused(paused: Boolean)
    fun stop()
}
