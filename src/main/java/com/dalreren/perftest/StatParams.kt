/*
 * Extension functions that fill a PageContext's string params map with reporting fields for list
 * items such as dramas, audio books, and theater history or rank cards. Each returns the same
 * context for chaining. Item functions call applyPosition first, which stores a 1-based position
 * and a raw position_origin. applyShortDramaInfo or applyAudioBookInfo then remove position_origin
 * and pass it as an Int to the widget builder; where no drama is given, the caller removes it
 * directly. Module and page params are merged by separate helpers.
 */
package com.dalreren.perftest

import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedShortDramaEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity
import com.heytap.video.unified.biz.entity.UnifiedTheaterRankEntity
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.heytap.yoli.component.stat.bean.ModuleParams
import com.heytap.yoli.component.stat.bean.PageParams
import com.heytap.yoli.shortDrama.utils.createAudioBookWidget
import com.heytap.yoli.shortDrama.utils.createDramaWidget

fun PageContext.applyAudioBookHistory(
    position: Int,
    entity: UnifiedAudioBookHistoryEntity,
): PageContext {
    applyPosition(position)
    applyAudioBookInfo(entity.voiceBookHistory.voiceBookInfo)
    // Module params from fromWatchHistory are applied after the widget fields, so they are written
    // last.
    applyModuleParams(ModuleParamsFactory.fromWatchHistory(position))
    return this
}

fun PageContext.applyShortDrama(
    position: Int,
    entity: UnifiedShortDramaEntity,
    moduleParams: ModuleParams?,
): PageContext {
    applyPosition(position)
    applyShortDramaInfo(entity.drama, entity.drama.currentEpisode)
    // The caller's module params, which may be null, are combined with the item position as their
    // index.
    applyModuleParams(ModuleParamsFactory.withIndex(params = moduleParams, index = position))
    return this
}

/** A drama shown at a list position on its own (no card entity): its current episode is reported. */
fun PageContext.applyShortDrama(position: Int, shortDramaInfo: ShortDramaInfo): PageContext {
    applyPosition(position)
    applyShortDramaInfo(shortDramaInfo, shortDramaInfo.currentEpisode)
    return this
}

/** The item position and, when known, the drama with its current episode. */
fun PageContext.applyDramaPosition(position: Int, dramaInfo: ShortDramaInfo?): PageContext {
    applyPosition(position)
    // With no drama, nothing would consume position_origin, so it is dropped here to keep it out
    // of the report.
    if (dramaInfo != null) applyShortDramaInfo(dramaInfo, dramaInfo.currentEpisode) else params.remove("position_origin")
    return this
}

fun PageContext.applyTheaterHistory(
    position: Int,
    entity: UnifiedTheaterHistoryEntity,
): PageContext {
    applyPosition(position)
    applyShortDramaInfo(entity.dramaHistoryInfo.shortDrama, entity.dramaHistoryInfo.shortDrama.currentEpisode)
    applyModuleParams(ModuleParamsFactory.fromWatchHistory(position))
    return this
}

fun PageContext.applyShortDramaInfo(
    shortDramaInfo: ShortDramaInfo,
    episode: ShortDramaEpisode? = null,
): PageContext {
    // Removing position_origin both reads it and keeps it out of the final map; a missing or
    // non-numeric value reaches the widget builder as null.
    val source = params.remove("position_origin")
    // playScene is only read, not removed, so it stays in the map alongside the widget fields.
    val playScene = params["playScene"]
    val widget = createDramaWidget(shortDramaInfo, episode, source?.toIntOrNull(), playScene)
    params.putAll(WidgetParamsMapper.toParamsMap(widget))
    params["ifShowRank"] = if (shortDramaInfo.shouldShowOutflowRankBar()) "1" else "0"
    // A null result from shouldShowOutflowCollection counts as not shown, giving "0".
    params["ifShowCollection"] = if (shortDramaInfo.shouldShowOutflowCollection() != true) "0" else "1"
    // The title is the rail prefix text only when the collection is shown and that text is
    // non-null; otherwise it is "-1".
    params["CollectionTitle"] = if(shortDramaInfo.shouldShowOutflowCollection() == true){shortDramaInfo.outFlowExt?.outflowRailPrefixText?: "-1"}else "-1"
    return this
}

fun PageContext.applyAudioBookInfo(bookInfo: AudioBookInfo): PageContext {
    val source = params.remove("position_origin")
    val playScene = params["playScene"]
    val widget = createAudioBookWidget(bookInfo, source?.toIntOrNull(), playScene)
    params.putAll(WidgetParamsMapper.toParamsMap(widget))
    return this
}

fun PageContext.applyOptionalShortDrama(
    position: Int,
    info: ShortDramaInfo?,
    episode: ShortDramaEpisode? = null,
): PageContext {
    applyPosition(position)
    // A null drama leaves only the position param.
    if (info != null) applyShortDramaInfo(info, episode) else params.remove("position_origin")
    return this
}

fun PageContext.applyDramaEntity(position: Int, dramaEntity: RealDramaProvider): PageContext {
    applyPosition(position)
    // The drama and its episode come from the provider's getRealShortDrama and getRealEpisode
    // calls.
    applyShortDramaInfo(dramaEntity.getRealShortDrama(), dramaEntity.getRealEpisode())
    return this
}

/**
 * For position 4 this writes position "5" and position_origin "4". Every caller must then apply
 * drama or audio book info, or remove position_origin itself.
 */
private fun PageContext.applyPosition(position: Int): PageContext {
    putPairs("position" to formatPosition(position))
    putPairs("position_origin" to position.toString())
    return this
}

fun PageContext.applyTheaterRank(
    position: Int, entity: UnifiedTheaterRankEntity
): PageContext {
    // The rank entity holds its drama under dramaRank.duanjuVo, and that drama's current episode
    // is reported.
    val shortDramaInfo = entity.dramaRank.duanjuVo
    applyPosition(position)
    applyShortDramaInfo(shortDramaInfo, shortDramaInfo.currentEpisode)
    applyModuleParams(ModuleParamsFactory.fromTheaterRank(position, entity))
    return this
}

// 1-based position text, "-1" when there is no position.
fun formatPosition(position: Int?): String {
    if (position == null) {
        return "-1"
    }
    // For example, 0 becomes "1". Int.MAX_VALUE wraps to a negative number here.
    return (position + 1).toString()
}

fun PageContext.putPairs(vararg pairs: Pair<String, String>): PageContext {
    // A pair whose key already exists overwrites the old value, and later pairs win over earlier
    // ones in the same call.
    params.putAll(pairs)
    return this
}

fun PageContext.putAll2(map: Map<String, String?>): PageContext {
    // Keys with a null value are left out.
    map.forEach { (key, value) -> if (value != null) params[key] = value }
    return this
}

/**
 * Routes through putAll2; since no value here can be null, every entry is copied.
 */
fun PageContext.putAll(map: Map<String, String>): PageContext = putAll2(map)

fun PageContext.applyModuleParams(moduleParams: ModuleParams?): PageContext {
    // Hands the live params map to replaceModuleParams, so any changes it makes land directly in
    // this context.
    replaceModuleParams(moduleParams, params)
    return this
}

fun PageContext.applyPageParams(pageParams: PageParams?): PageContext {
    // The converted page params overwrite any existing keys with the same name.
    params.putAll(PageParamsUtils.pageParamsToMap(pageParams))
    return this
}
