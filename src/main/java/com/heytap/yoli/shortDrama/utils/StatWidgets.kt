package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.heytap.yoli.commoninterface.data.voicebook.AudioBookInfo
import com.dalreren.perftest.WidgetParams

/**
 * The widget fields of a drama (and the episode, when one is given) for a stat event; [position]
 * is the raw index and is sent 1-based, "-1" when there is none.
 */
fun createDramaWidget(
    info: ShortDramaInfo,
    episode: ShortDramaEpisode?,
    position: Int?,
    playScene: String?
): WidgetParams {
    val builder = WidgetParams.Builder()
        .setCategory("shortDrama")
        .setContentProvider(info.source)
        .setSid(info.id)
        .setSidName(info.title)
        .setMaxEp(info.total.toString())
        .setPosition(widgetPosition(position))
        .setPlayScene(playScene ?: "0")
        .setClipFrom("50")
    if (episode != null) {
        builder.setEp(episode.index.toString())
            .setEpisodeUUID(episode.episodeUuid)
    }
    return builder.build()
}

/** [createDramaWidget] for the episode a play page has in focus ([position] null when none). */
fun convertToWidgetParams(info: ShortDramaInfo, position: EpiPosition?, playScene: String?): WidgetParams =
    createDramaWidget(info, position?.episode, position?.position, playScene)

/** The drama's widget fields for a stat event, with [dramaEpisode] at [episodeIndex]. */
fun ShortDramaInfo.toWidgetParams(dramaEpisode: ShortDramaEpisode?, episodeIndex: Int?): WidgetParams =
    createDramaWidget(this, dramaEpisode, episodeIndex, null)

/** The drama's widget fields for the episode at [epiPosition], played in [areaName] (its play scene). */
fun ShortDramaInfo.toWidgetParams(epiPosition: EpiPosition?, areaName: String?): WidgetParams =
    createDramaWidget(this, epiPosition?.episode, epiPosition?.position, areaName)

/** [createDramaWidget] called on the drama, with no play scene. */
fun ShortDramaInfo.buildStatParams(episode: ShortDramaEpisode?, position: Int?): WidgetParams =
    createDramaWidget(this, episode, position, null)

/**
 * The widget fields of an audio book for a stat event, as its play params name them.
 */
fun createAudioBookWidget(bookInfo: AudioBookInfo, position: Int?, playScene: String?): WidgetParams {
    return WidgetParams.Builder()
        .setCategory("listenBook")
        .setContentProvider(bookInfo.source)
        .setSid(bookInfo.voiceBookId)
        .setSidName(bookInfo.bookName ?: "-1")
        .setMaxEp(bookInfo.chapterTotalNum.toString())
        .setPlayContainer("1")
        .setPosition(widgetPosition(position))
        .setPlayScene(playScene ?: "0")
        .setEpStatus("0")
        .build()
}

private fun widgetPosition(position: Int?): String = if (position == null) "-1" else "${position + 1}"
