package com.dalreren.perftest

import android.os.Build
import com.heytap.yoli.component.utils.DeviceUtil
import com.oplus.os.OplusBuild
import kotlin.jvm.JvmStatic

object OsdkUtils {
    private const val TAG = "OSDKUtils"
    const val FLAG_NONE = 0
    const val FLAG_ONE = 1
    const val FLAG_ELEVEN = 11

    /**
     * 检查系统版本
     * @param androidApiLevel Android 系统版本（默认 Android 13）
     * @param targetVersion OSDK 版本号
     * @param targetSubVersion OSDK 小版本号
     *
     * @return true: 通过，false: 不通过
     */
    @JvmStatic
    fun checkSupport(
        androidApiLevel: Int = Build.VERSION_CODES.TIRAMISU,
        targetVersion: Int = 19,
        targetSubVersion: Int = FLAG_NONE
    ): Boolean {
        // 判断品牌是否满足
        if (!DeviceUtil.isOwnBrand()) {
            Logger3.warn(
                TAG,
                "the brand is not oppo/oneplus/realme"
            )
            return false
        }
        // 检查 androidApiLevel 是否满足最低版本要求
        if (androidApiLevel < Build.VERSION_CODES.R) {
            Logger3.warn(
                TAG,
                "The value of androidApiLevel must be greater than or equal to ${Build.VERSION_CODES.R}."
            )
            return false
        }
        // 检查当前系统 API level 是否小于指定级别
        if (Build.VERSION.SDK_INT < androidApiLevel) {
            Logger3.warn(TAG, "Call requires android API level greater than or equal to $androidApiLevel.")
            return false
        }
        // 检查 OSDK 版本是否大于目标版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && OplusBuild.VERSION.SDK_VERSION > targetVersion) {
            return true
        }
        // 检查 SDK 版本是否等于目标版本且子版本是否满足要求
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU 
                && OplusBuild.VERSION.SDK_VERSION == targetVersion 
                && OplusBuild.VERSION.SDK_SUB_VERSION >= targetSubVersion)
    }

    /**
     * 检查对应的 API 是否支持调用
     * @param targetVersion OSDK 版本号
     * @param targetSubVersion OSDK 小版本号
     *
     * @return true: 通过，false: 不通过
     */
    @JvmStatic
    fun isSupported(
        targetVersion: Int = 19,
        targetSubVersion: Int = FLAG_NONE
    ): Boolean {
        return checkSupport(Build.VERSION_CODES.R, targetVersion, targetSubVersion)
    }
}
