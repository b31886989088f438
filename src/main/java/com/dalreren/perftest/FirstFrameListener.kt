package com.dalreren.perftest

/** Told when a player has drawn its first frame. */
fun interface FirstFrameListener {
    fun onFirstFrame()
}
