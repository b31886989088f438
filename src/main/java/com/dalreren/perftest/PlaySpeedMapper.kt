/*
 * Maps a playback speed float to its PlaySpeedType by exact equality; any speed not in the table,
 * such as 1.75f or 0.5f, falls back to normal speed.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.drama.PlaySpeedType

object PlaySpeedMapper {
    @JvmStatic
    fun toPlaySpeedType(speed: Float): PlaySpeedType = when (speed) {
        1.0f -> PlaySpeedType.PLAY_SPEED_ONE
        1.25f -> PlaySpeedType.PLAY_SPEED_ONE_POINT_TWENTY_FIVE
        1.5f -> PlaySpeedType.PLAY_SPEED_ONE_POINT_FIVE
        2.0f -> PlaySpeedType.PLAY_SPEED_TWO
        3.0f -> PlaySpeedType.PLAY_SPEED_THREE
        else -> PlaySpeedType.PLAY_SPEED_ONE
    }
}
