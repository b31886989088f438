/*
 * Decides whether a tracking event may be recorded by checking it against the per-app rule map
 * fetched from TrackApi, keyed as "eventGroup_eventId". filterByWhitelist looks up the rule,
 * checks whether track types 2 and 4 are enabled, and copies the rule's settings onto the bean.
 * filterBySampling runs that step and then drops beans whose device sample number falls outside
 * the rule's intervals. validateEvent wraps both into a 0/1/-1 code, while isRealtimeEvent only
 * asks whether the matching rule uploads in realtime. An empty rule map lets every event that has
 * a group and id through unchanged.
 */
package com.dalreren.perftest

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.record.TrackBean
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.Logger
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackTypeHelper

internal object EventFilter {

    /**
     * Check for sampling intervals
     *
     * @param simpleNum   sample
     * @param sampleIntervals  Sampling interval, format = [1-19]
     * @return Returns true when simpleNum lies within one of the sampling intervals, false otherwise
     */
    private fun isInSampleIntervals(simpleNum: Int, sampleIntervals: String): Boolean {
        // Expects comma-separated "[min-max]" items, at most 10; for example, "[1-19],[50-60]"
        // with 55 matches the second item. Bounds are inclusive, and a reversed pair like [19-1]
        // is swapped. A malformed item throws and the catch turns that into false, as happens with
        // more than 10 items.
        try {
            val intervalArray = sampleIntervals.split(",")
            if (intervalArray.size <= 10) {
                for (interval in intervalArray) {
                    var interval = interval
                    // Drops the first and last characters, taken to be the brackets.
                    interval = interval.substring(1, interval.length - 1)
                    val nums = interval.split("-")
                    var minValue = nums[0].toInt()
                    var maxValue = nums[1].toInt()
                    if (minValue > maxValue) {
                        val temp = minValue
                        minValue = maxValue
                        maxValue = temp
                    }
                    if (simpleNum <= maxValue && simpleNum >= minValue) {
                        return true
                    }
                }
            } else {
                LoggerFactory.logger.d("TrackExt", "sample interval more than 10")
            }
        } catch (e: Exception) {
            LoggerFactory.logger.d("TrackExt", "sampleIntervals exception:$e")
        }
        return false
    }

    /**
     * Mutates the bean in place, so the caller's reference carries the rule's head switch, track,
     * upload and data types and sample intervals.
     */
    private fun applyEventRule(trackBean: TrackBean, eventRule: EventRuleEntity) {
        trackBean.apply {
            head_switch = eventRule.headSwitch
            track_type = eventRule.trackType
            upload_type = eventRule.uploadType
            data_type = eventRule.dataType
            event_cache_status = 1
            event_sample_intervals = eventRule.samplingIntervals
            // only non-realtime uploads carry an accepted network type
            if (eventRule.uploadType != UploadType.REALTIME.value()) {
                // Only the exact string "WIFI" restricts the event to Wi-Fi; any other value,
                // including null, means all networks.
                event_net_type = when (eventRule.acceptNetType) {
                    "WIFI" -> EventNetType.NET_TYPE_WIFI
                    else -> EventNetType.NET_TYPE_ALL_NET
                }

            }
        }
    }

    // 0: no rules configured, 1: event accepted, -1: event rejected
    fun validateEvent(appId: Long, trackBean: TrackBean?): Int {
        // Checks run in order: null bean, then missing group or id, then no rules, then the
        // whitelist and sampling result.
        trackBean ?: return 0
        if (trackBean.event_group.isEmpty()
            || trackBean.event_id.isEmpty()
        ) {
            return -1
        }
        val filterMap = TrackApi.y.i(appId).E().c()
        if (filterMap.isEmpty()) {
            return 0
        }
        val event = filterBySampling(trackBean, appId)
        return if (event != null) {
            1
        } else {
            -1
        }
    }

    /**
     * Returns true only when appId is positive, both names are non-blank and a rule exists for
     * "group_id" with the REALTIME upload type; every other case gives false.
     */
    fun isRealtimeEvent(appId: Long, eventGroup: String, eventId: String): Boolean {
        if (appId <= 0
            || eventGroup.isBlank()
            || eventId.isBlank()
        ) {
            return false
        }
        val filterMap = TrackApi.y.i(appId).E().c()
        if (filterMap.isNullOrEmpty()) {
            return false
        }
        val key = eventGroup + "_" + eventId
        val eventRule =
            filterMap[key] ?: return false
        return eventRule.uploadType ==
                UploadType.REALTIME.value()
    }

    /**
     * The variable named rule holds the bean returned by the whitelist step, which already carries
     * the rule's intervals.
     */
    fun filterBySampling(trackBean: TrackBean, appId: Long): TrackBean? {
        val filterMap = TrackApi.y.i(appId).E().c()
        var rule =
            filterByWhitelist(appId, trackBean, filterMap)   // error track return null
        // Blank intervals and the exact string "[0-100000]" skip sampling, so the bean is kept;
        // any other spelling still goes through isInSampleIntervals.
        if (rule != null && rule.event_sample_intervals.isNotBlank() &&
            rule.event_sample_intervals != "[0-100000]"
        ) {
            val simpleNum = SampleNumberUtil.getSampleNumber(PhoneMsgUtil.x.g().toString())
            if (!isInSampleIntervals(simpleNum, rule.event_sample_intervals)) {
                // out of sample interval, discard
                LoggerFactory.logger.n(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event is not on the sample intervals\"], data=[$trackBean]"
                )
                rule = null
            }
        }
        return rule
    }

    fun filterByWhitelist(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventRuleEntity>
    ): TrackBean? {
        // With no rules at all, the bean is returned untouched, without applyEventRule.
        if (filterMap.isEmpty()) {
            return trackBean
        }
        val key = trackBean.event_group + "_" + trackBean.event_id
        val eventRule =
            filterMap[key]
        if (eventRule == null) {
            LoggerFactory.logger.n(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event is not on the whitelist\"], data=[$trackBean]"
            )
            return null
        } else {
            // Track types 4 and 2 also need the type to be in the list TrackTypeHelper reports; an
            // empty list rejects the event outright.
            if ((eventRule.trackType == 4 || eventRule.trackType == 2)) {
                val typeHelper = TrackTypeHelper.k
                typeHelper.c()
                val trackTypeList = typeHelper.o(typeHelper.e())
                if (trackTypeList.isEmpty()) {
                    LoggerFactory.logger.b(
                        "DataFilterList",
                        "appId=[$appId] EventFilter: filterEventInternal() trackTypeList is empty,can not upload"
                    )
                    return null
                }
                if (trackTypeList.contains(eventRule.trackType)) {
                    applyEventRule(trackBean, eventRule = eventRule)
                } else {
                    LoggerFactory.logger.n(
                        "TrackRecord",
                        "appId=[$appId], result=[success:false, msg:\"event is disabled by setTrackTypeEnable\"], data=[$trackBean]"
                    )
                    return null
                }
            } else {
                applyEventRule(trackBean, eventRule = eventRule)
            }
        }
        // Reached only after applyEventRule, so this is the same instance, now updated.
        return trackBean
    }
}
