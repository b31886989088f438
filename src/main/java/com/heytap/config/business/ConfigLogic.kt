package com.heytap.config.business

import com.dalreren.perftest.ShortDramaConfigManager

/** Business switches read from the server configuration. */
object ConfigLogic {

    /** Whether continuous play of short dramas is switched on (the continuousPlayV2 setting). */
    @JvmStatic
    fun isEnableShortDramaContinuous(): Boolean = ShortDramaConfigManager.isContinuousPlayV2Enabled()
}
