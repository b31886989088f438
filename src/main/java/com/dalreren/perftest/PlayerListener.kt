/*
 * Playback lifecycle callbacks for start, pause and stop, plus a mute toggle.
 */
package com.dalreren.perftest

interface PlayerListener {
    fun onStart()

    fun onPause()

    fun onStop()

    fun setMuted(mute: Boolean)

}
