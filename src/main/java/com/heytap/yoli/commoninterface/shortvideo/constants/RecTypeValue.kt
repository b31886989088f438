package com.heytap.yoli.commoninterface.shortvideo.constants

/** The recType a feed request or play report carries. */
enum class RecTypeValue(val type: String) {
    AUTO_FOLLOW_PLAY("autoFollowPlay"),
    INNER_MIX("innerMix"),
}
