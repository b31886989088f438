package com.dalreren.perftest

import android.content.Context
import com.heytap.yoli.component.stat.bean.SourcePageInfo
import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/**
 * The player's video events: an event of a group with the page it happened on (page, source page
 * and position) and its params, committed like the other short-drama stats.
 */
object VideoStatReporter {
    private const val GROUP_PLAY = "10001"

    @JvmStatic
    fun reportEvent(
        context: Context?,
        eventId: String,
        eventGroup: String,
        pageInfo: SourcePageInfo?,
        params: Map<String, String>?
    ) {
        val builder = ModelStatBuilder.create(eventGroup, eventId)
        pageInfo?.let {
            builder.putString("pageID", it.pageID ?: "")
                .putString("spageID", it.sPageID ?: "")
                .putString("position", it.position.toString())
        }
        params?.let { builder.putParams(it) }
        builder.commitShortDrama()
    }

    /** A pause of the playing video. */
    @JvmStatic
    fun reportPause(context: Context?, pageInfo: SourcePageInfo?, params: Map<String, String>?) =
        reportEvent(context, "videoPause", GROUP_PLAY, pageInfo, params)

    /** The player retried a failed play. */
    @JvmStatic
    fun reportPlayRetry(context: Context?, pageInfo: SourcePageInfo?, params: Map<String, String>?) =
        reportEvent(context, "playRetry", GROUP_PLAY, pageInfo, params)

    /** A play the play policy refused (params' reason: 1 no play url, 2 no network). */
    @JvmStatic
    fun reportPlayIntercept(context: Context?, pageInfo: SourcePageInfo?, params: Map<String, String>?) =
        reportEvent(context, "playIntercept", GROUP_PLAY, pageInfo, params)
}
