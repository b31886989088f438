/*
 * Keeps ad card style settings for the feeds screen in nullable fields, read from one JSON entry
 * under the group key adCardStyleOnFeeds, and hands them out through two builder methods and
 * several getters. parseConfig fills every field from that entry with a default for each key, and
 * it runs on loadConfig and after each onConfigUpdated. initDefaults writes the default constants
 * directly instead. Readers apply ?: fallbacks, so they return usable values even while a field is
 * still null before either path has run. Timings are Ints and the four load limits are Longs.
 */
package com.dalreren.perftest

import com.alibaba.fastjson.JSONObject
import com.heytap.common.ad.mobad.nativead.AdViewConfigs
import com.heytap.config.GroupConfigManager
import com.heytap.config.utils.ShortDramaLogger
import com.ixtavio.ca.melvalor.ui.api.factory.SmallVideoAdViewFactory

object AdCardOnFeedsConfig : GroupConfigManager() {
    private const val TAG = "AdCardOnFeedsConfig"

    private const val KEY_FULL_SCREEN_CLICK_SWITCH = "fullScreenClickSwitch"
    private const val KEY_AD_CARD_STYLE = "adCardStyleOnFeeds"

    private const val DEFAULT_FULL_SCREEN_CLICK_SWITCH = 1

    /**
     * Compared with 1 rather than read as a boolean, so in both builders a null or any other
     * number counts as off.
     */
    private var fullScreenClickSwitch: Int? = null

    private const val KEY_STATIC_SWITCH_INTENSIVE_TIME = "staticSwitchIntensiveTime"
    private const val KEY_INTENSIVE_SWITCH_POLYMERIC_TIME = "intensiveSwitchPolymericTime"
    private const val KEY_POLYMERIC_APERTURE_EFFECT_TIME = "polymericApertureEffectTime"
    private const val KEY_TRANSLUCENT_CARD_ENABLE = "setTranslucentCardEnable"
    private const val KEY_IMAGE_AD_MAX_TIME = "imageAdMaxTime"
    private const val KEY_FEEDS_SDK_MAX_LOAD_TIME = "feedsSdkMaxLoadTime"
    private const val KEY_UNI_SDK_MAX_LOAD_TIME = "uniSdkMaxLoadTime"
    private const val KEY_CSJ_SDK_MAX_LOAD_TIME = "csjSdkMaxLoadTime"
    private const val KEY_TOTAL_MAX_LOAD_TIME = "totalMaxLoadTime"
    private const val KEY_CSJ_PERMISSION_SWITCH = "csjPermissionSwitch"
    private const val DEFAULT_STATIC_SWITCH_TIME = 1
    private const val DEFAULT_INTENSIVE_SWITCH_TIME = 1
    private const val DEFAULT_POLYMERIC_DELAY = 2
    private const val DEFAULT_APERTURE_DELAY = 2
    private const val DEFAULT_TRANSLUCENT_ENABLE = 0

    private const val DEFAULT_IMAGE_AD_MAX_TIME = 8
    private const val DEFAULT_FEEDS_LOAD_TIME = 1500L
    private const val DEFAULT_UNI_LOAD_TIME = 1500L
    private const val DEFAULT_CSJ_LOAD_TIME = 1500L
    private const val DEFAULT_TOTAL_LOAD_TIME = 3000L

    /**
     * Written by parseConfig or initDefaults and null until one of them assigns a value.
     */
    private var staticSwitchIntensiveTime: Int? = null
    private var intensiveSwitchPolymericTime: Int? = null
    private var polymericApertureEffectTime: Int? = null
    private var translucentCardEnable: Int? = null

    private var imageAdMaxTime: Int? = null
    private var feedsSdkMaxLoadTime: Long? = null
    private var uniSdkMaxLoadTime: Long? = null
    private var csjSdkMaxLoadTime: Long? = null
    private var totalMaxLoadTime: Long? = null
    private var csjPermissionSwitch: Int? = null

    /**
     * Base handling runs first, then every field is re-read from the group entry.
     */
    override fun onConfigUpdated(groups: List<String>?) {
        super.onConfigUpdated(groups)
        parseConfig()
    }

    private const val DEFAULT_OFF = 0

    /**
     * Each timing falls back to its default when unset, so a null staticSwitchIntensiveTime gives
     * 1 and a null polymericApertureEffectTime gives 2. The click switch is true only when the
     * stored value equals 1.
     */
    fun buildAdViewConfigs(): AdViewConfigs {
        return AdViewConfigs.Builder()
                .setStaticSwitchIntensiveTime(staticSwitchIntensiveTime ?: DEFAULT_STATIC_SWITCH_TIME)
                .setIntensiveSwitchPolymericTime(intensiveSwitchPolymericTime ?: DEFAULT_POLYMERIC_DELAY)
                .setPolymericApertureEffectTime(polymericApertureEffectTime ?: DEFAULT_APERTURE_DELAY)
                .setFullScreenClickSwitch(fullScreenClickSwitch == DEFAULT_FULL_SCREEN_CLICK_SWITCH)
                .setImageAdMaxTime(imageAdMaxTime ?: DEFAULT_IMAGE_AD_MAX_TIME)
                .build()

    }

    /**
     * Passes the same three timings and click switch as buildAdViewConfigs under other setter
     * names. The translucent flag is added and is on only for a stored 1, so its default of 0
     * leaves it off.
     */
    fun buildSmallVideoConfigs(): SmallVideoAdViewFactory.SmallVideoAdViewConfigs {
        return SmallVideoAdViewFactory.SmallVideoAdViewConfigs.Builder()
                .setFocusCardAppearDelaySecond(staticSwitchIntensiveTime ?: DEFAULT_STATIC_SWITCH_TIME)
                .setEnhanceCardAppearDelaySecond(intensiveSwitchPolymericTime ?: DEFAULT_POLYMERIC_DELAY)
                .setEnhanceCardEffectAppearDelaySecond(polymericApertureEffectTime ?: DEFAULT_APERTURE_DELAY)
                .setExpandClickArea(fullScreenClickSwitch == DEFAULT_FULL_SCREEN_CLICK_SWITCH)
                .setTranslucentCardEnable(translucentCardEnable == 1)
                .build()
    }

    /**
     * The whole entry is logged before the fields are read, and each key has its own default. The
     * CSJ permission switch defaults to 0, so it stays off unless the entry sets 1.
     */
    fun parseConfig() {
        val config = getJSONObject(KEY_AD_CARD_STYLE)
        ShortDramaLogger.i(TAG, "config = $config")
        fullScreenClickSwitch = getIntFrom(KEY_FULL_SCREEN_CLICK_SWITCH, config, DEFAULT_FULL_SCREEN_CLICK_SWITCH)
        staticSwitchIntensiveTime = getIntFrom(KEY_STATIC_SWITCH_INTENSIVE_TIME, config, DEFAULT_STATIC_SWITCH_TIME)
        intensiveSwitchPolymericTime = getIntFrom(KEY_INTENSIVE_SWITCH_POLYMERIC_TIME, config, DEFAULT_POLYMERIC_DELAY)
        polymericApertureEffectTime = getIntFrom(KEY_POLYMERIC_APERTURE_EFFECT_TIME, config, DEFAULT_APERTURE_DELAY)
        translucentCardEnable = getIntFrom(KEY_TRANSLUCENT_CARD_ENABLE, config, DEFAULT_TRANSLUCENT_ENABLE)
        imageAdMaxTime = getIntFrom(KEY_IMAGE_AD_MAX_TIME, config, DEFAULT_IMAGE_AD_MAX_TIME)
        feedsSdkMaxLoadTime = getLongFrom(KEY_FEEDS_SDK_MAX_LOAD_TIME, config, DEFAULT_FEEDS_LOAD_TIME)
        uniSdkMaxLoadTime = getLongFrom(KEY_UNI_SDK_MAX_LOAD_TIME, config, DEFAULT_UNI_LOAD_TIME)
        csjSdkMaxLoadTime = getLongFrom(KEY_CSJ_SDK_MAX_LOAD_TIME, config, DEFAULT_CSJ_LOAD_TIME)
        totalMaxLoadTime = getLongFrom(KEY_TOTAL_MAX_LOAD_TIME, config, DEFAULT_TOTAL_LOAD_TIME)
        csjPermissionSwitch = getIntFrom(KEY_CSJ_PERMISSION_SWITCH, config, DEFAULT_OFF)
    }

    /**
     * Writes the constants without reading the group entry.
     */
    override fun initDefaults() {
        fullScreenClickSwitch = DEFAULT_FULL_SCREEN_CLICK_SWITCH

        staticSwitchIntensiveTime = DEFAULT_STATIC_SWITCH_TIME
        intensiveSwitchPolymericTime = DEFAULT_POLYMERIC_DELAY
        polymericApertureEffectTime = DEFAULT_APERTURE_DELAY
        translucentCardEnable = DEFAULT_TRANSLUCENT_ENABLE
        imageAdMaxTime = DEFAULT_IMAGE_AD_MAX_TIME
        feedsSdkMaxLoadTime = DEFAULT_FEEDS_LOAD_TIME
        uniSdkMaxLoadTime = DEFAULT_UNI_LOAD_TIME
        csjSdkMaxLoadTime = DEFAULT_CSJ_LOAD_TIME
        totalMaxLoadTime = DEFAULT_TOTAL_LOAD_TIME

        csjPermissionSwitch = translucentCardEnable
    }

    /**
     * Each load-time getter returns the parsed limit or its default: 1500 for each SDK and 3000
     * for the total.
     */
    fun getCsjSdkMaxLoadTime(): Long {
        return csjSdkMaxLoadTime ?: DEFAULT_CSJ_LOAD_TIME
    }

    fun getFeedsSdkMaxLoadTime(): Long {
        return feedsSdkMaxLoadTime ?: DEFAULT_FEEDS_LOAD_TIME
    }

    fun getTotalMaxLoadTime(): Long {
        return totalMaxLoadTime ?: DEFAULT_TOTAL_LOAD_TIME
    }

    fun getUniSdkMaxLoadTime(): Long {
        return uniSdkMaxLoadTime ?: DEFAULT_UNI_LOAD_TIME
    }

    /**
     * Only an exact 1 enables it; 0, any other number or null disables it.
     */
    fun isCsjPermissionEnabled(): Boolean {
        return csjPermissionSwitch == 1
    }
    /**
     * Loading is just a parse of the current entry, the same step that follows an update.
     */
    override fun loadConfig() {
        parseConfig()
    }

}
