package com.heytap.player.playmonitor

import com.dalreren.perftest.Logger3

interface PlayMonitor {
    fun preparePlay()
    fun onPrepared()
    fun startPlay() //start render frame
    fun renderFrame() //Display the first frame of the image
    fun playBegin()

    fun reset()
    fun pause()
    fun stop()
    fun release()

    var state: Int
    var debug: Boolean
    var scenes: String

    fun logDescription(des: String)

    fun step(stage: Int, log: () -> Unit) {
        StateAdvancer.advance(this, stage, log)
    }

    object StateAdvancer {
        // Runs the block only when the monitor is at the expected stage, then moves to the next stage.
        fun advance(monitor: PlayMonitor, stage: Int, block: () -> Unit) {
            // Only an exact match runs the block; state moves forward by one, and only after the
            // block has run.
            if (monitor.state == stage) {
                block()
                monitor.state++
            } else {
                // A mismatch is logged only in debug mode; otherwise the event is dropped without
                // notice.
                if (monitor.debug) {
                    Logger3.p(
                        "PLAY_SPEED",
                        "RECORD_TIME",
                        "state flow error %d",
                        monitor.state
                    )
                }
            }
        }
    }

}
