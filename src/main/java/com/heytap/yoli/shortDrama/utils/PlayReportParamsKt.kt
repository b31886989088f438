package com.heytap.yoli.shortDrama.utils

import com.heytap.video.unified.biz.entity.EpiPosition
import com.heytap.yoli.commoninterface.data.drama.ShortDramaEpisode
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo
import com.dalreren.perftest.WidgetParams
import com.dalreren.perftest.RealDramaProvider

/**
 * The play statistics of a drama's episode, with the same drama fields as [createDramaWidget];
 * [position] is the raw index and is sent 1-based, "-1" when there is none.
 */
fun ShortDramaInfo.toPlayReportParams(
    episode: ShortDramaEpisode?,
    position: Int?,
    playScene: String?
): WidgetParams {
    val builder = WidgetParams.Builder()
        .setCategory("shortDrama")
        .setContentProvider(source)
        .setSid(id)
        .setSidName(title)
        .setMaxEp(total.toString())
        .setPosition(if (position == null) "-1" else "${position + 1}")
        .setPlayScene(playScene ?: "0")
        .setFollowStatus(if (isFollowStatus) "1" else "0")
        .setClipFrom("50")
    if (episode != null) {
        builder.setEp(episode.index.toString())
            .setEpisodeUUID(episode.episodeUuid)
            .setVideoLength(episode.videoDurationMs.toString())
    }
    return builder.build()
}

/** The episode at [epiPosition] (the current one when none is known). */
fun ShortDramaInfo.buildPlayReportParams(epiPosition: EpiPosition?, playScene: String?): WidgetParams =
    toPlayReportParams(epiPosition?.episode ?: currentEpisode, epiPosition?.position, playScene)

/** The drama's current episode. */
fun ShortDramaInfo.toPlayReportParams(position: Int?, playScene: String?): WidgetParams =
    toPlayReportParams(currentEpisode, position, playScene)

/** The episode in focus, with its list position (as the page reports it). */
fun ShortDramaInfo.toPlayReportParams(position: EpiPosition?, playScene: String?): WidgetParams =
    toPlayReportParams(position?.episode ?: currentEpisode, position?.position, playScene)

/** The item's drama and the episode it plays. */
fun RealDramaProvider.toPlayReportParams(position: Int?, playScene: String?): WidgetParams =
    getRealShortDrama().toPlayReportParams(getRealEpisode(), position, playScene)
