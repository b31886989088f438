/*
 * Reads the short drama ad, unlock and feature switches from the latest server config result and
 * turns missing or out-of-range values into fixed defaults. Bottom ad settings come from the
 * config for the given position on the device's own brand, from one fixed bean on other devices,
 * and from the audiobook section for VOICE_BOOK. Each read asks ConfigResultHolder again, so new
 * config takes effect on the next call. The unlock getters also keep the raw value they last read
 * in private fields.
 */
package com.heytap.config.core

import com.heytap.common.ad.constants.FlowAdType
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.BottomAdConfigBean
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.NoAdPosDefaultDisplayBean
import com.heytap.yoli.component.utils.DeviceUtil
import com.dalreren.perftest.BuildConfigReader
import com.dalreren.perftest.ConfigResultHolder

object ShortDramaServerConfigManager {

    /** 服务端开关状态：开启 */
    private const val SWITCH_ON = 1

    /** 默认频控间隔 */
    private const val DEFAULT_FREQUENCY = 60

    /** 默认等待时间 */
    private const val DEFAULT_WAITING_TIME = 3600

    /** 请求间隔相对频控间隔的偏移量：请求间隔为 frequency - FREQUENCY_OFFSET */
    private const val FREQUENCY_OFFSET = 5

    /** 默认解锁广告次数 */
    private const val DEFAULT_AD_UNLOCK_COUNT = 3

    /** 默认连续观看广告次数 */
    private const val DEFAULT_CONTINUE_AD_UNLOCK_COUNT = 5

    /** 默认提示语展示时长 */
    private const val DEFAULT_TOAST_SHOW_TIME = 10

    private const val KEY_SHOW_INNER_BOTTOM_AD = "showInnerBottomAd"
    private const val KEY_REQUEST_INTERVAL = "requestInterval"
    private const val KEY_WAIT_INTERVAL = "waitInterval"

    /**
     * 底部广告类型
     */
    enum class BottomAdType {
        SHORT_DRAMA,
        VOICE_BOOK
    }

    /**
     * positionName counts only on own-brand devices; other devices get the same fixed bean for
     * every position.
     */
    private fun getBottomAdConfig(positionName: String?): BottomAdConfigBean? {
        if (DeviceUtil.isOwnBrand()) {
            return ConfigResultHolder.getConfigResult()?.inflowBottomAd?.getOpenFromConfig(positionName)
        }
        return otherBrandAdConfigBean
    }

    /**
     * Built once on first use; its waiting value is 30 in debug builds and 3600 otherwise.
     */
    private val otherBrandAdConfigBean: BottomAdConfigBean by lazy {
        BottomAdConfigBean(
            SWITCH_ON,
            55,
            if (BuildConfigReader.DEBUG) 30 else 3600,
            FlowAdType.CSJ_SDK.type
        )
    }

    /**
     * 获取底部广告的间隔时长
     */
    private fun getFrequency(type: BottomAdType? = BottomAdType.SHORT_DRAMA, positionName: String? = null): Int {
        // A null type takes the short drama path, and VOICE_BOOK ignores positionName.
        val frequency: Int = if (type == BottomAdType.VOICE_BOOK) {
            ConfigResultHolder.getConfigResult()?.audiobookBottomAd?.frequency
        } else {
            getBottomAdConfig(positionName)?.frequency
        } ?: DEFAULT_FREQUENCY

        // Negative values fall back to 60, but 0 is kept as it is.
        return frequency.takeIf { it >= 0 } ?: DEFAULT_FREQUENCY
    }

    /**
     * 获取底部广告的等待时长
     */
    fun getWaitingTime(type: BottomAdType? = BottomAdType.SHORT_DRAMA, positionName: String? = null): Int {
        // Same lookup as getFrequency: a missing or negative value gives 3600, and 0 is kept.
        val waitingTime: Int = if (type == BottomAdType.VOICE_BOOK) {
            ConfigResultHolder.getConfigResult()?.audiobookBottomAd?.waitingTime
        } else {
            getBottomAdConfig(positionName)?.waitingTime
        } ?: DEFAULT_WAITING_TIME

        return waitingTime.takeIf { it >= 0 } ?: DEFAULT_WAITING_TIME
    }

    /**
     * 获取底部广告请求间隔时长（frequency - FREQUENCY_OFFSET）
     */
    fun getRequestInterval(type: BottomAdType? = BottomAdType.SHORT_DRAMA, positionName: String? = null): Int {
        val frequency = getFrequency(type = type, positionName = positionName)
        // A frequency of 30 gives 25, a missing one gives 60 - 5 = 55, and a frequency below 5
        // gives a negative result.
        return frequency - FREQUENCY_OFFSET
    }

    /**
     * 桌面卡片开关，默认关闭
     *
     * @return true - 开启; false - 关闭
     */
    @JvmStatic
    fun isDeskCardEnabled(): Boolean {
        // TV and car devices never show the desk card, whatever the server says; without a config
        // result the switch is off.
        if (DeviceUtil.isTvDevice() || DeviceUtil.isCarDevice()) {
            return false
        }
        return ConfigResultHolder.getConfigResult()?.genericConfig?.deskCardSwitch
            ?: false
    }

    /**
     * Whether the "collect the drama to the desktop" offer is on: the same server switch as the
     * desk card, which that offer adds.
     */
    fun isCollectDramaEnabled(): Boolean = isDeskCardEnabled()

    /** Seconds between two loads of the bottom ad: the request interval of its position. */
    fun bottomAdRefreshInterval(type: BottomAdType? = BottomAdType.SHORT_DRAMA, positionName: String? = null): Int =
        getRequestInterval(type, positionName)

    /** Seconds a closed bottom ad stays away: the waiting time of its position. */
    fun bottomAdCloseInterval(type: BottomAdType? = BottomAdType.SHORT_DRAMA, positionName: String? = null): Int =
        getWaitingTime(type, positionName)

    /**
     * The JVM getter name is changed because the default name getAdUnlockCount would clash with
     * the function of that name.
     */
    val adUnlockCount: Int
        @JvmName("adUnlockCountValue")
        get() = getAdUnlockCount()

    val continueAdUnlockCount: Int
        @JvmName("continueAdUnlockCountValue")
        get() = getContinueAdUnlockCount()

    /**
     * 解锁广告次数配置缓存（默认 3 次）
     *
     * @return 解锁广告次数
     */
    private var cachedAdUnlockCount: Int = DEFAULT_AD_UNLOCK_COUNT

    fun getAdUnlockCount(): Int {
        val count = ConfigResultHolder.getConfigResult()?.adUnlockConfigVo?.adUnlockCount
            ?: DEFAULT_AD_UNLOCK_COUNT

        // The raw value is cached before the range check, so a server value of 0 is stored as 0
        // while 3 is returned.
        cachedAdUnlockCount = count
        return count.takeIf { it >= 1 } ?: DEFAULT_AD_UNLOCK_COUNT
    }

    /**
     * 连续观看广告次数配置缓存（默认 5 次）
     *
     * @return 连续观看广告次数
     */
    private var cachedContinueAdUnlockCount: Int = DEFAULT_CONTINUE_AD_UNLOCK_COUNT

    /**
     * Same pattern as getAdUnlockCount: a missing value gives 5, a value below 1 is cached raw but
     * returned as 5.
     */
    fun getContinueAdUnlockCount(): Int {
        val count = ConfigResultHolder.getConfigResult()?.adUnlockConfigVo?.continueAdUnlockCount
            ?: DEFAULT_CONTINUE_AD_UNLOCK_COUNT

        cachedContinueAdUnlockCount = count
        return count.takeIf { it >= 1 } ?: DEFAULT_CONTINUE_AD_UNLOCK_COUNT
    }

    /**
     * 提示语展示时长配置缓存（默认 10）
     *
     * @return 提示语展示时长
     */
    private var cachedToastShowTime: Int = DEFAULT_TOAST_SHOW_TIME

    /**
     * A missing or non-positive value gives 10, and the raw value is cached before the check.
     */
    fun getToastShowTime(): Int {
        val toastShowTime = ConfigResultHolder.getConfigResult()?.adUnlockConfigVo?.toastShowTime
            ?: DEFAULT_TOAST_SHOW_TIME

        cachedToastShowTime = toastShowTime
        return toastShowTime.takeIf { it >= 1 } ?: DEFAULT_TOAST_SHOW_TIME
    }

    /**
     * AI 入口看剧按钮开关
     *
     * @return true - 开启; false - 关闭
     */
    fun isAiEntryEnabled(): Boolean {
        // Only the value 1 turns the entry on, so a missing config or any other value turns it
        // off.
        return ConfigResultHolder.getConfigResult()?.genericConfig?.aiEntrySwitch == SWITCH_ON
    }

    fun getNoAdPosDefaultDisplay(positionName: String? = null): NoAdPosDefaultDisplayBean? {
        return getBottomAdConfig(positionName)?.noAdPosDefaultDisplay
    }

    fun getNoAdPos(positionName: String? = null): List<Int>? {
        return getBottomAdConfig(positionName)?.noAdPos
    }

    /**
     * On the ad switch, only 1 counts as on, and a missing position config turns the ad off.
     */
    fun isAdEnabled(positionName: String? = null): Boolean {
        return getBottomAdConfig(positionName)?.adSwitch == SWITCH_ON
    }

    /**
     * 听书广告开关
     *
     * @return true - 开启; false - 关闭
     */
    fun isAudiobookAdEnabled(): Boolean {
        // Reads the audiobook section directly, so device brand and position play no part.
        return ConfigResultHolder.getConfigResult()?.audiobookBottomAd?.adSwitch == SWITCH_ON
    }
}
