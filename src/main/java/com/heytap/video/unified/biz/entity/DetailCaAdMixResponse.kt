/*
 * Holds AdInfoRes and ContentInfoRes lists as mutable vars that start empty rather than null.
 */
package com.heytap.video.unified.biz.entity

import com.heytap.annotation.Keep
import java.io.Serializable

@Keep
data class DetailCaAdMixResponse(
    var adInfoRes: List<AdInfoRes> = emptyList(),
    var contentInfoRes: List<ContentInfoRes> = emptyList()
) : Serializable
