/*
 * Acts as a proxy for PushDeleteReceiver. When AssistantFeature is enabled it re-sends the same
 * intent to PushDeleteReceiver; otherwise it runs the inherited handling itself. Each instance
 * calls PushProcessManager.onNewPushTask, and both handling paths call onPushTaskEnd.
 */
package com.heytap.yoli.push

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import feature.AssistantFeature

/**
 * 该类是对{@code PushDeleteReceiver}的代理
 */
class PushDeleteDelegateReceiver : PushDeleteReceiver() {

    init {
        PushProcessManager.onNewPushTask()
    }


    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }
        if (intent == null) {
            return
        }
        // 开启时转发给PushDeleteReceiver处理
        if (AssistantFeature.isEnabled()) {
            // The explicit component names the base receiver class, so the re-sent broadcast goes
            // there rather than back to this delegate.
            intent.component = ComponentName(context, PushDeleteReceiver::class.java)
            context.sendBroadcast(intent)
            PushProcessManager.onPushTaskEnd()
            return
        }

        // 否则由自身处理
        super.onReceive(context, intent)
        PushProcessManager.onPushTaskEnd()
    }
}
