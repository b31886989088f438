/*
 * Routes an incoming video push, but only while the app context is a BaseActivity. A recalled
 * message is dropped. An assistant push is handed to AssistantPushStrategy. If the assistant
 * feature is in the foreground, the message is rebroadcast to AppPushReceiver. Otherwise a message
 * flagged for the status bar goes through NotificationStrategy, the launcher badge is updated when
 * config allows, and the message metadata is saved through PushConfigManager. Outside the
 * assistant case, the result is true only when that metadata was saved.
 */
package com.heytap.yoli.push.strategy.imp

import android.content.Intent

import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import com.heytap.yoli.component.utils.NotificationSettings
import com.heytap.yoli.push.apppush.AppPushReceiver
import com.heytap.yoli.push.strategy.PushConfigManager
import com.heytap.yoli.push.strategy.PushStrategy

import base.BaseActivity

import feature.AssistantFeature

import app.AppContextHolder

import log.Logger

object AppPushStrategy : PushStrategy {
    private const val TAG = "Push-AppStrategy"

    /**
     * Lazy handles to the strategy objects that display notifications and process assistant
     * messages.
     */
    private val delegate by lazy { NotificationStrategy }
    private val assistantDelegate by lazy { AssistantPushStrategy }
    override fun processPushMessage(msg: VideoPushMessage): Boolean {
        Logger.log(TAG, "processPuhMessage.msg:$msg")
        // Without a BaseActivity context the method stops here with false, doing nothing but
        // logging.
        if (AppContextHolder.instance.appContext !is BaseActivity) return false
        // The recall check runs before any routing, so a recalled message is never delegated,
        // broadcast, badged or stored.
        if (ReCallMsgStrategy.isRecalled(msg)) {
            Logger.log(TAG, "processPuhMessage: msg is recalled.")
            return false
        }
        if(msg.isAssistantPush()){
            Logger.log(TAG, "processPuhMessage: msg is assistant push.")
            return assistantDelegate.processPushMessage(msg)
        }else if (AssistantFeature.isForeground) {
            Logger.log(TAG, "processPuhMessage.foreground post to app")
            val appContext = AppContextHolder.instance.appContext
            val intent = Intent(AppContextHolder.instance.appContext, AppPushReceiver::class.java)
            intent.action = "app_push_received"
            intent.putExtra("data", msg)
            appContext.sendBroadcast(intent)
            return false
        }else if(msg.showInBar()){
            // If the notification delegate rejects the message while notifications are enabled,
            // the method ends with false. If they are disabled, it falls through, so the badge and
            // storage steps still run.
            if (!delegate.processPushMessageWithFlag(msg, true)) {
                Logger.log(TAG, "processPuhMessage.post to notification return false")
                if (NotificationSettings.isNotificationEnabled(AppContextHolder.instance.appContext)) {
                    Logger.log(TAG, "processPuhMessage.delegate check failed, and notification is enabled")
                    return false
                } else {
                    Logger.log(TAG, "processPuhMessage.delegate check failed, and notification is disabled")
                }
            } else {
                Logger.log(TAG, "processPuhMessage.posted to notification")
            }
        }else{
            Logger.log(TAG, "processPuhMessage,not showInBar")
        }
        // The config defaults to true. The badge is set to 1 when msg.showBadge() is true and to 0
        // otherwise.
        var showBadgeConfig = NotificationStrategy.getConfigBoolean("show_badge_at_launcher",true)
        Logger.log(TAG, "processPuhMessage,showBadgeConfig:$showBadgeConfig")
        if (showBadgeConfig) {
            PushConfigManager.setCurrentBadgeCount(AppContextHolder.instance.appContext,if (msg.showBadge()) 1 else 0,true)
        }
        try {
            // A null metaData or a null JSON string leads to the final false. An exception from
            // serialising or saving is logged and also ends in false.
            msg.metaData?.apply {
                toJsonString()?.let {
                    // 将消息体存储
                    PushConfigManager.savePushData(it, msg.globalId, msg.appPushStyle)
                    return true
                }
            }
        }catch (exp:Exception){
            Logger.log(TAG, "PushConfigManager.savePushData#Exception:$exp")
        }
        return false
    }

    override val ruleName: String
        get() = "video_rule_app_push"
}
