package com.heytap.yoli.push

import com.heytap.yoli.component.statistic_api.stat.ModelStatBuilder

/** Reports what became of a push message: shown, clicked, closed or swiped away. */
object PushStatistics {

    private const val EVENT_GROUP = "push"

    /** An in-app push (pop-up or dialog) was shown. */
    @JvmStatic
    fun reportShow(entity: PushStateEntity) = report("push_popup_show", entity)

    /** A push notification was posted to the status bar. */
    @JvmStatic
    fun reportShown(entity: PushStateEntity) = report("push_notification_show", entity)

    @JvmStatic
    fun reportClick(entity: PushStateEntity) = report("push_click", entity)

    /** An in-app push was closed without opening it. */
    @JvmStatic
    fun reportDismiss(entity: PushStateEntity) = report("push_close", entity)

    /** A push notification was removed from the status bar without opening it. */
    @JvmStatic
    fun reportDelete(entity: PushStateEntity) = report("push_delete", entity)

    private fun report(eventId: String, entity: PushStateEntity) {
        ModelStatBuilder.create(EVENT_GROUP, eventId)
            .putString("messageID", entity.messageID)
            .putString("serialID", entity.serialID)
            .putString("pushType", entity.pushType)
            .putString("pushPattern", entity.pushPattern)
            .putString("pushTitle", entity.pushTitle)
            .putString("pageUrl", entity.pageUrl)
            .putString("pushLabel", entity.pushLabel)
            .putString("pushPriority", entity.pushPriority)
            .putInt("type", entity.type)
            .putString("taskId", entity.taskId)
            .putBoolean("isAppPush", entity.isAppPush)
            .putInt("appPushType", entity.appPushType)
            .putInt("showNotification", entity.showNotification)
            .putInt("showBadge", entity.showBadge)
            .putInt("occasion", entity.occasion)
            .putInt("isolated", entity.isolated)
            .putInt("highestPriority", entity.highestPriority)
            .putString("originService", entity.originService)
            .putString("pushMsgExtend", entity.pushMsgExtend)
            .putInt("weightValue", entity.weightValue ?: 0)
            .putInt("unreadMsgCount", entity.unreadMsgCount)
            .putInt("messageStyle", entity.messageStyle)
            .commitShortDrama()
    }
}
