/*
 * Message-center channel. Only messages that pass isMsgCenterNotification are passed to
 * NotificationStrategy, and its result is returned. Any other style is logged and rejected with
 * false.
 */
package com.heytap.yoli.push.strategy.imp

import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.PushStrategy

import log.Logger

/**
 * @ Description：消息中心推送渠道
 */
object MessageStrategy : PushStrategy {
    private const val TAG = "Push-MessageStrategy"

    private val notificationDelegate by lazy { NotificationStrategy }
    override fun processPushMessage(msg: VideoPushMessage): Boolean {
        Logger.log(TAG, "processPuhMessage.msg:$msg")
        if (msg.isMsgCenterNotification()) {
            Logger.log(TAG, "processPuhMessage,call notificationDelegate processPuhMessage")
            return notificationDelegate.processPushMessage(msg)
        }else{
            Logger.log(TAG, "processPuhMessage,message center push：abandon not support type push-${msg.messageStyle}")
            return false
        }
    }

    /**
     * This rule name differs from the "video_rule_app_push" name shared by the app and assistant
     * strategies.
     */
    override val ruleName: String
        get() = "video_rule_message"
}
