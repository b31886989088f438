package com.melvalor.drama.voicebook.utils.statistics

import com.dalreren.perftest.StatEventBuilder
import com.dalreren.perftest.buildPlayInfoParams
import com.dalreren.perftest.toParamsMap
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo

/**
 * Voice-book play reports: position, play scene and the playing chapter's params on one event.
 */
object VoiceBookStatistics {

    fun withPlayParams(
        builder: StatEventBuilder,
        index: Int,
        info: AudioBookPlayInfo?,
        playScene: String
    ): PlayReport {
        // One-based position as in the other voice-book reports, the raw index beside it.
        builder.putExtra("position", (index + 1).toString())
        builder.putExtra("position_origin", index.toString())
        builder.putExtra("playScene", playScene)
        info?.let { builder.addExtras(toParamsMap(it.buildPlayInfoParams(playScene, index, it.duration))) }
        return PlayReport(builder)
    }

    class PlayReport(private val builder: StatEventBuilder) {
        fun report(clickType: String, clickName: String) {
            builder.putExtra("clickType", clickType)
                .putExtra("clickName", clickName)
                .reportCardClick()
        }
    }
}
