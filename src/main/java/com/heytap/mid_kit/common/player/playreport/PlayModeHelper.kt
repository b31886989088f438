package com.heytap.mid_kit.common.player.playreport

import com.heytap.yoli.axelladapter.playable.constants.PlayMode

/**
 * The report's play type for a play mode: the list's own auto-play (its first video, or every
 * video it follows) is PLAY_TYPE_FIRST_MUTE_AUTO; any other mode is 0, which the stop report
 * refines (1 for a play that finished).
 */
object PlayModeHelper {

    @JvmStatic
    fun matchPlayType(playMode: String?): Int = when (playMode) {
        PlayMode.VANGUARD_FIRST.value, PlayMode.VANGUARD_ALL.value -> InnerRecordData.PLAY_TYPE_FIRST_MUTE_AUTO
        else -> 0
    }
}
