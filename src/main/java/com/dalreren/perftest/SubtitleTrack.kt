package com.dalreren.perftest

/**
 * A subtitle track a player can show: where its text is and in which language.
 */
class SubtitleTrack(val url: String, val language: String? = null)
