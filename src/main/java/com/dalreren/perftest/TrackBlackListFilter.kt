/*
 * Decides for each tracking event whether it is dropped, uploaded with some JSON fields removed,
 * or uploaded unchanged, using a blacklist rule looked up by event name. filterTrack fetches the
 * rule map for an app and delegates to filterTrackWith, which looks up the rule and calls
 * applyBlackList. A true result drops the event by returning null. Field removal edits
 * trackBean.event_info in place.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import org.json.JSONException
import org.json.JSONObject

object TrackBlackListFilter {

    fun filterTrack(trackBean: TrackBean, appId: Long): TrackBean? {
        val filterMap = TrackApi.y.i(appId)
                .E()
                .v()
        return filterTrackWith(appId, trackBean, filterMap)
    }

    fun filterTrackWith(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>
    ): TrackBean? {
        // Rules are keyed by group and id joined with an underscore: group video and id play give
        // video_play. Events with no rule pass through unchanged.
        val eventName = trackBean.event_group + "_" + trackBean.event_id

        val eventBlackBean = filterMap[eventName] ?: return trackBean

        val operation = PhoneMsgUtil.x.n()
        if (applyBlackList(appId, eventBlackBean, operation, trackBean)) {
            CommonUtil.getLogger().b(
                "DataFilterBlackList",
                "appId=[" + appId + "]" +
                        " EventFilter: blackList is open , [eventType=" + trackBean.event_group + "]_[eventId=" +
                        trackBean.event_id + "] is in the whiteList range,can't upload"
            )
            return null
        }

        return trackBean
    }

    private fun applyBlackList(
        appId: Long,
        eventBlackBean: EventBlackEntity,
        interfaceParam: String,
        trackBean: TrackBean
    ): Boolean {
        // With a non-empty operation list, an empty or unlisted operation keeps the event
        // untouched, and a listed one strips fields if a field list exists or else drops the
        // event. With no operation list, the event is dropped when there is no field list and
        // stripped otherwise.
        try {
            val disableFields = eventBlackBean.blackKey.trim()
            val isFieldListActive =
                !disableFields.isNullOrEmpty() && disableFields != "[]"

            val operationListStr = eventBlackBean.operationBlackList
            if (!operationListStr.isNullOrEmpty() && operationListStr.trim() != "[]") {
                // Matched against each whole entry of the list text.
                val containsOperation = operationListStr.trim().removePrefix("[").removeSuffix("]")
                        .split(",").any { it.trim().trim('"') == interfaceParam }
                CommonUtil.getLogger().b(
                    "DataFilterBlackList",
                    "appId=[" + appId + "] EventFilter: is contains operation = [" + containsOperation + "]"
                )
                if (interfaceParam.isNullOrEmpty() || containsOperation.not()) {
                    return false
                } else if (isFieldListActive) {
                    removeBlackKeys(disableFields, trackBean)
                    return false
                }
            }

            // For example, operation list ["a","b"] with current operation b and blackKey []
            // reaches here and drops the event.
            if (!isFieldListActive) {
                return true
            }
            removeBlackKeys(disableFields, trackBean)
            return false

        } catch (e: JSONException) {
            CommonUtil.getLogger().d(
                "DataFilterBlackList",
                "appId=[" + appId + "] EventFilter: generate cacheEventRuleMap error=[" + CommonUtil.getStackMessage(
                    e
                ) + "]"
            )
        }
        // A caught JSONException also ends here, so the event is kept.
        return false
    }

    /**
     * Strips surrounding brackets, splits on commas and removes each named field from event_info:
     * blackKey [a,b] turns {"a":1,"c":2} into {"c":2}. An event_info that is not JSON is left as
     * is.
     */
    private fun removeBlackKeys(blackKey: String, trackBean: TrackBean) {
        var blackKey = blackKey

        if (blackKey.startsWith("[") && blackKey.endsWith("]")) {
            blackKey = blackKey.trim().substring(1, blackKey.length - 1)
        }

        if (blackKey.isEmpty()) {
            return
        }

        val disableField = blackKey.split(",")
        for (field in disableField) {
            try {
                val jsonObject = JSONObject(trackBean.event_info)
                if (jsonObject.has(field)) {
                    jsonObject.remove(field)
                    trackBean.event_info = jsonObject.toString()
                }
            } catch (e: Exception) {
                //非json 无需处理
            }
        }
    }
}
