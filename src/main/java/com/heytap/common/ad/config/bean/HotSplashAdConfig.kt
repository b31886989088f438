/*
 * Configures the hot-start splash ad by adding a minimum interval since the last hot splash
 * display to the base enable check.
 */
package com.heytap.common.ad.config.bean

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.data.ad.SplashAdConfig
import com.dalreren.perftest.AppSpStore

@Keep
data class HotSplashAdConfig(var intervalSec: Int = DEFAULT_HOT_SPLASH_INTERVAL_SEC) :
        SplashAdConfig() {
    companion object {
        //默认一分钟
        const val DEFAULT_HOT_SPLASH_INTERVAL_SEC = 1 * 60
        const val ONE_SECOND = 1000L

        // 距上次热启动开屏广告展示是否已超过间隔秒数
        @JvmStatic
        fun checkTimeEnable(intervalSec: Int = DEFAULT_HOT_SPLASH_INTERVAL_SEC): Boolean {
            // With intervalSec 60 the bound is 60 × 1000 = 60000 ms, so an ad last shown at time T
            // passes from T + 60000 ms. The multiply is done in Long, so large intervals do not
            // overflow.
            return System.currentTimeMillis() - AppSpStore.getSplashHotAdLastShowTime() >= intervalSec * ONE_SECOND
        }
    }

    override fun enable(openFrom: String): Boolean {
        // The && short-circuits, so the stored last-show time is read only when the base check
        // passes.
        return super.enable(openFrom)
                && checkTimeEnable(intervalSec)
    }
}
