package com.heytap.yoli.push.strategy

import com.dalreren.perftest.VideoPushFilter
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage

/**
 * One way of handling a push message, chosen by the message's rule. As a VideoPushFilter it is
 * registered with PushStrategyManager under its rule.
 */
interface PushStrategy : VideoPushFilter {

    /** Handles [msg]; true when the message was taken (shown, saved or forwarded). */
    fun processPushMessage(msg: VideoPushMessage): Boolean

    /**
     * The message rule this strategy serves. Strategies that don't name one serve the plain
     * notification rule (the one NotificationStrategy.getRuleViewActivity returns).
     */
    val ruleName: String
        get() = "video_rule_view_activity"

    override fun shouldPush(message: VideoPushMessage): Boolean = processPushMessage(message)

    override fun getPushTag(): String = ruleName
}
