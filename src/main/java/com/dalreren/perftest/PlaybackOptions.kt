package com.dalreren.perftest

/** The playback options PlayerBase's position and video events carry. */
interface PlaybackOptions
