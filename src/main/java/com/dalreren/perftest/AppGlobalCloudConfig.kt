/*
 * Holds the app-wide remote configuration in one mutable object. Assigning appConfig first clamps
 * that entity's upload, hash and balance fields in place and then stores it. Assigning areaHosts
 * also copies the host of each BIZ or TECH entry into bizHost or techHost. Event rules and event
 * blacklist entries are looked up through maps keyed by "eventType_eventId". The two set methods
 * rebuild those maps from a list and replace each one as a whole.
 */
package com.dalreren.perftest

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity

import java.util.concurrent.ConcurrentHashMap

class AppGlobalCloudConfig {

    var appConfig: AppConfigEntity = AppConfigEntity()
        set(value) {
            // clampAppConfig edits the same object it receives, so its return value is not needed
            // here and the stored entity is the clamped one.
            clampAppConfig(value)
            field = value
        }

    /**
     * 柔性策略
     */
    var flexibleConfig: AppConfigFlexibleEntity = AppConfigFlexibleEntity()

    var bizHost: String = ""
    var techHost: String = ""
    var areaHosts: List<AreaHostEntity> = emptyList()
        set(value) {

            // Tags are matched exactly. A later BIZ or TECH entry overwrites an earlier one. A
            // list that lacks either tag, including an empty list, leaves that host's previous
            // value unchanged.
            value.forEach {
                when (it.tag) {
                    BIZ_TAG -> {
                        bizHost = it.host
                    }
                    TECH_TAG -> {
                        techHost = it.host
                    }
                    else -> {
                        LoggerFactory.getLogger().d(TAG, "globalDomain tag not in [BIZ,TECH]")
                    }
                }
            }


            field = value
        }

    /**
     * Only setEventRuleList replaces this map; it holds the result of the latest non-empty call.
     */
    var eventRuleMap: Map<String, EventRuleEntity> = mapOf()
        private set

    /**
     * Only setEventBlackList replaces this map, in the same way.
     */
    var eventBlackMap: Map<String, EventBlackEntity> = mapOf()
        private set


    /**
     * 逻辑中使用的数值不能超过最大上下限
     * @param appConfigEntity AppConfigEntity
     * @return AppConfigEntity
     */
    private fun clampAppConfig(appConfigEntity: AppConfigEntity): AppConfigEntity {

        // Each field is first pulled down to its upper bound and then raised to its lower bound.
        // With bounds 10..100, a value of 500 becomes 100 and 3 becomes 10. If a lower bound
        // exceeded its upper bound, the lower bound would win.
        with(AppConstants.RuntimeConfig) {

            // upload_interval_count

            if (appConfigEntity.uploadIntervalCount > sampleIntervalMs) {
                appConfigEntity.uploadIntervalCount = sampleIntervalMs
            }

            if (appConfigEntity.uploadIntervalCount < maxRetryCount) {
                appConfigEntity.uploadIntervalCount = maxRetryCount
            }

            // upload_interval_time

            if (appConfigEntity.uploadIntervalTime > sampleIntervalMsLong) {
                appConfigEntity.uploadIntervalTime = sampleIntervalMsLong
            }

            if (appConfigEntity.uploadIntervalTime < shortDelayMs) {
                appConfigEntity.uploadIntervalTime = shortDelayMs
            }

            // hash_time_from

            if (appConfigEntity.hashTimeFrom > configRefreshMs) {
                appConfigEntity.hashTimeFrom = configRefreshMs
            }

            if (appConfigEntity.hashTimeFrom < connectTimeoutMs) {
                appConfigEntity.hashTimeFrom = connectTimeoutMs
            }

            // hash_time_until

            if (appConfigEntity.hashTimeUntil > configRefreshMs) {
                // hashTimeUntil shares the bounds of hashTimeFrom; each field is clamped on its
                // own, and their order relative to each other is not checked.
                appConfigEntity.hashTimeUntil = configRefreshMs
            }

            if (appConfigEntity.hashTimeUntil < connectTimeoutMs) {
                appConfigEntity.hashTimeUntil = connectTimeoutMs
            }

            // hash_upload_interval_count

            if (appConfigEntity.hashUploadIntervalCount > maxRecordCount) {
                appConfigEntity.hashUploadIntervalCount = maxRecordCount
            }

            if (appConfigEntity.hashUploadIntervalCount < maxCacheSize) {
                appConfigEntity.hashUploadIntervalCount = maxCacheSize
            }

            // balance_interval_time

            if (appConfigEntity.balanceIntervalTime > dataRetentionMs) {
                appConfigEntity.balanceIntervalTime = dataRetentionMs
            }

            if (appConfigEntity.balanceIntervalTime < readTimeoutMs) {
                appConfigEntity.balanceIntervalTime = readTimeoutMs
            }

            // balance_flush_interval_time

            if (appConfigEntity.balanceFlushIntervalTime > longRetentionMs) {
                appConfigEntity.balanceFlushIntervalTime = longRetentionMs
            }

            if (appConfigEntity.balanceFlushIntervalTime < writeTimeoutMs) {
                appConfigEntity.balanceFlushIntervalTime = writeTimeoutMs
            }

        }
        return appConfigEntity
    }


    fun setEventBlackList(blackEventList: List<EventBlackEntity>) {
        // An empty list returns early and keeps the previous map instead of clearing it.
        if (blackEventList.isEmpty()) return
        val eventBlackMap = ConcurrentHashMap<String, EventBlackEntity>()
        for (eventBlackEntity in blackEventList) {
            // The key is type and id joined by an underscore, so type 1 with id "play" gives
            // "1_play". When entries share a key, the last one is kept.
            eventBlackMap["${eventBlackEntity.eventType}_${eventBlackEntity.eventId}"] = eventBlackEntity
        }
        // The map is filled completely and then assigned in one step, rather than edited in place.
        this.eventBlackMap = eventBlackMap
    }

    fun setEventRuleList(eventRuleList: List<EventRuleEntity>) {
        if (eventRuleList.isEmpty()) return
        val eventRuleMap = ConcurrentHashMap<String, EventRuleEntity>()
        for (eventRuleEntity in eventRuleList) {
            eventRuleMap["${eventRuleEntity.eventType}_${eventRuleEntity.eventId}"] = eventRuleEntity
        }
        this.eventRuleMap = eventRuleMap
    }



    companion object {
        private const val TAG = "AppGlobalCloudConfig"
        private const val BIZ_TAG = "BIZ"       // 业务域
        private const val TECH_TAG = "TECH"     // 技术域
    }
}
