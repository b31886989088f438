package com.dalreren.perftest

import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable

/**
 * 按片源解析播放地址
 */
fun IFilmPlayable.resolvePlayUrl(): String? {
    return when (filmSource) {
        "huashi" -> filmUrl
        "sohu" -> initSohuMediaUrl()
        "senyu" -> filmUrl
        "mgmobile" -> filmSourceVideoId
        else -> filmUrl
    }
}

/**
 * 将 [filmRelateEnd] 从秒转成毫秒返回
 */
fun IFilmPlayable.getRelateEndMs(): Long {
    // Zero or negative seconds mean no marker and give 0; for example 90 seconds gives 90000 ms.
    return if (filmRelateEnd > 0) filmRelateEnd * 1000L else 0L
}

/**
 * 将 [filmRelateStart] 从秒转成毫秒返回
 */
fun IFilmPlayable.getRelateStartMs(): Long {
    return if (filmRelateStart > 0) filmRelateStart * 1000L else 0L
}

/**
 * 判断给定播放位置是否在播放区间内
 */
fun IFilmPlayable.isPositionInPlayRange(positionMs: Long): Boolean {
    // Both ends are exclusive: with start 1000 and end 5000, 1001 through 4999 match, while 1000
    // and 5000 do not.
    return positionMs in (filmPlayStart + 1) until filmPlayEnd
}

/**
 * 判断 [filmPlayStart]、[filmPlayEnd] 构成的区间是否为空
 */
fun IFilmPlayable.isPlayRangeEmpty(): Boolean {
    return filmPlayEnd <= filmPlayStart
}

/**
 * 判断播放位置已到达结束位置
 */
fun IFilmPlayable.isPlayEndAtOrBefore(positionMs: Long): Boolean {
    // The range must be non-empty (end above start) before the position is compared with the end.
    return (filmPlayStart + 1) <= filmPlayEnd && filmPlayEnd <= positionMs
}
