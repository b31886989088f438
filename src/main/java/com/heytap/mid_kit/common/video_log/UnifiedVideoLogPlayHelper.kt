/*
 * Builds start-of-play and play-complete log records for a feed video entity and hands the same
 * call data to UnifiedShortVideoLogReport. Each public method first builds a JSON object from the
 * entity's transparent report info, its article id, a subtype, the current time, the log position
 * and a derived play type. It then calls the short-video report with the raw arguments and a
 * cookie value fetched from ServiceLocator at call time; report errors are only written to the
 * error log. The object holds no state between calls, so the two methods can run in any order.
 */
package com.heytap.mid_kit.common.video_log

import android.text.format.DateFormat

import com.dalreren.perftest.ServiceLocator

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity
import com.heytap.yoli.commoninterface.cookie.provide.connector.ICookieService
import com.heytap.yoli.commoninterface.shortvideo.constants.RecTypeValue

import org.json.JSONException
import org.json.JSONObject

import feeds.FeedsContentHelper

import logging.Logger

object UnifiedVideoLogPlayHelper {

    private const val TAG = "VideoLogPlayHelper"

    /**
     * Writes one info log line, builds the START_PLAY JSON, sends the short-video report, and then
     * stores the entity's record info for real-time search data when there is any.
     */
    fun logPlayClick(
        info: UnifiedFeedsContentEntity,
        locType: String?,
        recommendType: Int,
        logPosition: String,
        actionSrc: String?,
        isForceAutoPlay: Boolean
    ) {

        //unified log
        Logger.logInfo(
            TAG, "Code:%s, DocID:%s, Title:%s, Pos:%s",
            LogSubType.START_PLAY.subType,
            info.articleId,
            info.title,
            logPosition
        )
        // Stays an empty string if any put throws a JSONException, because the exception is only
        // printed and not rethrown.
        var valueAcachedString = ""
        try {
            val jsonObject = JSONObject()
            jsonObject.put(
                LogReportKey.TRANSPARENT.key,
                info.reportInfo.transparent ?: ""
            )
            jsonObject.put(
                LogReportKey.DOC_ID.key,
                info.articleId
            )
            jsonObject.put(
                LogReportKey.SUBTYPE.key,
                LogSubType.START_PLAY.subType
            )
            jsonObject.put(
                LogReportKey.DATE.key,
                getCurrentTimeFormat()
            )
            jsonObject.put(
                LogReportKey.LOG_POSITION.key,
                logPosition
            )
            // A recommendType other than -1 is used as is. For -1, a forced auto play gives 1 and
            // otherwise 0. For example, (3, false) gives 3 and (-1, true) gives 1.
            jsonObject.put(
                LogReportKey.PLAY_TYPE.key,
                if (recommendType != -1) recommendType else if (isForceAutoPlay) 1 else 0
            )
            // The recType key is added only for auto-follow play, so for any other entity the key
            // is absent rather than empty.
            if (info.reportInfo.isAutoFollowPlay) {
                jsonObject.put("recType", RecTypeValue.AUTO_FOLLOW_PLAY.type)
            }
            valueAcachedString = jsonObject.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        //smallVideoLog
        UnifiedShortVideoLogReport.logPlayClick(
            info,
            locType,
            recommendType,
            actionSrc,
            isForceAutoPlay,
            ServiceLocator.getService(ICookieService::class.java).getCookieValue(),
            logPosition,
            onError = {
                Logger.logError(TAG, "log error: $it")
            }
        )

        // When getRecordInfo returns null, nothing is saved.
        val recordInfo: String? = FeedsContentHelper.getRecordInfo(info)
        recordInfo?.let {
            SearchRealTimeDataHelper.savePlayVideoInfo(it, info.articleId)
        }
    }

    /**
     * 播放完成时上报
     * @isForceAutoPlay 当前是否处于自动播放
     * @recommendType 推荐类型
     **/
    fun logPlayCompleteClick(
        info: UnifiedFeedsContentEntity,
        locType: String?,
        recommendType: Int,
        duration: Long,
        progress: Int,
        actionSrc: String?,
        logPosition: String,
        isForceAutoPlay: Boolean,
        speed: String?
    ) {
        // Stays an empty string if building the PLAY JSON throws. The keys mirror the start record
        // and add elapsed time, percent and, when present, speed.
        var ext = ""
        try {
            val jsonOb = JSONObject()
            jsonOb.put(
                LogReportKey.TRANSPARENT.key,
                info.reportInfo.transparent ?: ""
            )
            jsonOb.put(
                LogReportKey.DOC_ID.key,
                info.articleId
            )
            jsonOb.put(
                LogReportKey.SUBTYPE.key,
                LogSubType.PLAY.subType
            )
            jsonOb.put(
                LogReportKey.TIME_ELAPSED.key,
                duration
            )
            // With org.json, putting a null value removes the key, so a null actionSrc leaves
            // ACTION_SRC out of the object.
            jsonOb.put(
                LogReportKey.ACTION_SRC.key,
                actionSrc
            )
            jsonOb.put(
                LogReportKey.PERCENT.key,
                progress
            )
            jsonOb.put(
                LogReportKey.LOG_POSITION.key,
                logPosition
            )
            jsonOb.put(
                LogReportKey.PLAY_TYPE.key,
                if (recommendType != -1) recommendType else if (isForceAutoPlay) 1 else 0
            )
            if (info.reportInfo.isAutoFollowPlay) {
                jsonOb.put("recType", RecTypeValue.AUTO_FOLLOW_PLAY.type)
            }
            // Speed is added only when it is non-null and non-empty, so "" and null both leave the
            // key out.
            if (!speed.isNullOrEmpty()){
                jsonOb.put(LogReportKey.SPEED.key, speed)
            }
            jsonOb.put(LogReportKey.DATE.key, getCurrentTimeFormat())
            ext = jsonOb.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        //smallVideoLog
        UnifiedShortVideoLogReport.logPlayCompleteClick(
            info,
            locType,
            recommendType,
            duration, //播放时长
            progress, //播放进度
            actionSrc,
            logPosition,
            isForceAutoPlay,
            ServiceLocator.getService(ICookieService::class.java).getCookieValue(),
            onError = {
                Logger.logError(TAG, "log error: $it")
            }
        )


    }

    /**
     * Formats the device's current time in local time each time it is called, so the start and
     * complete records carry their own timestamps.
     */
    private fun getCurrentTimeFormat(): String {
        return DateFormat.format(
            "yyyy-MM-dd kk:mm:ss",
            System.currentTimeMillis()
        ).toString()
    }
}
