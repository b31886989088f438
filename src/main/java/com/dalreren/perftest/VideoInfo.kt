package com.dalreren.perftest

/**
 * What a player knows of the video it plays: its size in pixels and its length in milliseconds.
 */
data class VideoInfo(val width: Int, val height: Int, val durationMs: Long)
