/*
 * Keeps the ad style, sdk or api, for each ad placement, read from the AdTypeConfig group of a
 * GroupConfigManager. Each field starts with a hard-coded default. parseConfig overwrites all of
 * them when the config object is present: once from the init block, and again from loadConfig or
 * from onConfigUpdated. Callers read the immersive list style through getImmerseAdTypeFlag, which
 * maps it to the server code.
 */
package com.dalreren.perftest

import com.heytap.config.GroupConfigManager

object AdTypeConfigManager : GroupConfigManager() {
    private const val TAG = "AdTypeConfigManager"
    private const val CONFIG_KEY = "AdTypeConfig"

    //沉浸式列表广告样式
    private const val IMMERSE_LIST_AD_TYPE_KEY = "immerseListAdType"

    //短剧图片流广告样式
    private const val SHORT_DETAIL_PIC_AD_TYPE_KEY = "shortDetailPicAdType"

    //短剧片尾广告样式
    private const val SHORT_POST_ROLL_AD_TYPE_KEY = "shortPostRollAdType"

    //长视频详情顶部广告样式
    private const val LONG_DETAIL_TOP_TYPE_KEY = "longDetailTopType"

    //长视频详情推荐列表2n广告样式
    private const val LONG_LIST_2N_KEY = "longList2N"

    //长视频详情推荐banner广告样式
    private const val LONG_LIST_BANNER_KEY = "longListBanner"

    //长视频详情推荐卡片广告样式
    private const val LONG_DETAIL_CARD_KEY = "longDetailCard"


    const val SDK_VALUE = "sdk"
    const val API_VALUE = "api"

    //服务端配置是0api，1sdk
    private const val SERVER_VALUE_API = "0"
    private const val SERVER_VALUE_SDK = "1"

    private var immerseAdType = API_VALUE//默认api

    /**短视频**/
    //图片流广告样式
    private var shortDetailPicAdType = SDK_VALUE
    //短剧片尾广告样式
    private var shortPostRollAdType = API_VALUE

    /**长视频**/
    //长视频详情顶部banner广告样式
    private var longDetailTopType = API_VALUE
    //长视频详情推荐列表2n广告样式
    private var longList2N = API_VALUE
    //长视频详情推荐banner广告样式
    private var longListBanner = API_VALUE
    //长视频详情卡片广告样式
    private var longDetailCard = API_VALUE
    /**
     * Must stay below the field declarations, because Kotlin runs initializers in source order; if
     * it were placed above them, the defaults would overwrite the parsed values.
     */
    init {
        parseConfig()
    }

    override fun initDefaults() {
    }

    override fun loadConfig() {
        parseConfig()
    }

    private fun parseConfig() {
        // A missing config object returns before any assignment, so every field keeps the value it
        // already holds.
        val adConfigJSONObject = this.getJSONObject(CONFIG_KEY) ?: return
        // Unlike the other keys, this one passes SDK_VALUE as its default, not SERVER_VALUE_API.
        immerseAdType = getStringFromOrDefault(IMMERSE_LIST_AD_TYPE_KEY, adConfigJSONObject, SDK_VALUE)

        shortDetailPicAdType = getStringFromOrDefault(SHORT_DETAIL_PIC_AD_TYPE_KEY, adConfigJSONObject, SERVER_VALUE_API)
        shortPostRollAdType = getStringFromOrDefault(SHORT_POST_ROLL_AD_TYPE_KEY, adConfigJSONObject, SERVER_VALUE_API)

        longDetailTopType = getStringFromOrDefault(LONG_DETAIL_TOP_TYPE_KEY, adConfigJSONObject, SERVER_VALUE_API)
        longList2N = getStringFromOrDefault(LONG_LIST_2N_KEY, adConfigJSONObject, SERVER_VALUE_API)
        longListBanner = getStringFromOrDefault(LONG_LIST_BANNER_KEY, adConfigJSONObject, SERVER_VALUE_API)
        longDetailCard = getStringFromOrDefault(LONG_DETAIL_CARD_KEY, adConfigJSONObject, SERVER_VALUE_API)
        Logger2.log(TAG,
            "immerseAdType is: $immerseAdType+shortDetailPicAdType is:$shortDetailPicAdType+shortPostRollAdType is:$shortPostRollAdType"
                    +" +longDetailTopType is$longDetailTopType+longList2N is$longList2N+longListBanner is $longListBanner"
                    +" +longDetailCard is $longDetailCard")
    }

    /**
     * A null list, or a list without AdTypeConfig, leaves all fields unchanged.
     */
    override fun onConfigUpdated(list: List<String>?) {
        if (list != null && list.contains(CONFIG_KEY)) {
            this.parseConfig()
        }
    }

    /**
     * 获取沉浸式流广告样式
     */
    fun getImmerseAdTypeFlag(): String {
        // Only the exact string "sdk" yields "1"; any other stored value, including "api", yields
        // "0".
        return if (immerseAdType == SDK_VALUE) {
            SERVER_VALUE_SDK
        } else {
            SERVER_VALUE_API
        }
    }
}
