/*
 * Reports whether playback should use H.264. It returns true when the remote key requestCodecType,
 * defaulting to "h265", is "h264". Otherwise it defers to CodecCompat.forceH264.
 */
package com.heytap.mid_kit.common.player

import com.dalreren.perftest.CodecCompat
import com.dalreren.perftest.ConfigSdkInit

object PlayerConfig {
    val codecType: String
        get() {
            return ConfigSdkInit.getConfigValue("requestCodecType", "h265")
        }

    fun isH264(): Boolean {
        return if (codecType == "h264") {
            true
        } else {
            CodecCompat.forceH264()
        }
    }
}
