/*
 * Optional player callbacks for position updates and video events; both default to doing nothing.
 */
package com.dalreren.perftest

interface PlayerBase {

    fun onPositionUpdate(position: Long, type: Int, options: PlaybackOptions?, callback: EmptyCallback?): Unit = Unit

    fun onVideoEvent(vid: String, type: Int, options: PlaybackOptions?, callback: EmptyCallback?): Unit = Unit

}
