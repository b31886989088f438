/*
 * Turns a VideoPushMessage into a flat record of push fields. PushStatistics uses it for the
 * deletion report.
 */
package com.heytap.yoli.push

import androidx.annotation.Keep
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.push.strategy.imp.AppPushStrategy

@Keep
data class PushStateEntity(val messageID: String?,val serialID: String?, val pushType: String?, val pushPattern: String, val pushTitle: String?,
                           val pageUrl: String?, val pushLabel: String?, val pushPriority: String?, val type: Int, val taskId: String?,
                           val isAppPush: Boolean, val appPushType: Int, val showNotification: Int, val showBadge: Int,val occasion: Int,
                           val isolated: Int,val highestPriority : Int,val originService: String?,val pushMsgExtend: String?,val weightValue: Int?,val unreadMsgCount: Int,val messageStyle: Int) {

    companion object {

        /**
         * Fields are renamed as they are copied. requestCode becomes messageID, globalId becomes
         * serialID, and showInBar becomes showNotification. Style and level are stored as strings,
         * so style 2 gives pushPattern "2". isAppPush is true only when rule equals
         * AppPushStrategy.ruleName.
         */
        fun from(pushMessage: VideoPushMessage): PushStateEntity {
            return PushStateEntity(pushMessage.requestCode.toString(), pushMessage.globalId,
                pushMessage.pushType, pushMessage.style.toString(),
                pushMessage.title, pushMessage.url, pushMessage.label,
                pushMessage.level.toString(), pushMessage.type, pushMessage.taskID,
                pushMessage.rule == AppPushStrategy.ruleName, pushMessage.appPushStyle,
                pushMessage.showInBar, pushMessage.showBadge,pushMessage.occasion,pushMessage.isolated,pushMessage.highestPriority,
                pushMessage.originService,pushMessage.pushMsgExtend,pushMessage.weightValue,pushMessage.unreadMsgCount,pushMessage.messageStyle)
        }
    }
}
