/*
 * Holds splash-ad request settings read from the splashAdRequestControl JSON group: ad sources,
 * the ad types derived from them, and two timing values. loadConfig and onConfigUpdated both rerun
 * parseConfig, while initDefaults sets the same fields without reading any config. On Oplus
 * devices the sources come from config and are narrowed to the supported splash types; on other
 * devices CSJ is fixed.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.common.ad.csj.CSJAdManager
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.utils.DeviceUtil

object SplashAdRequestConfig : GroupConfigManager() {
    private const val LOG_TAG = "SplashAdRequestConfigManager"
    private const val CONTROL_KEY = "splashAdRequestControl"
    private const val MAX_LOAD_TIME_KEY = "maxLoadTime"
    private const val FAIL_WAIT_TIME_KEY = "failWaitTime"
    private const val AD_SOURCES_KEY = "adSources"
    var adSources: String? = null
        private set
    /**
     * Null until config is parsed or defaults are set; the public getters then fall back to 4000
     * and 1000.
     */
    private var maxLoadTimeOrNull: Long? = null
    private var failWaitTimeOrNull: Long? = null
    val maxLoadTime: Long
        get() = maxLoadTimeOrNull ?: 4000L
    val failWaitTime: Long
        get() = failWaitTimeOrNull ?: 1000L

    /**
     * 由adSources解析并与支持的开屏广告类型取交集得到的广告类型
     * @see com.dalreren.perftest.SplashAdRequestConfig.transAdSourcesToTypes
     */
    var adTypes: List<String>? = null
        private set

    override fun loadConfig() {
        parseConfig()
    }

    private fun parseConfig() {
        val control = getJSONObject(CONTROL_KEY)
        // Only Oplus devices read adSources from config; others are pinned to CSJ whatever the
        // config says. Both paths then read the timing values below.
        if (DeviceUtil.isOplusDevice()) {
            val controlConfig = getJSONObject(CONTROL_KEY)
            adSources = getStringFromOrDefault(AD_SOURCES_KEY, controlConfig, FlowAdType.UNION_SDK.type)
            adTypes = transAdSourcesToTypes(adSources)
            ShortDramaLogger.i(LOG_TAG, "config = $controlConfig parse result:$this")
        } else {
            adSources = FlowAdType.CSJ_SDK.type
            adTypes = listOf(FlowAdType.CSJ_SDK.type)
            ShortDramaLogger.i(LOG_TAG, "is not oplus device,adSources:$adSources adTypes:$adTypes")
        }
        maxLoadTimeOrNull = getLongFrom(MAX_LOAD_TIME_KEY, control, 4000L)
        failWaitTimeOrNull = getLongFrom(FAIL_WAIT_TIME_KEY, control, 1000L)
    }

    private fun transAdSourcesToTypes(sources: String?): List<String> {
        // Null or empty sources give UNION_SDK instead of an empty list.
        if (sources.isNullOrEmpty()) {
            Logger3.warn(LOG_TAG, "transAdSourcesToTypes sources not valid: $sources")
            return mutableListOf(FlowAdType.UNION_SDK.type)
        }
        return try {
            // Example: sources "a, b" against supported types {b, c} trim to [a, b] and intersect
            // to [b], keeping source order; if nothing matches the result is empty, and
            // getAdTypesOrDefault then supplies UNION_SDK.
            sources.split(",").map { it.trim() }.intersect(CSJAdManager.getSupportSplashAdTypeSet().map { it.type }.toSet()).toList()
        } catch (e: Exception) {
            Logger3.warn(LOG_TAG, "transAdSourcesToTypes exception: $e")
            mutableListOf(FlowAdType.UNION_SDK.type)
        }
    }

    override fun onConfigUpdated(tags: List<String>?) {
        super.onConfigUpdated(tags)
        parseConfig()
    }

    fun getAdTypesOrDefault(): List<String> {
        // Covers both the not-yet-loaded null state and an empty intersection.
        return if (adTypes.isNullOrEmpty()) {
            listOf(FlowAdType.UNION_SDK.type)
        } else {
            adTypes!!
        }
    }

    /**
     * Sets the same per-device defaults as parseConfig without reading any config.
     */
    override fun initDefaults() {
        if (DeviceUtil.isOplusDevice()) {
            adSources = FlowAdType.UNION_SDK.type
            adTypes = listOf(FlowAdType.UNION_SDK.type)

        } else {
            adSources = FlowAdType.CSJ_SDK.type
            adTypes = listOf(FlowAdType.CSJ_SDK.type)
        }
        maxLoadTimeOrNull = 4000L
        failWaitTimeOrNull = 1000L
    }
}
