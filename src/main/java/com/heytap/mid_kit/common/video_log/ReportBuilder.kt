/*
 * Collects report fields into one JSON object through chained with() calls, then report() sends it
 * to VideoLogNet.logSmallVideo along with query params taken from the video entity. Fields must be
 * added before report(), because report() only reads the object. The object belongs to the builder
 * and is never cleared, so a reused builder resends its earlier fields.
 */
package com.heytap.mid_kit.common.video_log

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.heytap.mid_kit.common.video_log.common.SmallLogEventType
import com.heytap.mid_kit.common.video_log.net.VideoLogNet
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity
import com.heytap.yoli.commoninterface.shortvideo.constants.RecTypeValue
import debug.DebugSwitch
import yb.Logger

class ReportBuilder() {

    private val TAG: String = "ReportBuilder"

    /**
     * 日志参数
     */
    private val reqBodyJsonObj: JsonObject = JsonObject()

    /**
     * 构建并调用日志上报接口
     * @param event 事件名
     * @param info 视频数据
     */
    fun report(event: String, info: UnifiedVideoArticleEntity) {
        // A null source or sourceMedia becomes an empty string, so every param value is non-null.
        val params = HashMap<String, String>().apply {
            put("source", info.source ?: "")
            put("secondSource", info.videoArticle.sourceMedia ?: "")
            put("docId", info.articleId)
            put("fromId", info.fromId)
            put("recType", RecTypeValue.INNER_MIX.type)
            put("event", event)
        }
        //曝光日志请求参数特殊处理
        val log = if (event == SmallLogEventType.CLIENT_SHOW.event) {
            // For the show event, the fields become the single element of a ShowLogReport list.
            // Only other events get the outReqId param.
            Gson().toJson(
                ShowLogReport(
                    arrayListOf(reqBodyJsonObj)
                )
            )
        } else {
            params["outReqId"] = info.reportInfo.requestId ?: ""
            reqBodyJsonObj.toString()
        }
        if (DebugSwitch.isDebug) {
            Logger.debug(
                TAG,
                "SmallVideoLogReport, title: %s, params: %s, log: %s",
                info.title,
                params.toString(),
                log
            )
        }
        // log 内容
        val body = HashMap<String, String>().apply {
            put("log", log)
        }
        //日志接口调用
        VideoLogNet.logSmallVideo(params, body)
    }

    /**
     * Types without their own overload are stored as their toString() text and reach the log as
     * JSON strings. Int, Long, Boolean and String arguments resolve to the typed overloads below.
     */
    fun with(key: String, any: Any): ReportBuilder = apply {
        try {
            // A repeated key replaces the earlier value. Failures are ignored, so the chain
            // continues.
            reqBodyJsonObj.addProperty(key, any.toString())
        } catch (e: Exception) {

        }
    }

    fun with(key: String, any: Boolean): ReportBuilder = apply {
        try {
            reqBodyJsonObj.addProperty(key, any)
        } catch (e: Exception) {

        }
    }

    fun with(key: String, any: Long): ReportBuilder = apply {
        try {
            reqBodyJsonObj.addProperty(key, any)
        } catch (e: Exception) {

        }
    }

    fun with(key: String, any: Int): ReportBuilder = apply {
        try {
            reqBodyJsonObj.addProperty(key, any)
        } catch (e: Exception) {

        }
    }

    fun with(key: String, any: String): ReportBuilder = apply {
        try {
            reqBodyJsonObj.addProperty(key, any)
        } catch (e: Exception) {

        }
    }
}
