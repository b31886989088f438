/*
 * Accepts only broadcasts with the app_push_received action and forwards the VideoPushMessage
 * parcelable stored under the data extra; a null intent, any other action or a missing extra is
 * dropped silently.
 */
package com.heytap.yoli.push.apppush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.yoli.commoninterface.push.viewmodel.bean.VideoPushMessage
import yb.Logger

/**
 * 应用推送接收器
 * 收到推送消息后交给 AppPushMessageManager 处理
 */
class AppPushReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.info("Push-AppPushMessage", "onReceive app pushMessage")
        if (intent == null) {
            return
        }
        val action = intent.action
        if ("app_push_received" == action) {
            val videoPushMessage = intent.getParcelableExtra<VideoPushMessage>("data") ?: return
            AppPushMessageManager.processMessage(videoPushMessage)
        }
    }
}
