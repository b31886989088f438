/*
 * IFilmPlayable helpers that pick a play address by film source and convert or check time bounds.
 */
@file:JvmName("FilmPlayableKt")

package com.dalreren.perftest

import com.heytap.yoli.commoninterface.longvideo.bean.IFilmPlayable

/**
 * 按片源解析播放地址
 */
fun IFilmPlayable.resolvePlayUrl(): String? {
    // Only sohu and mgmobile differ; every other source, unknown ones included, uses filmUrl.
    return when (getFilmSource()) {
        "huashi" -> filmUrl
        "sohu" -> initSohuMediaUrl()
        "senyu" -> filmUrl
        "mgmobile" -> getFilmSourceVideoId()
        else -> filmUrl
    }
}

/**
 * 将 [filmRelateEnd] 从秒转成毫秒返回
 */
fun IFilmPlayable.getRelateEndMs(): Long {
    // Non-positive values give 0; 90 becomes 90000.
    return if (getFilmRelateEnd() > 0) getFilmRelateEnd() * 1000L else 0L
}

/**
 * 将 [filmRelateStart] 从秒转成毫秒返回
 */
fun IFilmPlayable.getRelateStartMs(): Long {
    return if (getFilmRelateStart() > 0) getFilmRelateStart() * 1000L else 0L
}

/**
 * 判断给定播放位置是否在播放区间内
 */
fun IFilmPlayable.isPositionInPlayRange(positionMs: Long): Boolean {
    // Both ends are exclusive: start 1000 and end 5000 accept 1001 to 4999.
    return positionMs in (getFilmPlayStart() + 1) until getFilmPlayEnd()
}

/**
 * 判断 [filmPlayStart]、[filmPlayEnd] 构成的区间是否为空
 */
fun IFilmPlayable.isPlayRangeEmpty(): Boolean {
    return getFilmPlayEnd() <= getFilmPlayStart()
}

/**
 * 判断播放位置已到达结束位置
 */
fun IFilmPlayable.isPlayEndAtOrBefore(positionMs: Long): Boolean {
    // Equivalent to end > start and position >= end; start 0, end 5000, position 5000 gives true.
    return (getFilmPlayStart() + 1) <= getFilmPlayEnd() && getFilmPlayEnd() <= positionMs
}
