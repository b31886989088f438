/*
 * Gathers reward switches: countdown floater settings, a device whitelist, a coin-page webview
 * preload flag, and server-pushed task center and login data. loadConfig reads three local config
 * groups at first access and on config updates. It skips the countdown group once a server
 * CountdownFloaterConfig has been applied. The task-center check combines this object's whitelist
 * and screen size with SignEntranceConfigManager's entry type and link. The red packet floater
 * additionally needs the countdown switch.
 */
package com.heytap.config.business.task

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.heytap.browser.tools.util.DeviceUtil
import com.heytap.config.GroupConfigManager
import com.heytap.config.business.SignEntranceConfigManager
import com.heytap.yoli.component.utils.isLargeScreenDevice
import debug.DebugSwitch
import log.Logger

object AwardsConfigManager : GroupConfigManager() {

    @Keep
    data class CsjTaskCenterConfig(
        val intervalHours: Int,
        val isOpen: Boolean
    )

    @Keep
    data class UserLoginInfoConfig(
        val isFirstLogin : Boolean,
        val lastLaunchAppTime : Long
    )

    @Keep
    data class CountdownFloaterConfig(
        val countdownSwitch: Int? = 1, // 是否开启倒计时浮窗
        val type: Int? = -1, // 类型
        val jumpLink: String? = null, // 跳转外链
        val times: Int? = 20// 可配置的最大数值为60秒，为10秒的整数倍，默认20秒
    )

    private const val TAG = "AwardsConfigManager"

    private const val COUNTDOWN_FLOATER_KEY = "countdownFloaterConfig"
    private const val NEW_TASK_CENTER_KEY = "newTaskCenterConfig"
    private const val COIN_PRELOAD_KEY = "coinPageWebviewPreloadConfig"

    private const val COUNTDOWN_SWITCH_KEY = "countdownSwitch"
    private const val DEVICE_WHITELIST_KEY = "redpocketDialogDeviceWhitelist"
    private const val COIN_PRELOAD_DISABLE_KEY = "coinPageWebviewPreloadDisable"

    private const val PANGOLIN_TASK_CENTER = "pangolin_task_center" // 穿山甲跳转链接, 视为积分任务入口

    private const val DEFAULT_TIMES = 20

    /**
     * Set by each of the three update methods even when they receive null; nothing here resets it,
     * including initDefaults.
     */
    private var configLoaded = false

    /**
     * True after a non-null server CountdownFloaterConfig, which makes loadConfig skip the local
     * countdown group.
     */
    private var countdownConfigLoaded: Boolean = false

    // 浮窗倒计时开关设置
    private var countdownSwitch = 1

    // 可配置的最大数值为60秒，为10秒的整数倍，默认20秒
    private var countdownTimes: Int = DEFAULT_TIMES

    private var csjTaskCenterOpen = false
    private var firstLogin = false
    private var intervalHours = 72
    /**
     * Captured when the object is first initialized, and kept until a login info config replaces
     * it.
     */
    private var lastLaunchAppTime = System.currentTimeMillis()
    /**
     * Starts true and stays true unless a non-empty whitelist is loaded.
     */
    private var deviceWhitelisted = true // 默认全量
    private var coinPreloadDisable = 1

    override fun loadConfig() {
        if (!countdownConfigLoaded) {
            var configs: JSONObject? = getJSONObject(COUNTDOWN_FLOATER_KEY)
            Logger.info(TAG, "Parse configs=$configs")
            if (configs != null) {
                countdownSwitch = getIntFrom(COUNTDOWN_SWITCH_KEY, configs, 1)
                countdownTimes = getIntFrom("times", configs, DEFAULT_TIMES)
            } else {
                // Only the switch is reset here; countdownTimes keeps its previous value.
                countdownSwitch = 1
            }
        }

        var configs: JSONObject? = getJSONObject(NEW_TASK_CENTER_KEY)
        Logger.info(TAG, "Parse newTaskCenterConfig = $configs")
        // When this group is absent, the previous whitelist state is kept.
        if (configs != null) {
            // 初始都为白名单设备
            val blackSet: String?= getStringFromOrDefault(DEVICE_WHITELIST_KEY, configs, "")
            if (blackSet.isNullOrEmpty()) {
                deviceWhitelisted = true
            } else {
                // Matches exactly against the comma-split list with no trimming. With "A,B" a
                // phone named B matches, but with "A, B" the entry is " B" and does not match.
                deviceWhitelisted = (blackSet.split(",")).contains(DeviceUtil.getPhoneName())
            }
        }

        configs = getJSONObject(COIN_PRELOAD_KEY)
        Logger.info(TAG, "Parse coinPageWebviewPreloadConfig = $configs")
        if (configs != null) {
            // With the default of 1, isCoinPreloadEnabled returns true when the key is missing.
            coinPreloadDisable = getIntFrom(COIN_PRELOAD_DISABLE_KEY, configs, 1)
        }
    }

    /**
     * 可配置的最大数值为60秒，为10秒的整数倍，默认20秒
     *
     * 如果出现无法处理情况, 则返回默认20秒
     */
    fun getCountdownTime(): Int {
        val times = countdownTimes
        // Accepts only positive multiples of 10 up to 60: 30 stays 30, while 25, 70, 0 and -10 all
        // become 20.
        val retVal = if (times % 10 == 0 && times <= 60 && times > 0) {
            times
        } else {
            DEFAULT_TIMES
        }
        if (DebugSwitch.enabled) {
            Logger.debug(TAG, "getCountdownTime = $retVal")
        }
        return retVal
    }

    /**
     * 积分任务入口状态
     *
     * 1. 非大屏
     * 2. 白名单设备
     * 3. 入口类型为3且跳转链接为穿山甲任务中心
     *
     * 当该条件满足, 则积分任务入口打开
     */
    fun isCoinTaskCenterOpen(): Boolean {
        val eligibleDevice = !isLargeScreenDevice() && deviceWhitelisted
        // Reads type and link through SignEntranceConfigManager's getters, so an out-of-range type
        // counts as 1 and fails this check.
        val retVal = eligibleDevice && SignEntranceConfigManager.getEntryType2() == 3
                && SignEntranceConfigManager.getJumpLink2()?.contains(PANGOLIN_TASK_CENTER) == true
        if (DebugSwitch.enabled) {
            Logger.debug(TAG, "isCoinTaskCenterOpen = $retVal"
                    + " : type  = " + SignEntranceConfigManager.getEntryType2()
                    + " ,jumpLink = " + SignEntranceConfigManager.getJumpLink2()
                    + " ,isWhitelistDevice = " + deviceWhitelisted + " ")
        }
        return retVal
    }

    /**
     * 红包浮窗(积分任务入口打开 + 倒计时开关打开)
     */
    fun isRedpacketFloatViewOpen(): Boolean {
        // The debug log below calls both checks again, so they run twice while debugging is on.
        val retVal = isCoinTaskCenterOpen() && isCountdownSwitchOn()
        if (DebugSwitch.enabled) {
            Logger.debug(TAG, "isRedpacketFloatViewOpen = $retVal"
                    + " : isOpen = " + isCoinTaskCenterOpen()
                    + " ,countdownSwitch = " + isCountdownSwitchOn()
                    + " ,isWhitelistDevice = " + deviceWhitelisted + " ")
        }
        return retVal
    }

    /**
     * 任务中心入口控制.
     *
     * @param config
     */
    fun updateCsjTaskCenterConfig(config: CsjTaskCenterConfig?) {
        // A null config keeps the previous interval and open state, but the loaded flag is still
        // set.
        if (config != null) {
            intervalHours = config.intervalHours
            csjTaskCenterOpen = config.isOpen
        }
        configLoaded = true
    }

    fun updateCountdownFloaterConfig(config: CountdownFloaterConfig?) {
        if (config != null) {
            countdownConfigLoaded = true
            // 浮窗倒计时开关设置, 为空时默认为1
            countdownSwitch = if (config.countdownSwitch != null) {
                config.countdownSwitch
            } else {
                1
            }
            // 可配置的最大数值为60秒，为10秒的整数倍，默认20秒
            countdownTimes = if (config.times != null) {
                config.times
            } else {
                DEFAULT_TIMES
            }
        } else {
            // Clearing the flag lets loadConfig restore the countdown values from local config.
            countdownConfigLoaded = false
            loadConfig()
        }
        configLoaded = true
    }

    /**
     * 用户首次登录和上一次使用app时间.
     *
     * @param config
     */
    fun updateUserLoginInfoConfig(config: UserLoginInfoConfig?) {
        if (config != null) {
            firstLogin = config.isFirstLogin
            lastLaunchAppTime = config.lastLaunchAppTime
        }
        configLoaded = true
    }

    /**
     * Leaves configLoaded, countdownConfigLoaded and the task center and login fields unchanged.
     */
    override fun initDefaults() {
        countdownSwitch = 1
        countdownTimes = DEFAULT_TIMES
        deviceWhitelisted = true
        coinPreloadDisable = 1
    }

    /**
     * 配置信息更新通知
     *
     * @param nameList
     */
    override fun onConfigUpdated(nameList: MutableList<String>?) {
        if (nameList != null) {
            loadConfig()
        }
    }

    /**
     * webview预加载开关, 取值为1时返回true
     */
    fun isCoinPreloadEnabled() = this.coinPreloadDisable == 1

    fun onReset() {
    }

    /**
     * 执行配置加载
     *
     */
    fun onLoad() {
        this.loadConfig()
    }

    /**
     * Declared after every field, so their initializers run first. It also runs when
     * SignEntranceConfigManager first calls isDeviceWhitelisted.
     */
    init {
        this.loadConfig()
    }

    fun getIntervalHours2(): Int {
        return intervalHours
    }

    fun isConfigLoaded(): Boolean {
        return configLoaded
    }

    fun isCountdownSwitchOn(): Boolean {
        return this.countdownSwitch == 1
    }

    fun isFirstLogin2(): Boolean {
        return this.firstLogin
    }

    fun isDeviceWhitelisted(): Boolean {
        return deviceWhitelisted
    }
}
