package com.melvalor.drama.voicebook.ui

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo

/**
 * Wraps a chapter result so the receiver only ever gets a copy.
 */
internal class PlayChapterInfoCallback(
    private val onResult: (AudioBookChapterInfo) -> Unit
) : (AudioBookChapterInfo) -> Unit {
    override fun invoke(info: AudioBookChapterInfo) {
        // Hand out a copy so the caller cannot alter the cached chapter
        onResult(info.copy())
    }
}
