package com.heytap.yoli.component.stat.techmonitor

import android.app.ActivityManager
import android.content.Context

/** Sorts the device into a performance level by its memory, for the technical-monitor reports. */
object DeviceLevelUtil {

    enum class DeviceLevel(val type: String) {
        HIGH("high"),
        MIDDLE("middle"),
        LOW("low"),
    }

    private const val GB = 1024L * 1024L * 1024L

    @JvmStatic
    fun deviceLevel(context: Context): DeviceLevel {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.getMemoryInfo(memoryInfo)
        return when {
            memoryInfo.totalMem >= 6 * GB -> DeviceLevel.HIGH
            memoryInfo.totalMem >= 4 * GB -> DeviceLevel.MIDDLE
            else -> DeviceLevel.LOW
        }
    }
}
