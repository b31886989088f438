/*
 * Carries a drama and display options for its introduction screen as one Serializable object.
 */
package com.heytap.yoli.shortDrama.bean

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import java.io.Serializable

/**
 * Serializing succeeds only if ShortDramaInfo is serializable too.
 */
data class GoDramaIntroductionParams(
    val drama: ShortDramaInfo,
    val currentIndex: Int = drama.playIndex,
    var dramaInfoActivityCaller: String? = "key_drama_info_activity_caller_feed",
    var dramaInfoCoverColor: Int = 0,
    var isFromDetailSwipeLeft: Boolean = false
) : Serializable
