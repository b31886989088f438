/*
 * Builds a log line showing the fragment's isPlayingCurrentBook result, read at invoke time.
 */
package com.melvalor.drama.voicebook.ui

internal class PlayerPlayingStateLog(
    private val fragment: AudioBookDetailFragment
) : () -> String {
    override fun invoke(): String = "ivPlayOrPause isPlayingCurrentOpenBook:${fragment.isPlayingCurrentBook()}"
}
