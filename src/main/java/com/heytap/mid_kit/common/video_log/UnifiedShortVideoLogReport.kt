package com.heytap.mid_kit.common.video_log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.heytap.mid_kit.common.video_log.common.SmallLogEventType
import com.heytap.mid_kit.common.video_log.net.VideoLogNet
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.Item

/**
 * The small-video logs of plays and of shown search results, posted through VideoLogNet as
 * ReportBuilder posts its logs: the item's ids and the event as query parameters, the log fields
 * as the form's "log".
 */
object UnifiedShortVideoLogReport {

    /** Logs the search results of one request as shown, one show log each. */
    fun logExposeSearchResult(requestId: String, items: List<Item>) {
        val logs = items.map {
            JsonObject().apply {
                addProperty(LogReportKey.DOC_ID.key, it.docId)
                addProperty(LogReportKey.LOG_POSITION.key, it.position)
                addProperty("fromSearch", it.isFromSearch)
            }
        }
        val params = hashMapOf("outReqId" to requestId, "event" to SmallLogEventType.CLIENT_SHOW.event)
        VideoLogNet.logSmallVideo(params, hashMapOf("log" to Gson().toJson(ShowLogReport(logs))))
    }

    fun logPlayClick(
        info: UnifiedFeedsContentEntity,
        locType: String?,
        recommendType: Int,
        actionSrc: String?,
        isForceAutoPlay: Boolean,
        cookie: String,
        logPosition: String,
        onError: (String) -> Unit
    ) {
        val log = playLog(info, LogSubType.START_PLAY, recommendType, actionSrc, logPosition, isForceAutoPlay)
        send(info, LogSubType.START_PLAY, locType, cookie, log, onError)
    }

    fun logPlayCompleteClick(
        info: UnifiedFeedsContentEntity,
        locType: String?,
        recommendType: Int,
        duration: Long,
        progress: Int,
        actionSrc: String?,
        logPosition: String,
        isForceAutoPlay: Boolean,
        cookie: String,
        onError: (String) -> Unit
    ) {
        val log = playLog(info, LogSubType.PLAY, recommendType, actionSrc, logPosition, isForceAutoPlay).apply {
            addProperty(LogReportKey.TIME_ELAPSED.key, duration)
            addProperty(LogReportKey.PERCENT.key, progress)
        }
        send(info, LogSubType.PLAY, locType, cookie, log, onError)
    }

    private fun playLog(
        info: UnifiedFeedsContentEntity, subType: LogSubType, recommendType: Int, actionSrc: String?,
        logPosition: String, isForceAutoPlay: Boolean
    ) = JsonObject().apply {
        addProperty(LogReportKey.TRANSPARENT.key, info.reportInfo.transparent ?: "")
        addProperty(LogReportKey.DOC_ID.key, info.articleId)
        addProperty(LogReportKey.SUBTYPE.key, subType.subType)
        addProperty(LogReportKey.LOG_POSITION.key, logPosition)
        // The play type is the recommendation type when there is one, else 1 for an autoplay.
        addProperty(LogReportKey.PLAY_TYPE.key, if (recommendType != -1) recommendType else if (isForceAutoPlay) 1 else 0)
        actionSrc?.let { addProperty(LogReportKey.ACTION_SRC.key, it) }
    }

    private fun send(
        info: UnifiedFeedsContentEntity, subType: LogSubType, locType: String?, cookie: String,
        log: JsonObject, onError: (String) -> Unit
    ) {
        val params = hashMapOf(
            "docId" to info.articleId,
            "fromId" to info.fromId,
            "event" to subType.subType,
            "outReqId" to (info.reportInfo.requestId ?: ""),
            "cookie" to cookie
        )
        locType?.let { params["locType"] = it }
        VideoLogNet.logSmallVideo(params, hashMapOf("log" to log.toString()), onError)
    }
}
