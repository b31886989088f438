/*
 * Passes a non-null chapter through the fragment's toPlayInfo and starts playback; a null chapter
 * or null play info plays nothing.
 */
package com.melvalor.drama.voicebook.ui

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo

internal class SecondChapterPlayHandler(
    private val fragment: AudioBookDetailFragment
) : (AudioBookChapterInfo?) -> Unit {
    override fun invoke(it: AudioBookChapterInfo?) {
        it?.let { chapter ->
            fragment.toPlayInfo(chapter)?.let { playInfo ->
                fragment.startPlayback(playInfo)
            }
        }
    }
}
