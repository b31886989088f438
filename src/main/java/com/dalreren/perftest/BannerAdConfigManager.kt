/*
 * Holds two banner ad settings read from the innerFlowBannerAdRequestControl config group: the ad
 * source and the union ad position id. loadConfig and onConfigUpdated both run parseConfig, which
 * reads the group JSON and overwrites both fields. The getters return whatever the most recent
 * parse stored.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.common.ad.constants.FlowAdType
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.utils.DeviceUtil

/**
 * 插入式信息流横幅广告配置
 * <p>
 * description : 插入式信息流横幅广告配置
 */
object BannerAdConfigManager : GroupConfigManager() {
    private const val TAG = "BannerAdConfigManager"
    private const val CONFIG_GROUP_KEY = "innerFlowBannerAdRequestControl"
    private const val AD_SOURCES_KEY = "adSources"
    private const val UNION_AD_ID_KEY = "unionAdId"

    /**
     * 广告来源
     */
    private var adSources: String? = null

    /**
     * 联盟广告位 id
     */
    private var unionAdId: String? = null

    /**
     * 默认值
     */
    private const val DEFAULT_UNION_AD_ID = "2292519"

    override fun loadConfig() {
        parseConfig()
    }

    override fun onConfigUpdated(groupList: List<String?>?) {
        // Lets the base class handle the update first, then parses the group again.
        super.onConfigUpdated(groupList)
        parseConfig()
    }

    private fun parseConfig() {
        val config = getJSONObject(CONFIG_GROUP_KEY)
        // On overseas devices the source is read from config and may be null. Otherwise it is
        // fixed to the CSJ_SDK type, whatever the config says.
        adSources = if (DeviceUtil.isOverseas()) {
            getStringFromOrDefault(AD_SOURCES_KEY, config, null)
        } else {
            FlowAdType.CSJ_SDK.type
        }
        // DEFAULT_UNION_AD_ID is passed as the fallback value when reading this key.
        unionAdId = getStringFromOrDefault(UNION_AD_ID_KEY, config, DEFAULT_UNION_AD_ID)
        ShortDramaLogger.i(TAG, "config = $config parse result:$this")
    }

    fun getAdSources(): String? {
        return adSources
    }

    fun getUnionAdId(): String {
        // Returns the default when no parse has stored a value, so the result is never null.
        return unionAdId ?: DEFAULT_UNION_AD_ID
    }

    /**
     * Only unionAdId gets a default here; adSources stays null until parseConfig runs.
     */
    override fun initDefaults() {
        unionAdId = DEFAULT_UNION_AD_ID
    }
}
