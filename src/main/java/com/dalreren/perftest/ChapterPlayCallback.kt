package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo

/**
 * Told once the chapter handed to the audio-book player starts playing, or fails to.
 */
fun interface ChapterPlayCallback {
    fun onChapterPlay(info: AudioBookPlayInfo, success: Boolean)
}
