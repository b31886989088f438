/*
 * Enforces the teen-mode night block from 22:00 to 06:00. checkDownTimeStateAndJump is the entry
 * point. Inside the window it asks shouldJumpToDownTimeActivity, which requires teen mode, no
 * unlock within the last hour and no blocking screen already on top, and then routes to the
 * overlay screen with open type 2. Outside the window it clears the stored unlock flag and closes
 * an expired screen opened with type 2. The unlock flag and its time live in TeenModeSp, and
 * reading the flag can itself clear it once an hour has passed.
 */
package com.dalreren.perftest

import com.alibaba.android.arouter.launcher.ARouter
import com.heytap.common.utils.TimeUtils
import com.heytap.yoli.commoninterface.teenmodel.constants.TeenModeConstants
import com.melvalor.drama.teenmode.ui.TeenExpiredScreenActivity
import com.melvalor.drama.teenmode.ui.TeenModePasswordActivity

object TeenDownTimeUtils {

    private const val TAG = "TeenDownTimeUtils"

    /**
     * 禁用时间起始小时（24小时制）
     */
    private const val DOWN_TIME_START_HOUR = 22

    /**
     * 禁用时间起始分钟
     */
    private const val DOWN_TIME_START_MINUTE = 0

    /**
     * 禁用时间结束小时（24小时制）
     */
    private const val DOWN_TIME_END_HOUR = 6

    /**
     * 禁用时间结束分钟
     */
    private const val DOWN_TIME_END_MINUTE = 0

    /**
     * 检查当前时间是否在禁用时间内
     *
     * @return 如果当前时间在禁用时间内返回true，否则返回false
     */
    @JvmStatic
    fun isInDownTimeRange(): Boolean {
        val currentTime = System.currentTimeMillis()
        return TimeUtils.inCurrentTime(
            currentTime,
            DOWN_TIME_START_HOUR, DOWN_TIME_START_MINUTE,
            DOWN_TIME_END_HOUR, DOWN_TIME_END_MINUTE
        )
    }

    /**
     * 检查禁用时间状态并执行跳转
     * 如果当前在禁用时间范围内，则跳转到提示页面
     *
     * @param notNeedCheckForeground 是否无需检查前台状态，默认为false
     * @return 在禁用时间范围内且需要跳转时返回true，否则返回false
     */
    @JvmStatic
    fun checkDownTimeStateAndJump(notNeedCheckForeground: Boolean = false): Boolean {
        // shouldJumpToDownTimeActivity checks the window again, so both checks must pass before a
        // jump.
        if (isInDownTimeRange()) {
            if (DebugConfig.DEBUG) Logger2.d(TAG, "checkDownTimeStateAndJump InRange notNeedCheckForeground$notNeedCheckForeground")
            if (shouldJumpToDownTimeActivity()) {
                // When notNeedCheckForeground is false, navigation happens only if the app reports
                // it is in the foreground. A due jump returns true whether or not the screen was
                // opened.
                if (notNeedCheckForeground || (ConfigProvider.instance.context as IApp).isForeground()) {
                    navigateToOverlayScreen()
                } else {
                    return true // 在后台时不跳转
                }
                return true
            }
        } else {
            // Leaving the window clears the unlock, so the next time the window starts, the block
            // applies again.
            if (DebugConfig.DEBUG) Logger2.d(TAG, "checkDownTimeStateAndJump not InRange ")
            // 禁用时间结束，重置解锁状态
            updateUnlockState(false)
            // 如果在非禁用时间，关闭过期屏幕
            TeenExpiredScreenActivity.closeIfMatching(2)
        }
        return false
    }

    /**
     * 解锁超过一小时则重置解锁状态
     */
    @JvmStatic
    private fun isUnlockWithinHour(): Boolean {
        val timeUnlockTime = TeenModeSp.disabledTimeUnlockTime
        // 3600000 ms is one hour. An unlock stored at time T reads as expired from T + 3600001 ms,
        // and the expiry also writes the flag back to false.
        if (System.currentTimeMillis() - timeUnlockTime > 3600000) {
            updateUnlockState(false)
            return false
        }
        return true
    }
    /**
     * 检查用户是否已在禁用时间内解锁过
     *
     * @return 如果用户已解锁返回true，否则返回false
     */
    @JvmStatic
    fun isTeenModeUnlocked(): Boolean {
        val unlocked = TeenModeSp.isDisabledTimeUnlocked
        return if (unlocked) {
            isUnlockWithinHour()
        } else {
            false
        }
    }

    /**
     * 跳转到过期屏幕
     */
    @JvmStatic
    fun navigateToOverlayScreen() {
        // Open type 2 is the same value that the expiredType check and closeIfMatching(2) use.
        ARouter.getInstance().build("/teen_mode/overlayScreen")
            .withInt(TeenModeConstants.EXPIRED_OPEN_TYPE_KEY, 2)
            .navigation()
    }

    /**
     * 判断是否应该跳转到禁用时间提示页面
     *
     * @return 如果应该跳转返回true，否则返回false
     */
    @JvmStatic
    fun shouldJumpToDownTimeActivity(): Boolean {
        // 检查是否在青少年模式
        val isMinorsModeState = AppSpStore.isTeenModeState()
        if (!isMinorsModeState) {
            if (DebugConfig.DEBUG) Logger2.d(TAG, "shouldJumpToDownTimeActivity: isMinorsModeState false")
            return false
        }

        // 检查是否已解锁
        if (isTeenModeUnlocked()) {
            if (DebugConfig.DEBUG) Logger2.d(TAG, "shouldJumpToDownTimeActivity: user unlocked")
            return false
        }
        val currentActivity = (ConfigProvider.instance.context as IApp).getCurrentActivity()

        // 检查当前是否已在过期屏幕页面
        if ((currentActivity as? TeenExpiredScreenActivity)?.expiredType == 2) {
            if (DebugConfig.DEBUG) Logger2.d(TAG, "shouldJumpToDownTimeActivity: already open")
            return false
        }
        // A password screen with open type 5 on top also suppresses the jump.
        if ((currentActivity as? TeenModePasswordActivity)?.openType == 5) {
            if (DebugConfig.DEBUG) Logger2.d(TAG, "shouldJumpToDownTimeActivity: already open and will delay")
            return false
        }
        // 检查是否在禁用时间内
        return isInDownTimeRange()
    }
    /**
     * 更新禁用时间解锁状态
     *
     * @param unlocked 解锁状态
     */
    fun updateUnlockState(unlocked: Boolean) {
        // Only the flag is written here; the stored unlock time in TeenModeSp is left as it is.
        TeenModeSp.isDisabledTimeUnlocked = unlocked
        if (unlocked) {
            TeenModeSp.isDisabledTimeUnlocked = true
        }
    }
}
