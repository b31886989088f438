/*
 * Playback speed choices, each pairing a Float multiplier with a short title and a longer message.
 */
package com.heytap.yoli.commoninterface.data.drama

enum class PlaySpeedType(val speed: Float, val title: String, val msg: String) {
  /**
   * 1.0
   */
  PLAY_SPEED_ONE(1f, "倍速", "1.0 倍速"),

  /**
   * 1.25
   */
  PLAY_SPEED_ONE_POINT_TWENTY_FIVE(1.25f, "1.25x", "1.25 倍速"),

  /**
   * 1.5
   */
  PLAY_SPEED_ONE_POINT_FIVE(1.5f, "1.5x", "1.5 倍速"),

  /**
   * 2.0
   */
  PLAY_SPEED_TWO(2f, "2.0x", "2.0 倍速"),

  /**
   * 3.0
   */
  PLAY_SPEED_THREE(3f, "3.0x", "3.0 倍速")
}
