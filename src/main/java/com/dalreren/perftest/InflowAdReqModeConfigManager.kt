/*
 * Holds the feed ad request mode and two mix sort numbers, read from the "inflowAdReqMode" JSON
 * group config. initDefaults seeds the three fields with 1, 10 and 3. loadConfig and every config
 * update re-parse all three, and each missing key falls back to its default. The getters apply
 * further fallbacks. isInflowAdAllowed combines mode 3 with a privacy check and an ad source
 * prefix check.
 */
package com.dalreren.perftest

import com.heytap.common.ad.constants.FlowAdType
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.heytap.yoli.component.api.IBaseUserPrivacyService

/**
 * 信息流广告请求模式配置管理
 */
object InflowAdReqModeConfigManager : GroupConfigManager() {

    private const val TAG = "InflowAdReqModeConfigManager"

    private const val CONFIG_KEY = "inflowAdReqMode"

    /**
     * Known request modes; only modes 2 and 3 are tested directly below.
     */
    private const val REQ_MODE_ONE = 1
    private const val REQ_MODE_TWO = 2
    private const val REQ_MODE_THREE = 3

    // 广告请求方式
    private const val KEY_REQ_MODE = "reqMode"

    // 内容混排序列号
    private const val KEY_CONTENT_MIX_SORT = "contentMixSortNumber"

    // 广告混排序列号
    private const val KEY_AD_MIX_SORT = "adMixSortNumber"

    private const val DEFAULT_REQ_MODE = REQ_MODE_ONE

    private const val DEFAULT_CONTENT_MIX_SORT = 10

    // 广告混排序列号
    private const val DEFAULT_AD_MIX_SORT = 3

    // 广告请求方式
    private var reqMode: Int? = null

    // 内容混排序列号
    private var contentMixSortNumber: Int? = null

    // 广告混排序列号
    private var adMixSortNumber: Int? = null

    /**
     * Gives the fields values before any config is parsed.
     */
    override fun initDefaults() {
        reqMode = DEFAULT_REQ_MODE
        contentMixSortNumber = DEFAULT_CONTENT_MIX_SORT
        adMixSortNumber = DEFAULT_AD_MIX_SORT
    }

    override fun loadConfig() {
        parseConfig()
    }

    private fun parseConfig() {
        // getIntFrom receives each default, so a missing key resets that field and does not keep
        // its previous value.
        val config = getJSONObject(CONFIG_KEY)
        ShortDramaLogger.i(TAG, "config = $config")
        reqMode = getIntFrom(KEY_REQ_MODE, config, DEFAULT_REQ_MODE)
        contentMixSortNumber = getIntFrom(KEY_CONTENT_MIX_SORT, config, DEFAULT_CONTENT_MIX_SORT)
        adMixSortNumber = getIntFrom(KEY_AD_MIX_SORT, config, DEFAULT_AD_MIX_SORT)
    }

    override fun onConfigUpdated(keys: MutableList<String>?) {
        super.onConfigUpdated(keys)
        // The super handler runs first, then all three fields are re-parsed.
        parseConfig()
    }

    /**
     * 获取内容混排序列号
     */
    fun getContentMixSortNumber(): Int {
        // A null or non-positive value falls back to 10, so a configured 0 gives 10.
        val contentMixNum: Int = if ((contentMixSortNumber ?: DEFAULT_CONTENT_MIX_SORT) <= 0) {
            DEFAULT_CONTENT_MIX_SORT
        } else {
            contentMixSortNumber ?: DEFAULT_CONTENT_MIX_SORT
        }
        return contentMixNum
    }

    /**
     * 获取广告混排序列号
     */
    fun getAdMixSortNumber(): Int {
        // Only null falls back to 3; zero or negative values are returned as they are.
        return adMixSortNumber ?: DEFAULT_AD_MIX_SORT
    }

    /**
     * Returns null until initDefaults or a parse has set the field.
     */
    fun getReqMode(): Int? {
        return reqMode
    }

    /**
     * 判断[adSoureType]对应的广告是否走请求方式三
     */
    fun isInflowAdAllowed(adSoureType: String?): Boolean {
        // A pending privacy consent blocks the ad whatever the mode or source.
        val needsPrivacyConsent =
            ProviderRegistry.getProvider(IBaseUserPrivacyService::class.java).needsPrivacyConsent()
        if (needsPrivacyConsent) {
            return false
        }
        // The source must start with either SDK type prefix and the mode must be 3; a null source
        // gives false.
        return (adSoureType?.startsWith(FlowAdType.FEEDS_SDK.type) == true
                || adSoureType?.startsWith(FlowAdType.SDK_AD.type) == true) && reqMode == REQ_MODE_THREE
    }

    fun isReqModeTwo(): Boolean {
        return reqMode == REQ_MODE_TWO
    }
}
