/*
 * Serializable record of one ad's id, ecpm, position and type, all required.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import java.io.Serializable

@Keep
data class AdInfoRes(val adId: String, val ecpm: String, val pos: Int, val adType: String) : Serializable
