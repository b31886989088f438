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
    // The raw index is removed here so it never reaches the final params map; it only feeds the
    // position arguments below.
    val currPosition = this._params.remove("position_origin")
    val playScene = this._params["playScene"]
    // A non-numeric position_origin turns into null rather than throwing.
    _params.putAll(toParamsMap(buildBookPlayParams(bookInfo, currPosition?.toIntOrNull(), playScene, info)))
    return this
}

fun AudioBookStatParams.addAudioBookPlayInfo(
    bookInfo: AudioBookPlayInfo,
    playScene: String,
): AudioBookStatParams {
    val positionOrigin = this._params.remove("position_origin")
    val widgetParams = buildPlayInfoParams(bookInfo, playScene, positionOrigin?.toIntOrNull(), bookInfo.duration)
    // playScene is stored before the built params are merged, so a playScene key in those params
    // would overwrite it.
    _params["playScene"] = playScene

    _params.putAll(toParamsMap(widgetParams))
    return this
}

/**
 * Position must be added first: addAudioBookInfo consumes the position_origin written by
 * addPosition.
 */
fun AudioBookStatParams.addPositionAndBookInfo(
    position: Int,
    info: AudioBookInfo?,
    info1: AudioBookChapterInfo? = null,
): AudioBookStatParams {
    addPosition(position)
    info?.let {
        addAudioBookInfo(it, info1)
    }
    return this
}

/**
 * Same ordering rule as above: addPosition writes position_origin before addAudioBookPlayInfo
 * reads and removes it.
 */
fun AudioBookStatParams.addPositionAndPlayInfo(
    position: Int,
    info: AudioBookPlayInfo?,
    playScene: String,
): AudioBookStatParams {
    addPosition(position)
    info?.let {
        addAudioBookPlayInfo(it, playScene)
    }
    return this
}

/**
 * Writes both the one-based display position and the raw index, for example 0 gives position "1"
 * and position_origin "0".
 */
private fun AudioBookStatParams.addPosition(position: Int): AudioBookStatParams {
    putPairs("position" to formatPosition(position))
    putPairs("position_origin" to position.toString())
    return this
}

/**
 * 格式化位置
 *
 * @param position 位置
 */
fun formatPosition(position: Int?): String {
    // Null gives "-1"; otherwise the index is shifted to one-based, so 4 becomes "5".
    return position?.plus(1)?.toString() ?: "-1"
}

fun AudioBookStatParams.putPairs(vararg pairs: Pair<String, String>): AudioBookStatParams {
    _params.putAll(pairs)
    return this
}

fun AudioBookStatParams.putAllParams(map: Map<String, String>): AudioBookStatParams {
    _params.putAll(map)
    return this
}

/**
 * A null ModuleParams is passed straight through, so the extension receiver must accept null.
 */
fun AudioBookStatParams.addModuleParams(params: ModuleParams?): AudioBookStatParams {
    params.replaceParamsToMap(_params)
    return this
}

fun AudioBookStatParams.addPageParams(params: PageParams?): AudioBookStatParams {
    _params.putAll(pageParamsToMap(params))
    return this
}
