/*
 * Routes each push message to the filter registered under the message's rule. In init,
 * PushStrategies and its others list are keyed by getPushTag, and a later duplicate tag replaces
 * the earlier one. A rule with no matching filter is ignored. Registration and dispatch throw when
 * called off the main thread, so the first use of this object must happen there.
 */
package com.dalreren.perftest

import com.heytap.struct.webservice.executor.AppExecutors
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage

object PushStrategyManager {

    private const val TAG = "Push-StrategyManager"

    private val strategies = mutableMapOf<String, VideoPushFilter>()

    init {
        registerStrategy(PushStrategies)
        PushStrategies.others.forEach { registerStrategy(it) }
    }

    private fun registerStrategy(mi: VideoPushFilter) {
        if (!AppExecutors.isMainThread()) {
            throw java.lang.IllegalArgumentException("must call on ui thread")
        }
        strategies[mi.getPushTag()] = mi
    }

    fun dispatchMessage(msg: VideoPushMessage) {
        if (!AppExecutors.isMainThread()) {
            throw java.lang.IllegalArgumentException("must call on ui thread")
        }
        if (DebugFlags.isEnabled()) {
            Logger2.debug(TAG, "handleMessage.msg:$msg")
        }
        val mi = strategies[msg.rule]
        mi?.shouldPush(msg)
    }
}
