package com.dalreren.perftest

import com.heytap.common.ad.mobad.interf.YoliMobRewardVideoListener
import com.heytap.config.utils.ShortDramaLogger

/**
 * The shared handling of a reward video ad click that listeners run before their own: the
 * click is logged with its listener and click time.
 */
object AdClickDelegate {

    private const val TAG = "AdClickDelegate"

    @JvmStatic
    fun onAdClick(listener: YoliMobRewardVideoListener, clickTime: Long) {
        ShortDramaLogger.logInfoMsg(TAG, "onAdClick listener:${listener.javaClass.name} time:$clickTime")
    }
}
