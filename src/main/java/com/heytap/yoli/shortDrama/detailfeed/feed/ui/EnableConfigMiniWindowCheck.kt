/*
 * Reads the immerseMixAutoMiniWindow config value, logs it at debug level and returns true only
 * when it is exactly the string "1"; any other value, including null, gives false.
 */
package com.heytap.yoli.shortDrama.detailfeed.feed.ui

import com.heytap.config.utils.ShortDramaLogger
import com.dalreren.perftest.ConfigSdkInit

internal object EnableConfigMiniWindowCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val enableImmerseMixAutoMiniWindow = ConfigSdkInit
            .getConfig("immerseMixAutoMiniWindow")
        ShortDramaLogger.logDebugMsg(
            "DetailFeedFragment",
            "enableImmerseMixAutoMiniWindow enable:$enableImmerseMixAutoMiniWindow"
        )
        return enableImmerseMixAutoMiniWindow == "1"
    }
}
