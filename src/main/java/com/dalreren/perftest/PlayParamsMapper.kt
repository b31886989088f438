/*
 * Flattens the seven play fields of a PlayParams into a map keyed by field name; a null input
 * gives an empty map.
 */
@file:JvmName("PlayParamsMapper")

package com.dalreren.perftest

import com.heytap.yoli.component.stat.bean.PlayParams

/**
 * encode [PlayParams] into Map
 */
fun toMap(userStat: PlayParams?): Map<String, String> {
    if (userStat == null) {
        return emptyMap()
    } else {
        // A mutable map is built, but callers see it only through the read-only Map type.
        return mutableMapOf(
            "playMode" to userStat.playMode,
            "startPoint" to userStat.startPoint,
            "endPoint" to userStat.endPoint,
            "watchRate" to userStat.watchRate,
            "playDuration" to userStat.playDuration,
            "loadingDuration" to userStat.loadingDuration,
            "legibility" to userStat.legibility
        )
    }
}
