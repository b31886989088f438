/*
 * Carries a resolved play URL with its expiry, its bitrate and a timestamp that defaults to zero.
 */
package com.heytap.yoli.commoninterface.data.voicebook

import androidx.annotation.Keep

@Keep
class AudioUrlResult(
    val playUrl : String,
    val expiresIn : Int,
    var bitrate: Int,
    var timestamp: Long = 0
)
