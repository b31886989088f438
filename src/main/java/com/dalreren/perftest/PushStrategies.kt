package com.dalreren.perftest

import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.PushStrategy
import com.heytap.yoli.push.strategy.imp.AppPushStrategy
import com.heytap.yoli.push.strategy.imp.MessageStrategy
import com.heytap.yoli.push.strategy.imp.NotificationStrategy
import com.heytap.yoli.push.strategy.imp.ReCallMsgStrategy

/**
 * The push strategies by message rule. As a filter it serves the default rule, the plain
 * notification (NotificationStrategy); [others] are the strategies of the other rules (the assistant
 * strategy is reached through the app-push one).
 */
object PushStrategies : VideoPushFilter {

    val others: List<PushStrategy>
        get() = listOf(AppPushStrategy, MessageStrategy, ReCallMsgStrategy)

    @JvmStatic
    fun defaultRule(): String = NotificationStrategy.ruleName

    override fun getPushTag(): String = defaultRule()

    override fun shouldPush(message: VideoPushMessage): Boolean =
        NotificationStrategy.processPushMessage(message)
}
