/*
 * Vibrates for the given duration only when the system haptic-feedback setting reads 1. The
 * setting is re-read on every call, and a missing value counts as 0, so no vibration happens. The
 * Vibrator is fetched once, from ConfigProvider's context, when the object is first used.
 */
package com.dalreren.perftest

import android.content.Context
import android.os.Vibrator
import android.provider.Settings
import kotlin.jvm.JvmStatic

object VibrationHelper {
    private val vibrator: Vibrator =
        ConfigProvider.getInstance().context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private val isHapticFeedbackEnabled: Boolean
        get() = Settings.System.getInt(
            ConfigProvider.getInstance().context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED,
            0
        ) == 1

    @JvmStatic
    fun vibrate(duration: Long) {
        // 检查系统设置中的震动是否开启
        if (isHapticFeedbackEnabled) {
            vibrator.vibrate(duration)
        }
    }
}
