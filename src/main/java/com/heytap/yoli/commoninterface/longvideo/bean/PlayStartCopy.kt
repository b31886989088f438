/*
 * Immutable holder pairing a play-start string with its short-play counterpart.
 */
package com.heytap.yoli.commoninterface.longvideo.bean

import androidx.annotation.Keep

@Keep
data class PlayStartCopy(val playStart: String, val shortPlayStart: String)
