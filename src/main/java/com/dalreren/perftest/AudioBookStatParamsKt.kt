/*
 * Chainable extensions that fill an AudioBookStatParams data map with stat parameters. The
 * position helpers write a formatted position plus a raw position_origin entry. The book-info
 * helpers then remove position_origin and pass it, parsed as Int, into the built play params, so
 * it does not stay in the map. When no book info is given, position_origin is removed directly
 * instead.
 */
package com.dalreren.perftest

import com.heytap.yoli.commoninterface.data.voicebook.AudioBookChapterInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookPlayInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams

fun AudioBookStatParams.addAudioBookInfo(
    bookInfo: AudioBookInfo,
    info: AudioBookChapterInfo? = null,
): AudioBookStatParams {
    // Removing rather than reading keeps the raw position out of the reported map; a missing or
    // non-numeric value becomes null.
    val currPosition = this.data.remove("position_origin")
    val playScene = this.data["playScene"]
    data.putAll(toParamsMap(bookInfo.buildBookPlayParams(currPosition?.toIntOrNull(), playScene, info)))
    return this
}

fun AudioBookStatParams.addAudioBookPlayInfo(
    bookInfo: AudioBookPlayInfo,
    playScene: String,
): AudioBookStatParams {
    val positionOrigin = this.data.remove("position_origin")
    val widgetParams = bookInfo.buildPlayInfoParams(playScene, positionOrigin?.toIntOrNull(), bookInfo.duration)
    // Unlike addAudioBookInfo, which only reads playScene from data, this stores the given scene
    // in the map.
    data["playScene"] = playScene

    data.putAll(toParamsMap(widgetParams))
    return this
}

fun AudioBookStatParams.addPositionAndBookInfo(
    position: Int,
    info: AudioBookInfo?,
    chapterInfo: AudioBookChapterInfo? = null,
): AudioBookStatParams {
    addPosition(position)
    info?.let {
        addAudioBookInfo(it, chapterInfo)
    } ?: data.remove("position_origin")
    return this
}

fun AudioBookStatParams.addPositionAndPlayInfo(
    position: Int,
    info: AudioBookPlayInfo?,
    playScene: String,
): AudioBookStatParams {
    addPosition(position)
    info?.let {
        addAudioBookPlayInfo(it, playScene)
    } ?: data.remove("position_origin")
    return this
}

private fun AudioBookStatParams.addPosition(position: Int): AudioBookStatParams {
    // For position 3 this stores formatPosition(3) under position and "3" under position_origin.
    putPairs("position" to formatPosition(position))
    putPairs("position_origin" to position.toString())
    return this
}

fun AudioBookStatParams.putPairs(vararg pairs: Pair<String, String>): AudioBookStatParams {
    data.putAll(pairs)
    return this
}

fun AudioBookStatParams.putParam(key: String, value: String): AudioBookStatParams {
    data[key] = value
    return this
}

fun AudioBookStatParams.putAllParams(map: Map<String, String>): AudioBookStatParams {
    data.putAll(map)
    return this
}

fun AudioBookStatParams.addModuleParams(params: ModuleParams?): AudioBookStatParams {
    replaceModuleParams(params, data)
    return this
}

fun AudioBookStatParams.addPageParams(params: PageParams?): AudioBookStatParams {
    data.putAll(PageParamsUtils.pageParamsToMap(params))
    return this
}
