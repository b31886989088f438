package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo

/**
 * Events posted on the audio-book list bus key ("event_refresh_audiobook_list").
 */
sealed class AudioBookEvent {
    /** A book's play position ([info]) was uploaded, so lists showing it can refresh. */
    data class PlayInfoEvent(val info: AudioBookPlayInfo) : AudioBookEvent()
}
